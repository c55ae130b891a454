/*
 * Wraps one NluInfo taken from a WsNluResult so the service can post it to the engine's UI
 * handler, where run() passes it to the listener's onNluResult.
 */
package com.vivo.speechsdk.core.vivospeech.asr.impl;

import com.vivo.speechsdk.core.portinglayer.bean.NluInfo;

public class VivoAsrServiceImpl$13 implements java.lang.Runnable {
    public final VivoAsrServiceImpl service;
    public final NluInfo nluInfo;

    public VivoAsrServiceImpl$13(VivoAsrServiceImpl vivoAsrServiceImpl, NluInfo nluInfo) {
        this.service = vivoAsrServiceImpl;
        this.nluInfo = nluInfo;
    }

    @Override
    public void run() {
        this.service.mRecognizeListener.onNluResult(this.nluInfo);
    }
}
