package network;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * HTTP任务线程池，用于控制HTTP请求的执行。
 */
public final class HttpThreadPool {
   public static ThreadPoolExecutor executor;

   /**
    * 任务被拒绝事件的监听回调。
    */
   public interface RejectionCallback {
      /**
       * 当任务被拒绝时调用。
       */
      void onTaskRejected();
   }

   /**
    * 提交任务到线程池执行。
    *
    * @param task     要执行的任务
    * @param listener 任务被拒绝时的回调（仅在首次创建线程池时使用）
    */
   public static void submit(Runnable task, RejectionCallback listener) {
      ThreadPoolExecutor pool;
      synchronized (HttpThreadPool.class) {
         if (executor == null) {
            // With 8 processors coreSize is 16, capped by max 20; on a device with more than 10
            // processors the core size is held at the maximum.
            int coreSize = Math.min(2 * Runtime.getRuntime().availableProcessors(), 20);
            ArrayBlockingQueue queue = new ArrayBlockingQueue(60);
            // Only the listener from the first call is kept; later listeners are ignored.
            executor = new ThreadPoolExecutor(coreSize, 20, 60L, TimeUnit.SECONDS, queue, new DispatcherThreadFactory(), new RetryRejectionHandler(listener));
         }
         pool = executor;
      }

      // Runs outside the lock so a blocking rejection handler does not hold the class monitor.
      pool.execute(task);
   }
}
