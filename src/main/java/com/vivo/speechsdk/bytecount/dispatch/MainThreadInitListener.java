/*
 * Wraps an InitListener so that onSuccess and onError calls made on the main thread reach it
 * directly, and calls from other threads are posted as messages to a Handler, whose handleMessage
 * delivers them to the listener currently set.
 */
package com.vivo.speechsdk.bytecount.dispatch;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.vivo.speechsdk.api.InitListener;
import com.vivo.speechsdk.api.SpeechError;

public class MainThreadInitListener implements InitListener, Handler.Callback {

    private Handler handler = null;
    private InitListener listener;

    private static final int MSG_ERROR = 102;
    private static final int MSG_SUCCESS = 103;

    public MainThreadInitListener(final Looper looper) {
        // A null looper falls back to the main looper; this object is the Handler's callback.
        handler = new Handler(looper == null ? Looper.getMainLooper() : looper, this);
    }

    public void setListener(InitListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The listener is read again at delivery, so clearing it drops queued messages; false is
        // returned in every case.
        if (listener == null) {
            return false;
        }
        switch (msg.what) {
            case MSG_ERROR:
                listener.onError((SpeechError) msg.obj);
                break;
            case MSG_SUCCESS:
                listener.onSuccess();
                break;
        }
        return false;
    }

    @Override
    public void onError(final SpeechError error) {
        if (listener != null) {
            // The check is against the main looper, not the handler's, so with a custom looper,
            // calls from the main thread are delivered on the main thread.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                listener.onError(error);
            } else {
                handler.obtainMessage(MSG_ERROR, error).sendToTarget();
            }
        }
    }

    @Override
    public void onSuccess() {
        if (listener != null) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                listener.onSuccess();
            } else {
                handler.obtainMessage(MSG_SUCCESS).sendToTarget();
            }
        }
    }
}
