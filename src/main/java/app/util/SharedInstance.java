/*
 * Process-wide singleton, created on first use, that hands out ThreadPools' normal task pool and
 * the IO pool's scheduler through one object.
 */
package app.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.threadpool.AggregationPool;

import java.util.concurrent.ScheduledExecutorService;

public class SharedInstance {

    @Nullable
    public static volatile SharedInstance INSTANCE;

    public final AggregationPool normalTaskExecutor = ThreadPools.normalTaskExecutor;
    /** Runs delayed work of the IO pool. */
    public final ScheduledExecutorService ioHandler = ThreadPools.ioTaskExecutor.scheduler;

    /**
     * 获取SharedInstance实例(单例模式)
     */
    @NonNull
    public static SharedInstance getInstance() {
        // Double-checked locking: the volatile field lets the unlocked first read see a fully
        // built instance, and the second check under the lock stops two threads from each creating
        // one.
        if (null == INSTANCE) {
            synchronized (SharedInstance.class) {
                if (null == INSTANCE) {
                    INSTANCE = new SharedInstance();
                }
            }
        }

        return INSTANCE;
    }
}
