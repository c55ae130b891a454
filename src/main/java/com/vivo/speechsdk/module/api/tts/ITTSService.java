package com.vivo.speechsdk.module.api.tts;

import android.os.Bundle;

/**
 * One synthesis service of a TTS module: init with the engine's bundle, then start per text.
 */
public interface ITTSService {
    void connect();

    int init(Bundle params);

    /**
     * Needs init first. The listener is given per start, so each text can report to its own
     * listener.
     */
    int start(Bundle params, TTSServiceListener listener);

    void stop();

    void destroy();

    String getSupportSpeakers();

    void uploadText(String text, long delayMs);
}
