/*
 * Base ServiceEngine that keeps string settings in one Bundle: setParameter and setConfigParams
 * write to it, and getParameter reads from it. The lifecycle methods do nothing. init returns this
 * without using params or listener, isInit and isDestroy always return false, and getVersion
 * returns an empty string.
 */
package com.vivo.speechsdk.core.portinglayer.service;

import android.os.Bundle;
import android.text.TextUtils;

public class ServiceEngineImpl implements ServiceEngine {

    public Bundle configParams = new Bundle();

    public Bundle getConfigParams() {
        return configParams;
    }

    public String getParameter(String key) {
        if (!TextUtils.isEmpty(key)) {
            // Returns "" for an absent key, so callers cannot tell a missing setting from an empty
            // one.
            return configParams.getString(key, "");
        } else {
            return "";
        }
    }

    @Override
    public synchronized ServiceEngine init(Bundle params, IInitializeListener listener) {
        return this;
    }

    public void setConfigParams(Bundle params) {
        if (params != null) {
            // Merges into the existing settings rather than replacing them; a null Bundle is
            // ignored.
            configParams.putAll(params);
        }
    }

    public void setParameter(String key, String value) {
        // A null or empty value is dropped, so passing "" cannot clear a key that was set earlier.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            configParams.putString(key, value);
        }
    }

    @Override
    public String getVersion() {
        return "";
    }


    @Override
    public synchronized void destroyEngine() {

    }


    @Override
    public boolean isDestroy() {
        return false;
    }


    @Override
    public boolean isInit() {
        return false;
    }
}
