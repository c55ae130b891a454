/*
 * Hands one AsrInfo built from a WsLasrResult, with begin, end and speaker in its TextInfo, to the
 * listener's onAsrResult on the engine's UI handler thread.
 */
package com.vivo.speechsdk.core.vivospeech.asr.impl;

import com.vivo.speechsdk.core.portinglayer.bean.AsrInfo;

public class VivoAsrServiceImpl$12 implements java.lang.Runnable {
    public final VivoAsrServiceImpl service;
    public final AsrInfo asrInfo;

    public VivoAsrServiceImpl$12(VivoAsrServiceImpl vivoAsrServiceImpl, AsrInfo asrInfo) {
        this.service = vivoAsrServiceImpl;
        this.asrInfo = asrInfo;
    }

    @Override
    public void run() {
        this.service.mRecognizeListener.onAsrResult(this.asrInfo);
    }
}
