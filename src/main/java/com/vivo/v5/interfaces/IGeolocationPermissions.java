/*
 * Declares per-origin geolocation permission storage: the allowed state and the set of origins are
 * delivered through ValueCallback, and callers can allow or clear one origin or clear all.
 */
package com.vivo.v5.interfaces;

import android.webkit.ValueCallback;

import androidx.annotation.Keep;

import java.util.Set;

import app.proxy.ApiVersion;

@Keep
public interface IGeolocationPermissions {

    /**
     * Receives the origin with allow and retain flags.
     */
    @Keep
    public interface Callback {

        @ApiVersion(minVersion = 0)
        public void invoke(String origin, boolean allow, boolean retain);
    }

    @ApiVersion(minVersion = 0)
    void getAllowed(String origin, ValueCallback<Boolean> callback);

    @ApiVersion(minVersion = 0)
    void getOrigins(ValueCallback<Set<String>> callback);

    @ApiVersion(minVersion = 0)
    void clear(String origin);

    @ApiVersion(minVersion = 0)
    void allow(String origin);

    @ApiVersion(minVersion = 0)
    void clearAll();
}
