/*
 * A fixed-size thread pool with a bounded queue whose submissions may run inline. Each task is
 * treated as an Aggregation, and if its key equals or starts with the pool name, execute runs it
 * on the calling thread instead of queueing it; a task with no key is matched on the calling
 * thread's name instead. A one-thread scheduler beside the pool handles delayed resubmission and
 * is stopped with it. Rejections go to DelayedPolicy, which cancels FutureTasks, drops tasks that
 * ask to be aborted and retries the rest after 500 ms.
 */
package com.vivo.accessibility.lib.thread;

import android.os.Process;
import android.text.TextUtils;

import helpers.DebugLog;

import com.vivo.accessibility.lib.util.Logit;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class AggregationPoolExecutor extends ThreadPoolExecutor {
    /**
     * Must be non-empty, because it is the string checkAggregation compares task keys and thread
     * names against.
     */
    public final String poolName;
    /**
     * Has one thread and only waits out a delay before resubmitting through execute.
     */
    public final ScheduledExecutorService scheduler;

    /**
     * AggregationPool constructor.
     *
     * @param poolName  pool name.
     * @param poolSize  thread num.
     * @param queueSize task queue size.
     */
    public AggregationPoolExecutor(String poolName, int poolSize, int queueSize) {
        this(poolName, poolSize, queueSize, 0);
    }

    /**
     * AggregationPool constructor.
     *
     * @param poolName  pool name.
     * @param poolSize  thread num.
     * @param queueSize task queue size.
     * @param priority  thread priority.
     */
    public AggregationPoolExecutor(String poolName, int poolSize, int queueSize, int priority) {
        // Core and maximum sizes are equal with zero keep-alive, so the pool holds exactly
        // poolSize threads; once queueSize tasks are waiting, new work goes to DelayedPolicy.
        super(poolSize, poolSize, 0L,
                TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(queueSize), new MyThreadFactory(poolName, priority),
                new DelayedPolicy());
        // This check can only follow super(), so when it throws, the underlying pool has already
        // been built.
        if (TextUtils.isEmpty(poolName)) {
            throw new IllegalArgumentException("pool name can't be null!");
        }

        this.poolName = poolName;
        scheduler = Executors.newScheduledThreadPool(1, new MyThreadFactory(DebugLog.concat("ScheduledTask-", poolName), priority));
    }

    /**
     * execute task.
     *
     * @param task     task
     * @param callback task completion listener.
     */
    public AggregationFutureTask<?> execute(Runnable task, OnTaskListener callback) {
        // A task that is not an Aggregation gets a null key, so whether it runs inline then
        // depends on the calling thread's name.
        String aggregationTask = null;
        if (task instanceof Aggregation) {
            aggregationTask = ((Aggregation) task).aggregation();
        }

        // The wrapper is itself an Aggregation, so the overriding execute below does not wrap it
        // again.
        AggregationFutureTask<?> promise = new AggregationFutureTask<>(aggregationTask, task, null);
        if (callback != null) {
            promise.addListener(callback);
        }

        execute(promise);
        // Returning the wrapper lets callers wait on it or cancel it; a task that ran inline is
        // already done at this point.
        return promise;
    }

    public void schedule(final Runnable task, long delay, TimeUnit timeUnit) {
        scheduler.schedule(() -> execute(task), delay, timeUnit);
    }

    @Override
    public void execute(Runnable task) {
        // Matches ThreadPoolExecutor.execute, which also rejects a null task.
        if (task == null) {
            throw new NullPointerException();
        } else {
            if (!(task instanceof Aggregation)) {
                task = new AggregationTaskCompat(task);
            }

            // On a match the task runs synchronously on the current thread and bypasses both the
            // queue and the rejection policy; e.g. a task keyed "tts-main" handed to pool "tts"
            // runs inline.
            if (((Aggregation)task).checkAggregation(poolName)) {
                task.run();
            } else {
                super.execute(task);
            }
        }
    }

    @Override
    public void terminated() {
        // Once the pool has fully terminated, the scheduler is stopped as well, so no delayed
        // resubmission fires afterwards.
        super.terminated();
        scheduler.shutdownNow();
    }

    @Override
    public List<Runnable> shutdownNow() {
        // ScheduledExecutorService.shutdownNow discards pending delays, so no task that was
        // waiting there is resubmitted.
        scheduler.shutdownNow();
        return super.shutdownNow();
    }

    @Override
    public void shutdown() {
        // By default a plain shutdown still lets already scheduled delays run; their resubmissions
        // then reach a shut-down pool, and DelayedPolicy ignores them.
        scheduler.shutdown();
        super.shutdown();
    }

    @Override
    public void finalize() {
        super.finalize();
        scheduler.shutdown();
    }

    /**
     * Threads join the security manager's group or the creator's group, are non-daemon at normal
     * Java priority, and are numbered from 1 within each factory.
     */
    public static class MyThreadFactory implements ThreadFactory {
        public final ThreadGroup group;
        public final AtomicInteger threadNumber = new AtomicInteger(1);
        public final String namePrefix;
        public final int priority;

        public MyThreadFactory(String prefix, int priority) {
            SecurityManager s = System.getSecurityManager();
            this.group = (s != null) ? s.getThreadGroup() :
                    Thread.currentThread().getThreadGroup();
            this.namePrefix = DebugLog.concat(prefix, "-thread-");
            this.priority = priority;
        }

        public Thread newThread(Runnable r) {
            Thread t = new Thread(this.group, r,
                    this.namePrefix + this.threadNumber.getAndIncrement(), 0L) {
                @Override
                public void run() {
                    // Applied inside run, on the new thread itself, because the one-argument
                    // Process.setThreadPriority changes the priority of the calling thread.
                    Process.setThreadPriority(MyThreadFactory.this.priority);
                    super.run();
                }
            };

            if (t.isDaemon()) {
                t.setDaemon(false);
            }

            if (t.getPriority() != Thread.NORM_PRIORITY) {
                t.setPriority(Thread.NORM_PRIORITY);
            }

            return t;
        }
    }

    public static class DelayedPolicy implements RejectedExecutionHandler {

        public DelayedPolicy() {
        }

        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
            Logit.d("AggregationPool", "rejectedExecution r: " + r);
            // After shutdown, rejected tasks are dropped silently instead of being rescheduled
            // into a stopped pool.
            if (e.isShutdown()) {
                return;
            }

            // Order matters: an AggregationFutureTask is both a FutureTask and an Aggregation, so
            // it is cancelled here, which runs done() and its listener, and never reaches the
            // abortRejected test. Other Aggregations whose abortRejected returns false, such as
            // AggregationTaskCompat, are retried after 500 ms through schedule, which requires e
            // to be an AggregationPoolExecutor.
            if (r instanceof FutureTask) {
                ((FutureTask) r).cancel(true);
            } else if (r instanceof Aggregation && ((Aggregation) r).abortRejected()) {
                // The task asked to be dropped, so it is only logged and nothing else happens to
                // it.
                Logit.d("AggregationPool", "abort rejected r: " + r);
            } else {
                ((AggregationPoolExecutor) e).schedule(r, 500, TimeUnit.MILLISECONDS);
            }
        }
    }
}
