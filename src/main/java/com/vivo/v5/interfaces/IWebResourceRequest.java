/*
 * Describes a resource request through getters only: URL, main-frame flag, gesture flag, HTTP
 * method and header map.
 */
package com.vivo.v5.interfaces;

import android.net.Uri;

import androidx.annotation.Keep;

import java.util.Map;

import app.proxy.ApiVersion;

@Keep
public interface IWebResourceRequest {
    @ApiVersion(minVersion = 0)
    Uri getUrl();

    @ApiVersion(minVersion = 0)
    boolean isForMainFrame();

    @ApiVersion(minVersion = 0)
    boolean hasGesture();

    @ApiVersion(minVersion = 0)
    String getMethod();

    @ApiVersion(minVersion = 0)
    Map<String, String> getRequestHeaders();
}
