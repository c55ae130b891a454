/*
 * Builds the SDK's thread pools: each newExecutor gives a separate pool of up to four daemon
 * threads named speech-async-N, with N counting across all pools. Core threads also time out after
 * 30 s idle, so an idle pool holds no threads. The queue is unbounded, so tasks wait rather than
 * being rejected.
 */
package com.vivo.speechsdk.common.thread;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Makes the SDK's thread pools; getInstance and getExecutor share one cached pool.
 */
public class ExecutorFactory {
    private static final AtomicInteger COUNT = new AtomicInteger();
    private static volatile ThreadPoolExecutor sShared;

    public static ThreadPoolExecutor newExecutor() {
        ThreadFactory factory = r -> {
            Thread thread = new Thread(r, "speech-async-" + COUNT.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
        ThreadPoolExecutor executor = new ThreadPoolExecutor(4, 4, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), factory);
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    public static ThreadPoolExecutor getInstance() {
        // Double-checked locking on the volatile field makes the shared pool exactly once.
        if (sShared == null) {
            synchronized (ExecutorFactory.class) {
                if (sShared == null) {
                    sShared = newExecutor();
                }
            }
        }
        return sShared;
    }

    public static Executor getExecutor() {
        return getInstance();
    }
}
