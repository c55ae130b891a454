/*
 * Builds two shared pools sized by processor count when the class loads, and wraps the IO pool as
 * an RxJava scheduler the first time one is requested.
 */
package app.util;

import app.threadpool.AggregationPool;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public class ThreadPools {
    // 普通任务线程池
    public final static AggregationPool normalTaskExecutor;
    // IO 任务线程池
    public final static AggregationPool ioTaskExecutor;
    // 基于 IO 任务线程池的调度器
    public static volatile Scheduler scheduler;

    static {
        final int nCPU = Runtime.getRuntime().availableProcessors();
        normalTaskExecutor = new AggregationPool("NormalTask", nCPU, nCPU);
        // With 8 processors, the normal pool receives 8 and 8 and the IO pool receives 8 and 16.
        ioTaskExecutor = new AggregationPool("IOTask", nCPU, 2 * nCPU);
    }

    /**
     * 获取基于 IO 任务线程池的调度器
     */
    public static Scheduler getScheduler() {
        // Double-checked locking on the volatile field creates the scheduler once; the lock taken
        // is SharedInstance's class object, not this class's.
        if (null == scheduler) {
            synchronized (SharedInstance.class) {
                if (null == scheduler) {
                    scheduler = createScheduler(ioTaskExecutor);
                }
            }
        }

        return scheduler;
    }

    private static Scheduler createScheduler(AggregationPool executor) {
        return Schedulers.from(executor);
    }
}
