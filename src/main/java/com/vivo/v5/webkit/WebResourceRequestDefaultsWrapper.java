/*
 * Adapts an IWebResourceRequest to the public WebResourceRequest, with non-null defaults when no
 * request is wrapped. In that case it gives an empty method string and a new empty header map,
 * while the URL stays null and both flags are false. WebViewClientWrapper uses it for
 * onReceivedHttpError.
 */
package com.vivo.v5.webkit;

import android.net.Uri;

import com.vivo.v5.interfaces.IWebResourceRequest;

import java.util.HashMap;
import java.util.Map;

public final class WebResourceRequestDefaultsWrapper implements WebResourceRequest {

    public final IWebResourceRequest request;

    public WebResourceRequestDefaultsWrapper(IWebResourceRequest request) {
        this.request = request;
    }

    @Override
    public final String getMethod() {
        return request != null ? request.getMethod() : "";
    }

    @Override
    public final Map<String, String> getRequestHeaders() {
        // A new HashMap is built on each call when the request is missing, so edits to one result
        // do not show up in the next.
        return request != null ? request.getRequestHeaders() : new HashMap<String, String>();
    }

    @Override
    public final Uri getUrl() {
        return request != null ? request.getUrl() : null;
    }

    @Override
    public final boolean hasGesture() {
        return request != null ? request.hasGesture() : false;
    }

    @Override
    public final boolean isForMainFrame() {
        return request != null ? request.isForMainFrame() : false;
    }

}
