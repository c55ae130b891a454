package com.vivo.speechsdk.tts.api;

import android.os.Bundle;

import com.vivo.speechsdk.api.SpeechError;

/**
 * Callbacks of one TTSEngine.speak, on the main thread: audio as it is synthesised, playback
 * begin, progress and completion, synthesis end, errors.
 */
public interface ISynthesizeListener {
    /**
     * index of the audio chunk, its size in bytes, synthesis progress 0-100, the PCM.
     */
    void onBufferProgress(int index, int size, int progress, byte[] data);

    void onSpeakBegin();

    void onSpeakPaused();

    void onSpeakResumed();

    /**
     * Played share of the text 0-100, and the text span it has reached.
     */
    void onPlayProgress(int progress, int beginPos, int endPos);

    /**
     * Playback of the whole text finished; onEnd reports the end of synthesis instead.
     */
    void onPlayCompleted();

    /**
     * Synthesis of the text ended: its last audio arrived, or it stopped with an error.
     */
    void onEnd();

    void onError(SpeechError error);

    void onEvent(int event, Bundle bundle);
}
