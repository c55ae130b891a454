// Stand-in for the web library's request (com.vivo.ic.webkit.WebResourceRequest): the address of a
// failed load and whether it was the main page.
package com.vivo.ic.webkit;

import android.net.Uri;

public class WebResourceRequest {
    private final Uri url;
    private final boolean forMainFrame;

    public WebResourceRequest(Uri url, boolean forMainFrame) {
        this.url = url;
        this.forMainFrame = forMainFrame;
    }

    public Uri getUrl() {
        return url;
    }

    public boolean isForMainFrame() {
        return forMainFrame;
    }
}
