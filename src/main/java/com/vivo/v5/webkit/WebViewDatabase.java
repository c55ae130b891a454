/*
 * Process-wide wrapper over the form and credential database, backed either by the core or by the
 * platform. The private constructor picks the backend once, through V5Loader.useV5(): with the
 * core, it calls the core adapter's static getInstance(Context) and proxies the result if needed;
 * otherwise it reuses or creates the shared WebViewDatabaseAdapter around
 * android.webkit.WebViewDatabase. Every method forwards to the chosen backend, and when that
 * backend is null it does nothing or returns false.
 */
package com.vivo.v5.webkit;

import android.content.Context;

import androidx.annotation.Keep;

import app.welmedor.WebViewDatabaseAdapter;
import app.proxy.ObjectCaster;

import com.vivo.v5.common.reflect.Reflector;
import com.vivo.v5.interfaces.IWebViewDatabase;

@Keep
public class WebViewDatabase {
    private static WebViewDatabase sWebViewDatabase = null;
    private static IWebViewDatabase sVivoWebViewDatabase = null;

    private WebViewDatabase(Context context) {
        // The backend is fixed at the first getInstance call and is not chosen again, even if
        // useV5() later returns a different answer.
        if (V5Loader.useV5()) {
            if (WebResourceResponseConverter.webViewDatabaseAdapter == null) {
                WebResourceResponseConverter.webViewDatabaseAdapter = WebResourceResponseConverter.loadAdapter("WebViewDatabaseAdapter");
            }
            Reflector.ChainReflector adapter = WebResourceResponseConverter.webViewDatabaseAdapter;
            // The core's getInstance is prepared to take a Context, so the context passed to
            // getInstance here is handed on to the core.
            adapter.prepareMethod("getInstance", Context.class);
            Object object = adapter.invokeBound(context);
            sVivoWebViewDatabase = object != null && (object instanceof IWebViewDatabase) ? (IWebViewDatabase) object : (IWebViewDatabase) ObjectCaster.createProxy(object, IWebViewDatabase.class);
        } else {
            // Falls back to a wrapper around the system WebViewDatabase
            if (WebViewDatabaseAdapter.instance == null) {
                WebViewDatabaseAdapter databaseAdapter = new WebViewDatabaseAdapter();
                // Within one thread, the system database is stored before sInstance (instance) is assigned.
                // Code that sees a non-null sInstance therefore also finds webViewDatabase
                // set.
                WebViewDatabaseAdapter.webViewDatabase = android.webkit.WebViewDatabase.getInstance(context);
                WebViewDatabaseAdapter.instance = databaseAdapter;
            }
            sVivoWebViewDatabase = WebViewDatabaseAdapter.instance;
        }
    }

    /**
     * Only the context of the first call is used; contexts passed on later calls are ignored.
     */
    public static WebViewDatabase getInstance(Context context) {
        if (sWebViewDatabase == null) {
            sWebViewDatabase = new WebViewDatabase(context);
        }
        return sWebViewDatabase;
    }

    public void clearFormData() {
        if (sVivoWebViewDatabase != null) {
            sVivoWebViewDatabase.clearFormData();
        }
    }

    public void clearHttpAuthUsernamePassword() {
        if (sVivoWebViewDatabase != null) {
            sVivoWebViewDatabase.clearHttpAuthUsernamePassword();
        }
    }

    public void clearUsernamePassword() {
        if (sVivoWebViewDatabase != null) {
            sVivoWebViewDatabase.clearUsernamePassword();
        }
    }

    /**
     * Returns false also when no backend is present, so false cannot tell "no form data" apart
     * from "no backend".
     */
    public boolean hasFormData() {
        if (sVivoWebViewDatabase != null) {
            return sVivoWebViewDatabase.hasFormData();
        }
        return false;
    }

    public boolean hasHttpAuthUsernamePassword() {
        if (sVivoWebViewDatabase != null) {
            return sVivoWebViewDatabase.hasHttpAuthUsernamePassword();
        }
        return false;
    }

    public boolean hasUsernamePassword() {
        if (sVivoWebViewDatabase != null) {
            return sVivoWebViewDatabase.hasUsernamePassword();
        }
        return false;
    }

}
