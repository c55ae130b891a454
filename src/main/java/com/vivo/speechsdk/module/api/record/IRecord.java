package com.vivo.speechsdk.module.api.record;

/**
 * A recorder made by the Record module.
 */
public interface IRecord {
    int init();

    boolean isInit();

    int start(RecordListener listener);

    void stop();

    void release();

    void setRecordInterval(int interval);

    void setRecordBufferSize(int size);
}
