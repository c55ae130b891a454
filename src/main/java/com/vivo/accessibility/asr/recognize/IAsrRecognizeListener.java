/*
 * Receives recognition events from an engine. Every callback carries the mode as its first
 * argument, which VivoRecognizeEngineProxy fills from its engineType.
 */
package com.vivo.accessibility.asr.recognize;

import android.os.Bundle;

/**
 *@desc callbacks of the asr sdk.
 */

public interface IAsrRecognizeListener {


    void onRecordStart(int mode);

    /**
     * Also reached from the proxy when the engine raises event 5005.
     */
    void onSpeechStart(int mode);

    void onSpeechEnd(int mode);

    void onVolumeChanged(int mode, int volume);

    void onAsrResult(int mode, AsrInformation asrInfo);

    void onNluResult(int mode, NluInformation nluInfo);

    void onError(int mode, int errorCode, String errorMsg);

    void onRecordEnd(int mode);

    void onAudioProcess(int mode, byte[] audioData, int length);

    void onEvent(int mode, int i, Bundle bundle);

    void onEnd(int mode);

}
