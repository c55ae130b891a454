/*
 * Runs tasks on a fixed-size pool with a bounded queue. execute wraps each task in
 * FilteredRunnable. When the calling thread's name starts with the pool name, execute runs the
 * task right away on the calling thread instead of queuing it. Rejected tasks are cancelled if
 * they are FutureTasks, or retried after 500 ms through a one-thread scheduler that the pool owns.
 * Every shutdown path also stops that scheduler.
 */
package app.threadpool;

import common.DebugLog;

import app.util.LogUtil2;

import android.os.Process;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class AggregationPool extends ThreadPoolExecutor {
    public final String name;
    public final ScheduledExecutorService scheduler;
    /**
     * Used both as the keep-alive time and as the thread stack size. A stack size of 0 means the
     * platform default.
     */
    public static final int INITIAL_VALUE = 0;

    public AggregationPool(@NonNull String threadPollName, int poolSize, int cacheCapacity) {
        // Core and maximum size are both poolSize, so the pool never grows. Once poolSize threads
        // are busy and cacheCapacity tasks are queued, ReschedulingRejectHandler takes over.
        super(poolSize, poolSize,
                INITIAL_VALUE,
                TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<>(cacheCapacity),
                new NamedThreadFactory(threadPollName),
                new ReschedulingRejectHandler()
        );

        // This check runs after super(...), so a thread factory has already been built with the
        // empty name by the time it throws.
        if (TextUtils.isEmpty(threadPollName)) {
            throw new IllegalArgumentException("pool name can't be null!");
        }

        this.name = threadPollName;
        // The scheduler's threads are named "ScheduledTask-" plus the pool name. They do not start
        // with the pool name, so a retry they submit is queued rather than run inline.
        this.scheduler =
                Executors.newScheduledThreadPool(1, new NamedThreadFactory("ScheduledTask-" + threadPollName));
    }

    @Override
    public final void execute(final Runnable runnable) {
        Objects.requireNonNull(runnable);
        // A task that already implements PoolTaskFilter keeps its own matching rule. Any other
        // task is wrapped.
        Runnable task = (runnable instanceof PoolTaskFilter) ? runnable : new FilteredRunnable(runnable);

        // Running inline means a task submitted from a matching thread is never queued and never
        // rejected.
        if (((PoolTaskFilter) task).matchesPool(name)) {
            task.run();
        } else {
            super.execute(task);
        }
    }

    @Override
    public final void finalize() {
        super.finalize();
        scheduler.shutdown();
    }

    @Override
    public final void shutdown() {
        // The scheduler stops first, so no retry can be scheduled while the pool is shutting down.
        scheduler.shutdown();
        super.shutdown();
    }

    @NonNull
    @Override
    public final List<Runnable> shutdownNow() {
        // Pending retries held by the scheduler are discarded. Only the main queue's tasks are
        // returned.
        scheduler.shutdownNow();
        return super.shutdownNow();
    }

    @Override
    public final void terminated() {
        // Runs once the pool has fully terminated, as a last stop for the scheduler.
        super.terminated();
        scheduler.shutdownNow();
    }

    /**
     * Names threads with the prefix plus a counter that starts at 1, giving a name such as prefix
     * + "1" and then prefix + "2".
     */
    public static final class NamedThreadFactory implements ThreadFactory {
        public final ThreadGroup group;
        public final AtomicInteger threadCounter;
        public final String namePrefix;
        public final int priority;

        public NamedThreadFactory(@NonNull String threadName) {
            // Uses the SecurityManager's thread group if one is installed, otherwise the creating
            // thread's group.
            SecurityManager securityManager = System.getSecurityManager();
            this.group = securityManager != null ? securityManager
                    .getThreadGroup() : Thread.currentThread().getThreadGroup();
            this.namePrefix = DebugLog.join(threadName, "-thread-");
            this.threadCounter = new AtomicInteger(1);
            priority = Process.THREAD_PRIORITY_DEFAULT;
        }

        @Override
        public Thread newThread(@NonNull Runnable r) {
            String threadName = namePrefix + threadCounter.getAndIncrement();
            ThreadGroup threadGroup = group;
            Thread thread = new Thread(threadGroup, r, threadName, INITIAL_VALUE) {
                @Override
                public final void run() {
                    // Process.setThreadPriority without a thread id applies to the calling thread,
                    // so it has to run here, inside the new thread.
                    Process.setThreadPriority(priority);
                    super.run();
                }
            };
            // A new thread inherits daemon status and priority from its creator. Both are reset to
            // non-daemon and Java priority 5.
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }
            if (thread.getPriority() != 5) {
                thread.setPriority(5);
            }
            return thread;
        }
    }

    public static final class ReschedulingRejectHandler implements RejectedExecutionHandler {
        @Override
        public final void rejectedExecution(@NonNull Runnable r, @NonNull ThreadPoolExecutor executor) {
            String rejectedExecution = "rejectedExecution r: " + r;
            String logTag = "AggregationPool";
            LogUtil2.logDebug(logTag, rejectedExecution);
            // After shutdown, a rejected task is only logged and then dropped.
            if (!executor.isShutdown()) {
                // A FutureTask is cancelled with interruption rather than retried, so anyone
                // waiting on its Future sees a cancellation.
                if (r instanceof FutureTask<?>) {
                    ((FutureTask<?>) r).cancel(true);
                } else {
                    // The cast assumes this handler is only ever installed on an AggregationPool.
                    AggregationPool aggregationPool = (AggregationPool) executor;
                    TimeUnit unit = TimeUnit.MILLISECONDS;
                    // The retry goes back through execute. If it is rejected again it is
                    // rescheduled again, every 500 ms, until the queue has room or the pool shuts
                    // down.
                    Runnable delayedRunner = () -> aggregationPool.execute(r);
                    aggregationPool.scheduler.schedule(delayedRunner, 500L, unit);
                }
            }
        }
    }
}
