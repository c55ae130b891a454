/*
 * Creates pool threads with a shared naming scheme, normal priority, a chosen daemon flag, and an
 * uncaught-exception handler that only logs. A thread name is a per-factory prefix plus a counter.
 */
package com.vivo.speechsdk.base.thread;

import com.vivo.speechsdk.base.utils.LogUtil;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class DefaultThreadFactory implements ThreadFactory {
    /**
     * poolNumber advances only in the no-arg constructor. threadNumber is static, so thread
     * numbers run across all factories: if the first pool made 6 threads, the second pool's first
     * thread is "...No.2, thread No.7".
     */
    public static final AtomicInteger poolNumber = new AtomicInteger(1);
    public final ThreadGroup group;
    public static final AtomicInteger threadNumber = new AtomicInteger(1);
    public final String namePrefix;
    public final boolean daemon;

    public DefaultThreadFactory() {
        this("SDK Thread pool No." + poolNumber.getAndIncrement() + ", thread No.", false);
    }

    public DefaultThreadFactory(String poolNo, boolean daemonThread) {
        SecurityManager s = System.getSecurityManager();
        // Threads join the security manager's group when one is installed, otherwise the group of
        // the thread that builds the factory.
        group = (s != null) ? s.getThreadGroup() :
                Thread.currentThread().getThreadGroup();
        namePrefix = poolNo;
        daemon = daemonThread;
    }

    @Override
    public Thread newThread(Runnable r) {
        String threadName = namePrefix + threadNumber.getAndIncrement();
        // A stack size of 0 means the stack-size argument is ignored and the default is used.
        Thread t = new Thread(group, r, threadName
                , 0);
        t.setDaemon(daemon);
        // 5 is Thread.NORM_PRIORITY; a new thread inherits its creator's priority, so this resets
        // it.
        if (t.getPriority() != 5) {
            t.setPriority(5);
        }
        LogUtil.d("DefaultThreadFactory", "Thread Pool create a new thread, name is [" +
                threadName + "]");
        // Reached by exceptions thrown from tasks passed to execute. Tasks passed to submit keep
        // their exception in the Future instead.
        t.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                LogUtil.w("DefaultThreadFactory", "Running thread uncaughtException! " +
                        "Thread [" + t.getName() + "], because [" + e.getMessage() + "]");
            }
        });
        return t;
    }
}
