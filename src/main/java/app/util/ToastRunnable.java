/*
 * Main-thread task that cancels the previous toast and then shows the stored message with short
 * duration, logging any exception instead of passing it on.
 */
package app.util;

import android.widget.Toast;

public class ToastRunnable implements Runnable {
    public final int duration;
    public final String message;

    public ToastRunnable(String message) {
        this.message = message;
        this.duration = Toast.LENGTH_SHORT;
    }

    @Override
    public void run() {
        try {
            ToastUtils.cancelLastToast();
            ToastUtils.showToast(duration, message);
        } catch (Exception e) {
            LogUtil2.logErrorWithThrowable(ToastUtils.TAG, "error is ", e);
        }
    }
}
