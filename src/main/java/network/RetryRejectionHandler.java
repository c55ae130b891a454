/*
 * Handles tasks the pool refuses by blocking the submitting thread for up to 60 seconds while it
 * offers the task straight to the pool's queue. Failure is reported through the optional callback.
 */
package network;

import com.vivo.vcodecommon.logcat.LogCtrl;
import com.vivo.vcodecommon.logcat.LogUtil;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class RetryRejectionHandler implements RejectedExecutionHandler {
   public final HttpThreadPool.RejectionCallback listener;

   /**
    * @param listener 监听被拒绝事件的回调
    */
   public RetryRejectionHandler(HttpThreadPool.RejectionCallback listener) {
      this.listener = listener;
   }

   @Override
   public void rejectedExecution(Runnable runnable, ThreadPoolExecutor executor) {
      try {
         // If the wait times out and listener is null, the task is dropped with no log and no
         // callback.
         if (!executor.getQueue().offer(runnable, 60L, TimeUnit.SECONDS) && listener != null) {
            LogUtil.d("HttpThreadPool", "Timed Out while attempting to enqueue Task");
            listener.onTaskRejected();
         }
      } catch (InterruptedException e) {
         if (listener != null) {
            listener.onTaskRejected();
         }
         if (LogCtrl.isLogEnabled()) {
            LogUtil.d("HttpThreadPool", "Task " + runnable.toString() + " rejected from " + e.toString());
         }
      }
   }
}
