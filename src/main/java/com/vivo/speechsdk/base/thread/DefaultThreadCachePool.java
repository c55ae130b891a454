/*
 * Lazily created singleton cached-thread pool. It keeps no core threads, allows up to 64 threads,
 * and lets idle threads exit after 30 seconds. A SynchronousQueue hands each task straight to a
 * free or new thread. afterExecute brings out failures that submit-style tasks keep inside their
 * Future and logs them.
 */
package com.vivo.speechsdk.base.thread;

import com.vivo.speechsdk.base.utils.LogUtil;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DefaultThreadCachePool extends ThreadPoolExecutor {
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built pool to other
     * threads.
     */
    public static volatile DefaultThreadCachePool instance = null;

    public static DefaultThreadCachePool getInstance() {
        if (null == instance) {
            synchronized (DefaultThreadCachePool.class) {
                if (null == instance) {
                    instance = new DefaultThreadCachePool();
                }
            }
        }
        return instance;
    }

    public DefaultThreadCachePool() {
        // No queue capacity and no custom handler: when 64 threads are busy, the next task goes to
        // ThreadPoolExecutor's default AbortPolicy and execute throws RejectedExecutionException.
        super(0, 64, 30L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(),
                new DefaultThreadFactory() {
                });
    }

    @Override
    public void execute(Runnable command) {
        super.execute(command);
    }

    @Override
    public void beforeExecute(Thread t, Runnable r) {
        super.beforeExecute(t, r);
    }

    @Override
    public void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        // A FutureTask from submit stores its exception instead of throwing, so t arrives null.
        // The task is already done here, so get returns at once, and an ExecutionException yields
        // the task's own exception to log.
        if (t == null && r instanceof Future) {
            try {
                ((Future) r).get();
            } catch (CancellationException ce) {
                t = ce;
            } catch (ExecutionException ee) {
                t = ee.getCause();
            } catch (InterruptedException ie) {
                // Restores the interrupt flag that get cleared, so the worker thread still sees
                // the interrupt.
                Thread.currentThread().interrupt();
            }
        }
        if (t != null) {
            LogUtil.w("DefaultThreadCachePool", "Running Thread happen exception ! " +
                    "Thread [" + Thread.currentThread().getName() + "] msg--[" + t.getMessage() + "]",
                    t);
        }


    }
}
