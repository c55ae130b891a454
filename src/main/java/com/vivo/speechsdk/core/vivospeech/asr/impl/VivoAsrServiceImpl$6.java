/*
 * Posted after the websocket handshake succeeds; run() sends the listener event 5003 with a Bundle
 * holding the session id under key_asr_sid.
 */
package com.vivo.speechsdk.core.vivospeech.asr.impl;

import android.os.Bundle;

public class VivoAsrServiceImpl$6 implements java.lang.Runnable {
    public final VivoAsrServiceImpl service;
    public final Bundle bundle;

    public VivoAsrServiceImpl$6(VivoAsrServiceImpl vivoAsrServiceImpl, Bundle bundle) {
        this.service = vivoAsrServiceImpl;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        this.service.mRecognizeListener.onEvent(5003, this.bundle);
    }
}
