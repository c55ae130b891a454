package com.vivo.accessibility.lib.thread;

public interface Aggregation {

    /**
     * get aggregation name, should be the same as executor.
     *
     * @return get aggregation name, should be the same as executor.
     */
    String aggregation();

    /**
     * True means the task may run inline on the calling thread instead of being queued.
     */
    boolean checkAggregation(String executorName);

    /**
     * True means a rejected task is dropped instead of retried later.
     */
    boolean abortRejected();
}
