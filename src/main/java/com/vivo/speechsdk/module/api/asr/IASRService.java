/*
 * Methods to init a recognition service with a listener for results, events and errors, start
 * sessions, feed audio, stop, cancel and destroy it, and update hot words.
 */
package com.vivo.speechsdk.module.api.asr;

import android.os.Bundle;

/**
 * A recognition service (online, offline, IPC ...) the recognizer drives.
 */
public interface IASRService {
    int init(Bundle params, ASRServiceListener listener);

    boolean isInit();

    int start(Bundle params);

    void feedAudioData(byte[] data, int length);

    void stop();

    void cancel();

    void destroy();

    void action(int action, Bundle params);

    void updateHotWord(Bundle params, UpdateHotwordListener listener);
}
