/*
 * Passes the visited-history URLs that the client supplies back to the engine's raw ValueCallback.
 * A null wrapped callback discards the array.
 */
package com.vivo.v5.webkit;

import android.webkit.ValueCallback;

public final class VisitedHistoryCallbackWrapper implements ValueCallback<String[]> {

    public final ValueCallback callback;

    public VisitedHistoryCallbackWrapper(ValueCallback cb) {
        callback = cb;
    }

    public final void onReceiveValue(String[] result) {
        if (callback != null) {
            callback.onReceiveValue(result);
        }
    }
}
