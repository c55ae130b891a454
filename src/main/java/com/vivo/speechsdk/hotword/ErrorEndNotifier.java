/*
 * Forwards every recognizer callback to a settable listener on the main looper, taken from the
 * context or, when that is null, from the process. Each callback becomes a Call: if the current
 * thread already runs that looper it is invoked at once, else it is posted, so callbacks posted
 * from one thread run in the order posted. The listener is read only when the Call runs, so
 * setting or clearing it changes who receives callbacks already queued.
 */
package com.vivo.speechsdk.hotword;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.vivo.speechsdk.api.SpeechError;
import com.vivo.speechsdk.asr.api.IRecognizerProListener;

/**
 * Delivers recognizer callbacks to the caller's listener on the main thread: in place when already
 * there, else posted in order. The listener is read when a callback runs.
 */
public class ErrorEndNotifier implements IRecognizerProListener {
    private final Handler handler;
    /**
     * volatile so a listener set on any thread is seen by the main thread when a queued callback
     * runs.
     */
    private volatile IRecognizerProListener listener;

    public ErrorEndNotifier(Context context) {
        this(context, null);
    }

    public ErrorEndNotifier(Context context, IRecognizerProListener listener) {
        this.listener = listener;
        this.handler = new Handler(context != null ? context.getMainLooper() : Looper.getMainLooper());
    }

    public void setListener(IRecognizerProListener listener) {
        this.listener = listener;
    }

    private interface Call {
        void on(IRecognizerProListener l);
    }

    private void dispatch(final Call call) {
        // On the main thread the call runs before this method returns; a null listener drops it in
        // both branches.
        if (Looper.myLooper() == handler.getLooper()) {
            IRecognizerProListener l = listener;
            if (l != null) {
                call.on(l);
            }
        } else {
            handler.post(() -> {
                IRecognizerProListener l = listener;
                if (l != null) {
                    call.on(l);
                }
            });
        }
    }

    @Override
    public void onRecordStart(int id) {
        dispatch(l -> l.onRecordStart(id));
    }

    @Override
    public void onRecordEnd(int id) {
        dispatch(l -> l.onRecordEnd(id));
    }

    @Override
    public void onSpeechStart(int id) {
        dispatch(l -> l.onSpeechStart(id));
    }

    @Override
    public void onSpeechEnd(int id) {
        dispatch(l -> l.onSpeechEnd(id));
    }

    @Override
    public void onVolumeChanged(int volume, byte[] pcmData, int id) {
        dispatch(l -> l.onVolumeChanged(volume, pcmData, id));
    }

    @Override
    public void onResult(int type, String result, int id) {
        dispatch(l -> l.onResult(type, result, id));
    }

    @Override
    public void onEvent(int event, Bundle params, int id) {
        dispatch(l -> l.onEvent(event, params, id));
    }

    @Override
    public void onError(SpeechError error, int id) {
        dispatch(l -> l.onError(error, id));
    }

    @Override
    public void onEnd(int id) {
        dispatch(l -> l.onEnd(id));
    }
}
