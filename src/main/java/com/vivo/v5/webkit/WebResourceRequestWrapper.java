/*
 * Adapts an IWebResourceRequest to WebResourceRequest for shouldInterceptRequest. Unlike
 * WebResourceRequestDefaultsWrapper, a null request yields a null method, null headers and a null
 * URL, so callers must null-check them. Both flags fall back to false.
 */
package com.vivo.v5.webkit;

import android.net.Uri;

import com.vivo.v5.interfaces.IWebResourceRequest;

import java.util.Map;

public final class WebResourceRequestWrapper implements WebResourceRequest {

    public final IWebResourceRequest request;

    public WebResourceRequestWrapper(IWebResourceRequest request) {
        this.request = request;
    }

    @Override
    public final String getMethod() {
        return request != null ? request.getMethod() : null;
    }

    @Override
    public final Map<String, String> getRequestHeaders() {
        // The header map is returned as the wrapped request gives it; no copy is made here.
        return request != null ? request.getRequestHeaders() : null;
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
