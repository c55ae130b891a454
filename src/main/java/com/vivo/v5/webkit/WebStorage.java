/*
 * Lazily created process-wide wrapper that forwards web storage operations to the core's storage
 * object. The private constructor reuses or loads the shared webStorageAdapter reflector in
 * WebResourceResponseConverter, calls the core's static getInstance, and keeps the result in a
 * static field, wrapping it with ObjectCaster.createProxy when it does not already implement
 * IWebStorage. Every public method forwards to that object and does nothing when it is null.
 * Origin is a plain holder of an origin string with its quota and usage.
 */
package com.vivo.v5.webkit;

import android.webkit.ValueCallback;

import androidx.annotation.Keep;

import app.proxy.ObjectCaster;

import com.vivo.v5.common.reflect.Reflector;
import com.vivo.v5.interfaces.IWebStorage;

import java.util.Map;

@Keep
public class WebStorage {
    private static WebStorage sWebStorage = null;
    /**
     * Static, so it is shared by all callers; it is set only by the constructor that getInstance
     * runs.
     */
    private static IWebStorage sVivoWebStorage = null;

    @Keep
    public interface QuotaUpdater {
        /**
         * Run this with current quota.
         *
         * @param newQuota current quota.
         */
        void updateQuota(long newQuota);
    }
    @Keep
    public static class Origin {


        private String mOrigin;
        /**
         * Quota and usage stay 0 when a constructor leaves them out.
         */
        private long mQuota = 0;
        private long mUsage = 0;


        public Origin(String origin, long quota, long usage) {
            mOrigin = origin;
            mQuota = quota;
            mUsage = usage;
        }


        public Origin(String origin, long quota) {
            mOrigin = origin;
            mQuota = quota;
        }

        public Origin(String origin) {
            mOrigin = origin;
        }


        public String getOrigin() {
            return mOrigin;
        }


        public long getQuota() {
            return mQuota;
        }


        public long getUsage() {
            return mUsage;
        }
    }

    private WebStorage() {
        if (WebResourceResponseConverter.webStorageAdapter == null) {
            WebResourceResponseConverter.webStorageAdapter = WebResourceResponseConverter.loadAdapter("WebStorageAdapter");
        }
        Reflector.ChainReflector adapter = WebResourceResponseConverter.webStorageAdapter;
        adapter.prepareMethod("getInstance");
        Object o = adapter.invokeBound();
        sVivoWebStorage = o != null && (o instanceof IWebStorage) ? (IWebStorage) o : (IWebStorage) ObjectCaster.createProxy(o, IWebStorage.class);
    }

    /**
     * Creates the singleton on the first call; later calls return it without asking the core
     * again.
     */
    public static WebStorage getInstance() {
        if (sWebStorage == null) {
            sWebStorage = new WebStorage();
        }
        return sWebStorage;
    }

    public void deleteAllData() {
        if (sVivoWebStorage != null) {
            sVivoWebStorage.deleteAllData();
        }
    }

    public void deleteOrigin(String origin) {
        if (sVivoWebStorage != null) {
            sVivoWebStorage.deleteOrigin(origin);
        }
    }

    /**
     * Results arrive only through the callback; when the core object is null, the callback is
     * never invoked.
     */
    public void getOrigins(ValueCallback<Map> callback) {
        if (sVivoWebStorage != null) {
            sVivoWebStorage.getOrigins(callback);
        }
    }

    public void getQuotaForOrigin(String origin, ValueCallback<Long> callback) {
        if (sVivoWebStorage != null) {
            sVivoWebStorage.getQuotaForOrigin(origin,callback);
        }
    }

    public void getUsageForOrigin(String origin, ValueCallback<Long> callback) {
        if (sVivoWebStorage != null) {
            sVivoWebStorage.getUsageForOrigin(origin,callback);
        }
    }

    public void setQuotaForOrigin(String origin, long quota) {
        if (sVivoWebStorage != null) {
            sVivoWebStorage.setQuotaForOrigin(origin,quota);
        }
    }
}
