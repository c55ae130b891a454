/*
 * Binds one VivoAsrServiceImpl to a recognition session. It reuses an instance from the engine's
 * pool when that instance is in state 0 or 7, and otherwise builds a new one. After init, feeding
 * audio and starting, stopping or cancelling all go directly to that instance and return its
 * result codes.
 */
package com.vivo.speechsdk.core.vivospeech.asr.impl;

import com.vivo.speechsdk.base.utils.LogUtil;
import com.vivo.speechsdk.core.portinglayer.service.IRecognizeListener;
import com.vivo.speechsdk.core.vivospeech.asr.VivoRecognizeEngine;

public class VivoAsrClient {

    public VivoAsrServiceImpl serviceImpl;

    public VivoAsrClient(VivoRecognizeEngine engine, VivoAsrRequest request,
                         IRecognizeListener listener) {
        if (engine != null && engine.getsAsrImplPool() != null) {
            serviceImpl = (VivoAsrServiceImpl) engine.getsAsrImplPool().acquire();
            if (serviceImpl != null) {
                int currentState = serviceImpl.getState();
                // A pooled instance in any other state is dropped from this client and a fresh one
                // is used instead.
                if (currentState != 0
                        && currentState != 7) {
                    LogUtil.w("VivoAsrClient",
                            " AsrImplPool object state = " + currentState);
                    serviceImpl = null;
                }
            }
        } else if (engine == null) {
            LogUtil.w("VivoAsrClient", "engine is null");
        } else {
            LogUtil.w("VivoAsrClient", "engine.getsAsrImplPool() is null");
        }

        if (serviceImpl == null) {
            serviceImpl = new VivoAsrServiceImpl();
        } else {
            LogUtil.i("VivoAsrClient", "缓存对象 VivoAsrServiceImpl = " + serviceImpl);
        }

        // Both reused and new instances are initialised here, and the engine may be null at this
        // point, as the branches above allow.
        serviceImpl.init(engine, request, listener);
    }

    public void feedAudioData(byte[] audioData, int byteTail) {
        serviceImpl.onFeedAudioData(audioData, byteTail);
    }

    public int startRecognize() {
        LogUtil.d("VivoAsrClient", "startRecognize");
        return serviceImpl.startRecognize();
    }

    public int stopRecognize() {
        LogUtil.d("VivoAsrClient", "stopRecognize");
        return serviceImpl.stopRecognize();
    }

    public int cancelRecognize() {
        LogUtil.d("VivoAsrClient", "cancelRecognize");
        return serviceImpl.cancelRecognize();
    }
}
