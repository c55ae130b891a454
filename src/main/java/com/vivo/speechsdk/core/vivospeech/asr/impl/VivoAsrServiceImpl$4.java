/*
 * Posted when the recorder stops before recognition ends, so the listener's onRecordEnd runs on
 * the engine's UI handler thread.
 */
package com.vivo.speechsdk.core.vivospeech.asr.impl;

public class VivoAsrServiceImpl$4 implements java.lang.Runnable {
    public final VivoAsrServiceImpl service;

    public VivoAsrServiceImpl$4(VivoAsrServiceImpl vivoAsrServiceImpl) {
        this.service = vivoAsrServiceImpl;
    }

    @Override
    public void run() {
        this.service.mRecognizeListener.onRecordEnd();
    }
}
