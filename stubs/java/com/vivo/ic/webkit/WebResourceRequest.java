// Stand-in for the web library's request (com.vivo.ic.webkit.WebResourceRequest): the system
// request it wraps.
package com.vivo.ic.webkit;

import android.net.Uri;

public class WebResourceRequest {
    public final android.webkit.WebResourceRequest request;

    public WebResourceRequest(android.webkit.WebResourceRequest request) {
        this.request = request;
    }

    public Uri getUrl() {
        return request.getUrl();
    }

    public boolean isForMainFrame() {
        return request.isForMainFrame();
    }
}
