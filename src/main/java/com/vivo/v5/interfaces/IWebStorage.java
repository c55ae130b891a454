/*
 * Declares queries and changes to stored web data keyed by origin string. Usage, quota and the
 * origin list are delivered later through ValueCallback, while setting a quota and deleting data
 * are void calls with no result. Origin exposes one origin's quota and usage, and QuotaUpdater
 * receives a quota value.
 */
package com.vivo.v5.interfaces;

import android.webkit.ValueCallback;

import androidx.annotation.Keep;

import java.util.Map;

import app.proxy.ApiVersion;

@Keep
public interface IWebStorage {

    @ApiVersion(0)
    void getOrigins(ValueCallback<Map> callback);

    @ApiVersion(0)
    void getUsageForOrigin(String origin, ValueCallback<Long> callback);

    @ApiVersion(0)
    void getQuotaForOrigin(String origin, ValueCallback<Long> callback);

    @ApiVersion(0)
    void setQuotaForOrigin(String origin, long quota);

    @ApiVersion(0)
    void deleteOrigin(String origin);

    @ApiVersion(0)
    void deleteAllData();

    @Keep
    interface Origin {

        @ApiVersion(0)
        String getOrigin();

        @ApiVersion(0)
        long getQuota();

        @ApiVersion(0)
        long getUsage();
    }

    @Keep
    interface QuotaUpdater {

        @ApiVersion(0)
        void updateQuota(long currentQuota);
    }
}
