/*
 * Reports a recognition failure to the listener on the engine's UI handler. Either error or both
 * may be present. An SDK error is forwarded with its own code and message. A server error is
 * reported as code 15104 with its code and message folded into the text, followed by event 5004
 * carrying them separately in a Bundle.
 */
package com.vivo.speechsdk.core.vivospeech.asr.impl;

import android.os.Bundle;

import com.vivo.speechsdk.base.utils.LogUtil;
import com.vivo.speechsdk.core.internal.exception.ServerRemoteException;
import com.vivo.speechsdk.core.internal.exception.SpeechException;

public class VivoAsrServiceImpl$15 implements java.lang.Runnable {
    public final VivoAsrServiceImpl service;
    public final SpeechException sdkError;
    public final ServerRemoteException remoteError;

    public VivoAsrServiceImpl$15(VivoAsrServiceImpl vivoAsrServiceImpl, SpeechException speechException, ServerRemoteException serverRemoteException) {
        this.service = vivoAsrServiceImpl;
        this.sdkError = speechException;
        this.remoteError = serverRemoteException;
    }

    @Override
    public void run() {
        if (this.sdkError != null) {
            this.service.mRecognizeListener.onError(this.sdkError.getCode(), this.sdkError.getMsg());
            LogUtil.e("VivoAsrServiceImpl", "onRecognizedError error code: " + this.sdkError.getCode() + " message =" + this.sdkError.getMsg());
        }
        if (this.remoteError != null) {
            // Since onError only sees 15104 here, event 5004 is the one path that gives the
            // listener the server's numeric code and its message as separate values.
            this.service.mRecognizeListener.onError(15104, "remote errorCode =" + this.remoteError.getCode() + " errorMsg" + this.remoteError.getMsg());
            Bundle bundle = new Bundle();
            bundle.putInt("key_error_code", this.remoteError.getCode());
            bundle.putString("key_error_msg", this.remoteError.getMsg());
            this.service.mRecognizeListener.onEvent(5004, bundle);
            LogUtil.e("VivoAsrServiceImpl", "onRecognizedError remote error code: " + this.remoteError.getCode() + " message =" + this.remoteError.getMsg());
        }
    }
}
