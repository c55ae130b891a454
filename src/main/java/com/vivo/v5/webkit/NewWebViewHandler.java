/*
 * Handles message code 100 by sending the message returned by a WebView.WebViewTransport's
 * getWebViewV5Message on to its own target; any other code throws IllegalStateException.
 */
package com.vivo.v5.webkit;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class NewWebViewHandler extends Handler {
    public NewWebViewHandler(Looper looper) {
        super(looper);
    }

    @Override
    public final void handleMessage(Message msg) {
        switch(msg.what) {
            case 100:
                WebView.WebViewTransport transport = (WebView.WebViewTransport)msg.obj;
                // A null message is ignored; a failing sendToTarget is only logged, so neither
                // case throws out of this handler.
                if (transport.getWebViewV5Message() != null) {
                    try {
                        transport.getWebViewV5Message().sendToTarget();
                    } catch (Exception e) {
                        sysinfo.DeviceUtils.logError("WebView", "sendToTarget ERROR " + e);
                    }
                    return;
                } else {
                    return;
                }
            default:
                throw new IllegalStateException();
        }
    }
}
