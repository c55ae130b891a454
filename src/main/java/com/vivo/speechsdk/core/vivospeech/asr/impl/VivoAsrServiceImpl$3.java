/*
 * Posted when recording starts from the ready state, so the listener's onRecordStart runs on the
 * engine's UI handler thread.
 */
package com.vivo.speechsdk.core.vivospeech.asr.impl;

public class VivoAsrServiceImpl$3 implements java.lang.Runnable {
    public final VivoAsrServiceImpl service;

    public VivoAsrServiceImpl$3(VivoAsrServiceImpl vivoAsrServiceImpl) {
        this.service = vivoAsrServiceImpl;
    }

    @Override
    public void run() {
        this.service.mRecognizeListener.onRecordStart();
    }
}
