/*
 * Wraps one recognition request for an AsrEngine, so the shared engine can be started, stopped,
 * cancelled and fed audio through a per-request object. The constructor must run before
 * startRecognize, because it takes the request bundle and adds the recorder flag that the engine
 * reads when it starts.
 */
package com.vivo.speechsdk.core.vivospeech.asroffline;

import android.os.Bundle;

import com.vivo.speechsdk.base.utils.LogUtil;
import com.vivo.speechsdk.core.portinglayer.request.RecognizeRequest;
import com.vivo.speechsdk.core.portinglayer.service.IRecognizeListener;

public class VivoAsrClient {

    public IRecognizeListener mListener;
    public AsrEngine mEngine;
    public Bundle mBundle;

    public VivoAsrClient(AsrEngine engine, RecognizeRequest request, IRecognizeListener listener) {
        this.mEngine = engine;
        this.mListener = listener;
        this.mBundle = request.getBundle();
        // No default audio provider means the engine records on its own, so key_inner_recorder
        // becomes true; with a provider the app feeds audio through feedAudioData.
        boolean inner = request.getDefaultAudioProvider() == null;
        this.mBundle.putBoolean("key_inner_recorder", inner);
    }

    public int startRecognize() {
        LogUtil.d("VivoAsrClient", "startRecognize");
        return mEngine.start(mBundle, mListener);
    }

    public int stopRecognize() {
        LogUtil.d("VivoAsrClient", "stopRecognize");
        return mEngine.stop();
    }

    public int cancelRecognize() {
        LogUtil.d("VivoAsrClient", "cancelRecognize");
        return mEngine.cancel();
    }

    public void feedAudioData(byte[] buffer, int byteSize) {
        LogUtil.d("VivoAsrClient", "feedAudioData");
        mEngine.feedAudioData(buffer, byteSize);
    }

}
