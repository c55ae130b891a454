package com.vivo.speechsdk.asr.api;

import android.os.Bundle;

/**
 * A recognizer session: start with parameters, feed audio, stop, cancel, destroy.
 */
public interface IRecognizer {
    int start(Bundle params, IRecognizerProListener listener);

    void stop();

    void cancel();

    void destroy();

    boolean isListening();

    /**
     * Audio is fed after start; size tells how much of data to take.
     */
    void feedAudioData(byte[] data, int size);

    void doAction(int action, Bundle params);

    void updateHotWord(Bundle params, IUpdateHotWordListener listener);
}
