/*
 * Adapts an engine-side custom-view callback to WebChromeClient.CustomViewCallback, so the
 * client's call to hide the custom view reaches the engine. A null wrapped callback turns
 * onCustomViewHidden into a no-op.
 */
package com.vivo.v5.webkit;

import com.vivo.v5.interfaces.IWebChromeClient;

public final class CustomViewCallbackWrapper implements WebChromeClient.CustomViewCallback {

    public final IWebChromeClient.CustomViewCallback callback;

    public CustomViewCallbackWrapper(IWebChromeClient.CustomViewCallback cb) {
        callback = cb;
    }

    @Override
    public final void onCustomViewHidden() {
        if (callback != null) {
            callback.onCustomViewHidden();
        }
    }
}
