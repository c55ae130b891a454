package app.voice;

import app.util.LogUtil2;

import app.asr.AsrInitCallback;

/**
 * Implementation of AsrInitCallback for AsrSession.
 * This class handles ASR engine initialization results.
 */
public final class InitHandler implements AsrInitCallback {

    public final VoiceController controller;

    public InitHandler(VoiceController controller) {
        this.controller = controller;
    }

    @Override
    public final void onAsrInit(int result) {
        LogUtil2.logDebug("ListenerVoiceController", "asr init success " + result);
        controller.initStatus.state = 2;
        controller.startRecognize();
    }
}
