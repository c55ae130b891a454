/*
 * A FutureTask that carries an aggregation key and at most one completion listener. done() fires
 * the listener when the task finishes or is cancelled, and addListener fires it at once if the
 * task is already done. notifyComplete clears the listener under the lock, so each registration is
 * called at most once. The key drives checkAggregation, which AggregationPoolExecutor.execute uses
 * to decide whether to run a task inline.
 */
package com.vivo.accessibility.lib.thread;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class AggregationFutureTask<V> extends FutureTask<V> implements Aggregation{
    public final String aggregationKey;
    /**
     * Holds only one listener: a later addListener replaces an earlier one that has not fired yet.
     */
    public OnTaskListener listener;

    public AggregationFutureTask(@NonNull Callable<V> callable) {
        this(null, callable);
    }

    public AggregationFutureTask(String aggregationKey, @NonNull Callable<V> callable) {
        super(callable);
        this.aggregationKey = aggregationKey;
    }

    public AggregationFutureTask(@NonNull Runnable runnable, V result) {
        this(null, runnable, result);
    }

    public AggregationFutureTask(String aggregationKey, @NonNull Runnable runnable, V result) {
        super(runnable, result);
        this.aggregationKey = aggregationKey;
    }

    public final void notifyComplete() {
        synchronized (this) {
            if (listener != null) {
                listener.operationComplete(this);
            }
            listener = null;
        }
    }

    /**
     * The isDone check covers a task that finished before its listener was attached. If done()
     * runs at the same moment, the lock and the null reset in notifyComplete keep the listener
     * from firing twice.
     */
    public AggregationFutureTask<V> addListener(OnTaskListener taskListener) {
        synchronized (this) {
            listener = taskListener;
        }

        if (isDone()) {
            notifyComplete();
        }

        return this;
    }

    @Override
    public String aggregation() {
        return aggregationKey;
    }

    @Override
    public boolean checkAggregation(String executorName) {
        // An empty executor name never matches, so the task is queued normally.
        if (TextUtils.isEmpty(executorName)) {
            return false;
        }

        String aggregation = aggregation();
        // Without a key, the current thread's name stands in, so a task submitted from one of the
        // pool's own threads can match by prefix.
        if (TextUtils.isEmpty(aggregation)) {
            aggregation = Thread.currentThread().getName();
        }

        return TextUtils.equals(aggregation, executorName) || aggregation.startsWith(executorName);
    }

    @Override
    public boolean abortRejected() {
        return true;
    }

    @Override
    public void done() {
        super.done();
        notifyComplete();
    }
}
