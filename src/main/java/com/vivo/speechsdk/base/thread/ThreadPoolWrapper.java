/*
 * General-purpose pool with sizes, keep-alive and queue chosen by the caller. Each instance gets
 * its own DefaultThreadFactory, so its threads carry a new pool number in their names. Rejected
 * tasks are logged and dropped. afterExecute unwraps and logs exceptions that Future tasks would
 * otherwise hide.
 */
package com.vivo.speechsdk.base.thread;

import com.vivo.speechsdk.base.utils.LogUtil;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolWrapper extends ThreadPoolExecutor {

    public ThreadPoolWrapper(int corePoolSize,
                             int maximumPoolSize,
                             long keepAliveTime,
                             TimeUnit unit,
                             BlockingQueue<Runnable> workQueue) {
        // A fresh factory per pool takes the next pool number, but thread numbers keep counting
        // from the counter shared by all factories.
        super(corePoolSize,
                maximumPoolSize,
                keepAliveTime,
                unit,
                workQueue,
                new DefaultThreadFactory(),
                // Logs a warning and drops the task, with no exception and no retry.
                new RejectedExecutionHandler() {
                    @Override
                    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                        LogUtil.w("ThreadPoolWrapper", "Thread rejected, too many thread!");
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
        // Example: a Callable submitted via submit throws IllegalStateException. FutureTask stores
        // it, t is null, get throws ExecutionException, and its cause, the IllegalStateException,
        // is logged.
        if (t == null && r instanceof Future) {
            try {
                ((Future) r).get();
            } catch (CancellationException ce) {
                t = ce;
            } catch (ExecutionException ee) {
                t = ee.getCause();
            } catch (InterruptedException ie) {
                // Re-sets the interrupt flag cleared by get so the worker's interrupt state is
                // kept.
                Thread.currentThread().interrupt();
            }
        }
        if (t != null) {
            LogUtil.w("ThreadPoolWrapper", "Running Thread happen exception ! " +
                    "Thread [" + Thread.currentThread().getName() + "] msg--[" + t.getMessage() +
                    "]", t);
        }
    }
}
