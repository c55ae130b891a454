/*
 * Holds two AggregationPoolExecutor instances sized from the CPU count, one for ordinary work and
 * one for IO. They are exposed directly, through delay-aware helpers, and as lazily built RxJava
 * Schedulers that wrap the same executors. Every execute helper silently drops a null runnable.
 */
package com.vivo.accessibility.lib.util;

import com.vivo.accessibility.lib.thread.AggregationPoolExecutor;
import com.vivo.accessibility.lib.thread.OnTaskListener;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class ThreadPool {
    public static volatile Scheduler computationScheduler;
    public static volatile Scheduler ioScheduler;
    /**
     * For example, on 8 cores the normal pool gets 8 and 8 as its two size arguments, and the IO
     * pool gets 8 and 16.
     */
    public static final int MAX_THREAD = Runtime.getRuntime().availableProcessors();

    public static final String TAG = "ThreadPool";

    public static final AggregationPoolExecutor normalExecutor = new AggregationPoolExecutor("NormalTask",
            MAX_THREAD, MAX_THREAD);
    public static final AggregationPoolExecutor ioExecutor = new AggregationPoolExecutor("IOTask",
            MAX_THREAD, 2 * MAX_THREAD);

    /**
     * Locks on ThreadManager.class, the same lock computation uses. The volatile field lets the
     * unlocked first check see a fully built Scheduler.
     */
    public static Scheduler IO() {
        if (ioScheduler == null) {
            synchronized (ThreadManager.class) {
                if (ioScheduler == null) {
                    ioScheduler = Schedulers.from(ioExecutor);
                }
            }
        }
        return ioScheduler;
    }

    public static Scheduler computation() {
        if (computationScheduler == null) {
            synchronized (ThreadManager.class) {
                if (computationScheduler == null) {
                    computationScheduler = Schedulers.from(normalExecutor);
                }
            }
        }
        return computationScheduler;
    }

    public static void execute(Runnable runnable) {
        if (runnable != null)
            normalExecutor.execute(runnable);
    }

    public static void executeIO(Runnable runnable) {
        if (runnable != null)
            ioExecutor.execute(runnable);
    }

    public static AggregationPoolExecutor getNormalExecutor() {
        return normalExecutor;
    }

    /**
     * The Schedulers returned by IO and computation wrap these same executors, so they are
     * affected too.
     */
    public static void shutdown() {
        normalExecutor.shutdown();
        ioExecutor.shutdown();
    }

    public static void execute(Runnable runnable, OnTaskListener listener) {
        if (runnable != null)
            normalExecutor.execute(runnable, listener);
    }

    /**
     * Only a positive delay schedules the task; 0 or a negative delay runs it immediately.
     */
    public static void executeIO(Runnable runnable, long delay, TimeUnit unit) {
        if (runnable != null) {
            if (delay > 0) {
                ioExecutor.schedule(runnable, delay, unit);
            } else {
                ioExecutor.execute(runnable);
            }
        }
    }

    public static void execute(Runnable runnable, long delay, TimeUnit unit) {
        if (runnable != null) {
            if (delay > 0) {
                normalExecutor.schedule(runnable, delay, unit);
            } else {
                normalExecutor.execute(runnable);
            }
        }
    }
}
