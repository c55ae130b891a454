/*
 * Handles message code 100 by sending the pending Message held in a
 * WebViewV5.WebViewTransportHolder on to its own target; any other code throws
 * IllegalStateException.
 */
package com.vivo.v5.webkit;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class MainThreadHandler extends Handler {
    public MainThreadHandler(Looper looper) {
        super(looper);
    }

    @Override
    public final void handleMessage(Message msg) {
        switch(msg.what) {
            case 100:
                // msg.obj must be a WebViewTransportHolder for code 100, or the cast fails.
                WebViewV5.WebViewTransportHolder transport = (WebViewV5.WebViewTransportHolder)msg.obj;
                Message message = transport.message;
                if (message != null) {
                    try {
                        transport.message.sendToTarget();
                    } catch (Exception e) {
                        sysinfo.DeviceUtils.logError("WebViewV5", "sendToTarget ERROR " + e);
                    }
                }
                break;
            default:
                throw new IllegalStateException();
        }

    }
}
