/*
 * Keyless wrapper for a plain Runnable; rejected ones are rescheduled, not dropped.
 */
package com.vivo.accessibility.lib.thread;

public class AggregationTaskCompat extends AggregationTask {
    public AggregationTaskCompat(Runnable task) {
        super(null, task);
    }

    @Override
    public boolean abortRejected() {
        return false;
    }
}
