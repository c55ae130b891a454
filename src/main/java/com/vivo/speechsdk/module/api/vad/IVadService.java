package com.vivo.speechsdk.module.api.vad;

import android.os.Bundle;

/**
 * A voice activity detector fed with PCM; check answers 0 (no change), 1 (speech started) or
 * 2 (speech ended).
 */
public interface IVadService {
    int SPEECH_NONE = 0;
    int SPEECH_START = 1;
    int SPEECH_END = 2;

    int start(Bundle params);

    /**
     * Only the first length bytes of data are examined.
     */
    int check(byte[] data, int length);

    void stop();

    void release();
}
