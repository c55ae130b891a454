/*
 * Carries one volume reading from the recorder callback onto the engine's UI handler, where run()
 * passes it unchanged to the recognize listener.
 */
package com.vivo.speechsdk.core.vivospeech.asr.impl;

public class VivoAsrServiceImpl$10 implements java.lang.Runnable {
    public final VivoAsrServiceImpl service;
    public final int volume;

    public VivoAsrServiceImpl$10(VivoAsrServiceImpl vivoAsrServiceImpl, int i) {
        this.service = vivoAsrServiceImpl;
        this.volume = i;
    }

    @Override
    public void run() {
        this.service.mRecognizeListener.onVolumeChanged(this.volume);
    }
}
