/*
 * Wraps a ResultListener so its callbacks run on the given looper's thread: in place when no
 * looper was given or the caller is already on it, otherwise posted. A null listener turns every
 * callback into a no-op.
 */
package com.vivo.speechsdk.api;

import android.os.Handler;
import android.os.Looper;

/**
 * Hands a ResultListener's callbacks to the given looper, or runs them in place when there is none.
 */
class UiResultListener implements ResultListener {
    private final ResultListener listener;
    private final Handler handler;

    UiResultListener(ResultListener listener, Looper looper) {
        this.listener = listener;
        this.handler = looper == null ? null : new Handler(looper);
    }

    private void run(Runnable task) {
        if (listener == null) {
            return;
        }
        // On the same looper the callback runs before the caller returns instead of being queued
        // behind other messages.
        if (handler == null || Looper.myLooper() == handler.getLooper()) {
            task.run();
        } else {
            handler.post(task);
        }
    }

    @Override
    public void onSuccess() {
        run(() -> listener.onSuccess());
    }

    @Override
    public void onFailed(final SpeechError error) {
        run(() -> listener.onFailed(error));
    }
}
