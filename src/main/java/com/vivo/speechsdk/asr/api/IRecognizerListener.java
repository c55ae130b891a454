/*
 * Receives a recognition's callbacks without an engine id, unlike IRecognizerProListener:
 * recording and speech boundaries, volume, results, events, errors and onEnd.
 */
package com.vivo.speechsdk.asr.api;

import android.os.Bundle;

import com.vivo.speechsdk.api.SpeechError;

/**
 * Callbacks of a recognition started with ASREngine.start(Bundle, IRecognizerListener).
 */
public interface IRecognizerListener {
    void onRecordStart();

    void onRecordEnd();

    void onSpeechStart();

    void onSpeechEnd();

    void onVolumeChanged(int volume, byte[] data);

    void onResult(int type, String result);

    void onEvent(int event, Bundle params);

    void onError(SpeechError error);

    void onEnd();
}
