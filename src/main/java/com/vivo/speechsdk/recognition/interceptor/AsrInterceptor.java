package com.vivo.speechsdk.recognition.interceptor;

import android.os.Bundle;
import android.os.Looper;

import com.vivo.speechsdk.core.chain.InterceptorChain;
import com.vivo.speechsdk.module.api.asr.IASRService;

/**
 * Last step: the audio goes to the recognition service, and the session's stop, cancel and
 * release reach it. The service reports its own end (event 10004).
 */
public class AsrInterceptor extends InterceptorChain.Interceptor<byte[]> {
    private final IASRService asrService;
    private final Bundle params;
    private final Looper looper;

    public AsrInterceptor(IASRService asrService, Bundle params, Looper looper) {
        this.asrService = asrService;
        this.params = params;
        this.looper = looper;
    }

    @Override
    public void process(int type) {
        // Only types 2, 3 and 5 reach the service; any other type does nothing here.
        switch (type) {
            case 2:
                asrService.stop();
                break;
            case 3:
                asrService.cancel();
                break;
            case 5:
                asrService.destroy();
                break;
            default:
                break;
        }
    }

    @Override
    public void data(int state, byte[] data, int arg1, int arg2) {
        // This is the last step, so the audio goes no further and a null end marker is dropped.
        if (data != null) {
            asrService.feedAudioData(data, data.length);
        }
    }
}
