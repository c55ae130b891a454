/*
 * Forwards an init success or error to a settable InitListener on the main looper, running in
 * place when already on it and posting otherwise. The listener is read inside the task, so one set
 * after the call but before the post runs still gets the result, and a null listener drops it.
 */
package com.vivo.speechsdk.hotword;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vivo.speechsdk.api.InitListener;
import com.vivo.speechsdk.api.SpeechError;

/**
 * Delivers an engine's init result to the caller's listener on the main thread.
 */
public class InitListenerProxy implements InitListener {
    private final Handler handler;
    /**
     * volatile so setListener on another thread is seen by the main thread.
     */
    private volatile InitListener listener;

    public InitListenerProxy(Context context) {
        handler = new Handler(context != null ? context.getMainLooper() : Looper.getMainLooper());
    }

    public void setListener(InitListener listener) {
        this.listener = listener;
    }

    private void dispatch(final Runnable task) {
        if (Looper.myLooper() == handler.getLooper()) {
            task.run();
        } else {
            handler.post(task);
        }
    }

    @Override
    public void onSuccess() {
        dispatch(() -> {
            InitListener l = listener;
            if (l != null) {
                l.onSuccess();
            }
        });
    }

    @Override
    public void onError(final SpeechError error) {
        dispatch(() -> {
            InitListener l = listener;
            if (l != null) {
                l.onError(error);
            }
        });
    }
}
