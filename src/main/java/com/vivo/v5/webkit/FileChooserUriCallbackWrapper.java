/*
 * Forwards the URIs picked through the client's file chooser to the engine's raw ValueCallback.
 * When no callback is wrapped, the result is dropped without any error.
 */
package com.vivo.v5.webkit;

import android.net.Uri;
import android.webkit.ValueCallback;

public final class FileChooserUriCallbackWrapper implements ValueCallback<Uri[]> {

    public final ValueCallback callback;

    public FileChooserUriCallbackWrapper(ValueCallback cb) {
        callback = cb;
    }

    @Override
    public final void onReceiveValue(Uri[] result) {
        if (callback != null) {
            callback.onReceiveValue(result);
        }
    }
}
