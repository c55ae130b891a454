package com.vivo.speechsdk.asr.api;

import android.os.Bundle;

import com.vivo.speechsdk.api.SpeechError;

/**
 * Recognition callbacks that carry the id of the engine they come from.
 */
public interface IRecognizerProListener {
    /**
     * Same callbacks as IRecognizerListener, each with the id of the engine that raised it.
     */
    void onRecordStart(int id);

    void onRecordEnd(int id);

    void onSpeechStart(int id);

    void onSpeechEnd(int id);

    /**
     * Here the id comes last, after the audio data.
     */
    void onVolumeChanged(int volume, byte[] pcmData, int id);

    void onResult(int type, String result, int id);

    void onEvent(int event, Bundle params, int id);

    void onError(SpeechError error, int id);

    void onEnd(int id);
}
