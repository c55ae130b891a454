/*
 * Describes one web resource request through getters for its URL, the main-frame flag, the gesture
 * flag, the HTTP method and the request headers.
 */
package com.vivo.v5.webkit;

import android.net.Uri;

import androidx.annotation.Keep;

import app.proxy.ApiVersion;

import java.util.Map;

@Keep
public interface WebResourceRequest {
    @ApiVersion(minVersion= 0)
    Uri getUrl();

    @ApiVersion(minVersion= 0)
    boolean isForMainFrame();

    @ApiVersion(minVersion= 0)
    boolean hasGesture();

    @ApiVersion(minVersion= 0)
    String getMethod();

    @ApiVersion(minVersion= 0)
    Map<String,String> getRequestHeaders();
}
