/*
 * Called with an AggregationFutureTask once it is done, including when it was cancelled.
 */
package com.vivo.accessibility.lib.thread;

public interface OnTaskListener {
    void operationComplete(AggregationFutureTask<?> taskInfo);
}
