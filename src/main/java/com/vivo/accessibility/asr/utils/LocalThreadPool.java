/*
 * Provides one shared executor for background work. getInstance lazily builds a single pool, and
 * submit hands tasks to it and returns a Future. Threads are named with a running counter and run
 * at normal priority.
 */
package com.vivo.accessibility.asr.utils;

import androidx.annotation.NonNull;

import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程池类
 */
public class LocalThreadPool {
    /**
     * 线程池维护线程的最大数量
     */
    public static final int MAX_POOL_SIZE = Runtime.getRuntime().availableProcessors();

    public ThreadPoolExecutor executor;

    public volatile static LocalThreadPool instance = null;

    /**
     * Keeps three core threads, grows to the processor count (never fewer than three), and lets idle threads end after 60
     * seconds.
     */
    public LocalThreadPool() {
        executor = new ThreadPoolExecutor(3,
                Math.max(3, MAX_POOL_SIZE),
                60L,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(),
                new ThreadFactory() {
                    // The counter starts at 1, so threads are named ASR-1, ASR-2 and so on for the
                    // life of this pool.
                    private final AtomicInteger threadCount = new AtomicInteger(1);

                    @Override
                    public Thread newThread(@NonNull Runnable r) {
                        Thread thread = new Thread(r, "ASR-" + threadCount.getAndIncrement());
                        // A new thread inherits the priority of the thread that creates it, so
                        // this resets any raised or lowered value.
                        if (thread.getPriority() != Thread.NORM_PRIORITY) {
                            thread.setPriority(Thread.NORM_PRIORITY);
                        }
                        return thread;
                    }
                });
        // With core timeout on, even the three core threads end after 60 idle seconds, so an idle
        // pool can hold no threads at all.
        executor.allowCoreThreadTimeOut(true);
    }

    public static LocalThreadPool getInstance() {
        // Double-checked locking on the class, with the volatile field making the built pool
        // visible to other threads.
        if (instance == null) {
            synchronized (LocalThreadPool.class) {
                if (instance == null) {
                    instance = new LocalThreadPool();
                }
            }
        }
        return instance;
    }

    public Future<?> submit(Runnable runnable) {
        // An exception thrown by the task is kept in the returned Future and comes out only
        // through its get.
        return executor.submit(runnable);
    }
}
