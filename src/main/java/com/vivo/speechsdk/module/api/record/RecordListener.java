/*
 * Recorder callbacks: onRecord delivers each captured chunk as a byte array with its size, while
 * the start, stop, error and event callbacks report the recording's state around it.
 */
package com.vivo.speechsdk.module.api.record;

import android.os.Bundle;

/**
 * What a recorder reports while recording.
 */
public interface RecordListener {
    void onRecordStart();

    void onRecord(byte[] data, int size);

    void onRecordStop();

    void onError(int code, String message);

    void onEvent(int event, Bundle params);
}
