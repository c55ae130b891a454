/*
 * Forwards the recorder's speech-start signal to the listener's onSpeechStart on the engine's UI
 * handler thread.
 */
package com.vivo.speechsdk.core.vivospeech.asr.impl;

public class VivoAsrServiceImpl$8 implements java.lang.Runnable {
    public final VivoAsrServiceImpl service;

    public VivoAsrServiceImpl$8(VivoAsrServiceImpl vivoAsrServiceImpl) {
        this.service = vivoAsrServiceImpl;
    }

    @Override
    public void run() {
        this.service.mRecognizeListener.onSpeechStart();
    }
}
