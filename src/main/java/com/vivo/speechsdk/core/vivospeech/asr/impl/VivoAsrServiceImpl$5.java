/*
 * Passes one chunk of processed audio, as the array and length given by the recorder callback, to
 * the listener's onAudioProcess on the engine's UI handler thread.
 */
package com.vivo.speechsdk.core.vivospeech.asr.impl;

public class VivoAsrServiceImpl$5 implements java.lang.Runnable {
    public final VivoAsrServiceImpl service;
    public final byte[] data;
    public final int length;

    public VivoAsrServiceImpl$5(VivoAsrServiceImpl vivoAsrServiceImpl, byte[] bArr, int i) {
        this.service = vivoAsrServiceImpl;
        this.data = bArr;
        this.length = i;
    }

    @Override
    public void run() {
        this.service.mRecognizeListener.onAudioProcess(this.data, this.length);
    }
}
