/*
 * Handles bind-retry messages: for what 1 it calls AieBinder.bindService under AieBinder.LOCK.
 * After a success it runs the same "statusThread" task at once; after a failure it schedules the
 * task again after a delay that grows with the binder's retry counter.
 */
package aie.binder;

import android.os.Handler;
import android.os.Message;

import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.core.CoreScheduler;

public final class BindRetryHandler implements Handler.Callback {

    public final AieBinder aieBinder;

    public BindRetryHandler(AieBinder aieBinder) {
        this.aieBinder = aieBinder;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        // Null messages and any what other than 1 are consumed without action.
        if (msg == null ||
                msg.what != 1) {
            return true;
        }
        LogUtil.d(AieBinder.TAG, "try to bind aie. mRetryCount:" + aieBinder.retryCount.get());
        synchronized (AieBinder.LOCK) {

            // 尝试重新绑定超过3次，延长30分钟尝试1次
            if (aieBinder.bindService()) {
                // Resetting here means a later service death starts the backoff again at 3
                // seconds.
                aieBinder.retryCount.set(0);
                LogUtil.d(AieBinder.TAG, "bind aie success!");
                CoreScheduler.getInstance().runNow("statusThread", 1);
            } else {
                LogUtil.d(AieBinder.TAG, "bind aie fail!");
                if (aieBinder.retryCount.get() <= 3) {
                    // Counts 0 to 3 step to 1 to 4 and give 3, 6, 9 and 12 seconds; from count 4
                    // on the counter stops growing and every retry waits 30 minutes.
                    long delay = aieBinder.retryCount.incrementAndGet() * 3000;
                    CoreScheduler.getInstance().runDelayed("statusThread", 1, delay);
                } else {
                    CoreScheduler.getInstance().runDelayed("statusThread", 1, 30 * 60 * 1000L);
                }
            }
        }
        return true;
    }
}
