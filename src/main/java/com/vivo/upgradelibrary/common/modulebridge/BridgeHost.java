package com.vivo.upgradelibrary.common.modulebridge;

import android.content.Context;

import com.vivo.upgradelibrary.common.modulebridge.bridge.CryptBridge;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;

/**
 * What the host app gives the library: its context, the query address and the response decoder.
 */
public final class BridgeHost {
    /**
     * System property holding the upgrade-query address.
     */
    public static final String URL_PROPERTY = "upgrade.query.url";

    public final CryptBridge cryptBridge = new SystemPropertyUtil();
    private Context context;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public UrlConfig getUrlConfig() {
        return new UrlConfig(System.getProperty(URL_PROPERTY));
    }

    public AppUpdateInfo createAppUpdateInfo() {
        return new AppUpdateInfo() {
            @Override
            public AppUpdateInfo newInstance() {
                return createAppUpdateInfo();
            }
        };
    }

    public static final class UrlConfig {
        private final String baseUrl;

        public UrlConfig(String baseUrl) {
            this.baseUrl = baseUrl;
        }

        public String getBaseUrl() {
            return baseUrl;
        }
    }
}
