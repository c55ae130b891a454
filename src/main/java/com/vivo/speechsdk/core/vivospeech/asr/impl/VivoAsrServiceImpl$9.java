/*
 * Forwards the recorder's speech-end signal to the listener's onSpeechEnd on the engine's UI
 * handler thread.
 */
package com.vivo.speechsdk.core.vivospeech.asr.impl;

public class VivoAsrServiceImpl$9 implements java.lang.Runnable {
    public final VivoAsrServiceImpl service;

    public VivoAsrServiceImpl$9(VivoAsrServiceImpl vivoAsrServiceImpl) {
        this.service = vivoAsrServiceImpl;
    }

    @Override
    public void run() {
        this.service.mRecognizeListener.onSpeechEnd();
    }
}
