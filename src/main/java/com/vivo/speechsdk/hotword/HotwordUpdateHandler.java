/*
 * Passes hotword-update results from an UpdateHotwordListener on to an IUpdateHotWordListener. A
 * call made on the main thread goes straight to the listener. From any other thread it is posted
 * through a Handler on the given looper, or the main looper when none is given, and delivered in
 * handleMessage. Every error is reported to ErrorReporter, even when no listener is set.
 */
package com.vivo.speechsdk.hotword;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.vivo.speechsdk.api.SpeechError;
import com.vivo.speechsdk.asr.api.IUpdateHotWordListener;
import com.vivo.speechsdk.core.report.ErrorReporter;
import com.vivo.speechsdk.module.api.asr.UpdateHotwordListener;

public class HotwordUpdateHandler implements UpdateHotwordListener, Handler.Callback {

    private static final int WHAT_ERROR = 0x66;
    private static final int WHAT_SUCCESS = 0x67;

    private IUpdateHotWordListener listener;
    private Handler handler = null;

    public HotwordUpdateHandler(Looper looper, IUpdateHotWordListener listener) {
        this.listener = listener;
        this.handler = new Handler(looper != null ? looper : Looper.getMainLooper(), this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // With no listener, queued messages are dropped; returning false only tells the Handler
        // the message was not consumed.
        if (listener == null) {
            return false;
        }
        switch (msg.what) {
            case WHAT_ERROR:
                int err = msg.arg1;
                String message = (String) msg.obj;
                listener.onError(new SpeechError(err, message));
                break;
            case WHAT_SUCCESS:
                listener.onSuccess();
                break;
        }
        return false;
    }

    @Override
    public void onError(int err, String message) {
        ErrorReporter.getInstance().report(10001, err, message);
        if (listener != null) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                listener.onError(new SpeechError(err, message));
            } else {
                // The error code travels in arg1 and the message in obj, and handleMessage
                // rebuilds a SpeechError from them.
                handler.obtainMessage(WHAT_ERROR, err, 0, message).sendToTarget();
            }
        }
    }

    @Override
    public void onSuccess() {
        if (listener != null) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                listener.onSuccess();
            } else {
                handler.obtainMessage(WHAT_SUCCESS).sendToTarget();
            }
        }
    }

}
