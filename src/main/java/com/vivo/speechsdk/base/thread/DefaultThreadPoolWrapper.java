/*
 * Process-wide singleton pool whose thread counts come from the CPU count but are capped. It uses
 * a bounded queue of 128 tasks and a rejection handler that only logs a warning, so a rejected
 * task is dropped without an exception to the caller. afterExecute unwraps and logs failures from
 * Future tasks, as the other pools do.
 */
package com.vivo.speechsdk.base.thread;

import com.vivo.speechsdk.base.utils.LogUtil;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DefaultThreadPoolWrapper extends ThreadPoolExecutor {

    public static volatile DefaultThreadPoolWrapper instance = null;
    /**
     * Computed once at class initialization. getInstance reads these values but clamps local
     * copies instead of using them directly.
     */
    public static final int cpuCount = Runtime.getRuntime().availableProcessors();
    public static final int corePoolSize = cpuCount + 1;
    public static final int maxPoolSize = (cpuCount * 2) + 1;

    public static DefaultThreadPoolWrapper getInstance() {
        if (null == instance) {
            synchronized (DefaultThreadPoolWrapper.class) {
                if (null == instance) {

                    // Example with 8 CPUs: core 9 is clamped to 4 and max 17 to 5. With 2 CPUs:
                    // core 3 and max 5 are unchanged. With 1 CPU: core 2, max 3.
                    int corePoolSize = DefaultThreadPoolWrapper.corePoolSize;
                    if (corePoolSize > 4) {
                        corePoolSize = 4;
                    }

                    int maxPoolSize = DefaultThreadPoolWrapper.maxPoolSize;
                    if (maxPoolSize > 5) {
                        maxPoolSize = 5;
                    }

                    // ThreadPoolExecutor adds threads beyond the core count only when the queue is
                    // full. With 8 CPUs, 4 running tasks and 128 queued tasks come first, then 1
                    // extra thread, so the 134th concurrent task is rejected. The 3-second
                    // keep-alive applies only to that extra thread.
                    instance = new DefaultThreadPoolWrapper(
                            corePoolSize,
                            maxPoolSize,
                            3L,
                            TimeUnit.SECONDS,
                            new ArrayBlockingQueue<Runnable>(128),
                            new DefaultThreadFactory());

                    LogUtil.d("DefaultThreadPoolWrapper", " 线程池 CORE_POOL_SIZE ="
                            + corePoolSize + "MAXIMUM_POOL_SIZE=" + maxPoolSize);
                }
            }
        }
        return instance;
    }

    /**
     * Public, so other pools can be built with this class's logging and rejection behaviour
     * outside the singleton.
     */
    public DefaultThreadPoolWrapper(int corePoolSize,
                                    int maximumPoolSize,
                                    long keepAliveTime,
                                    TimeUnit unit,
                                    BlockingQueue<Runnable> workQueue,
                                    ThreadFactory threadFactory) {
        super(corePoolSize,
                maximumPoolSize,
                keepAliveTime,
                unit,
                workQueue,
                threadFactory,
                new RejectedExecutionHandler() {
                    // Logs and drops the task. execute returns normally, and a Future from submit
                    // for a dropped task is never run, so it stays not done.
                    @Override
                    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                        LogUtil.w("DefaultThreadPoolWrapper", "Thread rejected, too many " +
                                "thread!");
                    }
                }
        );
    }

    @Override
    public void beforeExecute(Thread t, Runnable r) {
        super.beforeExecute(t, r);
    }

    @Override
    public void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        // Tasks wrapped by submit store their exception, so t is null here. get on the finished
        // Future returns at once and unwraps the real cause for the log.
        if (t == null && r instanceof Future) {
            try {
                ((Future) r).get();
            } catch (CancellationException ce) {
                t = ce;
            } catch (ExecutionException ee) {
                t = ee.getCause();
            } catch (InterruptedException ie) {
                // Puts back the interrupt status that get consumed.
                Thread.currentThread().interrupt();
            }
        }
        if (t != null) {
            LogUtil.w("DefaultThreadPoolWrapper", "Running Thread happen exception ! " +
                            "Thread [" + Thread.currentThread().getName() + "] msg--[" + t
                            .getMessage() + "]",
                    t);
        }
    }
}
