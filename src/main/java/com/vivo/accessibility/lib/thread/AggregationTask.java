/*
 * Base Runnable that carries an optional aggregation key and an optional wrapped Runnable. run()
 * delegates to the wrapped task. Subclasses supply abortRejected, which DelayedPolicy consults
 * when the pool rejects the task.
 */
package com.vivo.accessibility.lib.thread;

import android.text.TextUtils;

public abstract class AggregationTask implements Aggregation, Runnable {
    public final String aggregationKey;
    /**
     * May be null, e.g. from the no-argument constructor, in which case run() does nothing; run is
     * final, so subclasses cannot change this.
     */
    public final Runnable task;

    public AggregationTask() {
        this(null, (Runnable)null);
    }

    public AggregationTask(String aggregationKey) {
        this(aggregationKey, (Runnable)null);
    }

    public AggregationTask(Runnable task) {
        this((String)null, task);
    }

    public AggregationTask(String aggregationKey, Runnable task) {
        this.task = task;
        this.aggregationKey = aggregationKey;
    }

    @Override
    public String aggregation() {
        return aggregationKey;
    }

    @Override
    public boolean checkAggregation(String executorName) {
        if (TextUtils.isEmpty(executorName)) {
            return false;
        }

        // Same matching as AggregationFutureTask: a null or empty key falls back to the current
        // thread's name, then an exact or prefix match against the executor name decides.
        String aggregation = aggregation();
        if (TextUtils.isEmpty(aggregation)) {
            aggregation = Thread.currentThread().getName();
        }

        return TextUtils.equals(aggregation, executorName) || aggregation.startsWith(executorName);
    }

    public final void run() {
        if (task != null) {
            task.run();
        }
    }
}
