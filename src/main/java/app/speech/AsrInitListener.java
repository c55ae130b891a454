/*
 * Bridges the SDK's ASR init outcome back to the app. On success it passes the session's
 * engineType to the InitHandler. On failure it logs, sets the controller's init state to 0 and
 * posts the SDK error code and description to the activity with code -1. It then clears the
 * session's recognizer listener and sets engineType to -1.
 */
package app.speech;

import app.util.LogUtil2;

import com.vivo.speechsdk.api.InitListener;
import com.vivo.speechsdk.api.SpeechError;

import app.asr.AsrInitCallback;

import app.voice.InitHandler;
import app.voice.VoiceController;

//自定义初始化回调接口
public final class AsrInitListener implements InitListener {
    public final AsrSession state;
    public final AsrInitCallback callback;

    public AsrInitListener(AsrSession asrSession, InitHandler initHandler) {
        this.state = asrSession;
        this.callback = initHandler;
    }

    @Override
    public void onSuccess() {
        // The cast always holds because the only constructor takes an InitHandler.
        int engineType = AsrInitListener.this.state.engineType;
        ((InitHandler) AsrInitListener.this.callback).onAsrInit(engineType);
    }

    @Override
    public void onError(SpeechError error) {
        AsrInitCallback callback = AsrInitListener.this.callback;
        int engineType = AsrInitListener.this.state.engineType;
        int code = error.getCode();
        String description = error.getDescription();

        InitHandler initHandler = (InitHandler) callback;

        LogUtil2.logDebug("ListenerVoiceController", "onInitAsr error ,engine type is : " + engineType + "code is " + code + " ; " + description);

        initHandler.controller.initStatus.state = 0;
        VoiceController voiceController = initHandler.controller;
        voiceController.postToActivity(-1, VoiceController.buildResult(code, description));

        // With the listener cleared, the next initEngine call creates a fresh
        // VoiceRecognizeListener.
        AsrInitListener.this.state.recognizerListener = null;
        AsrInitListener.this.state.engineType = -1;
    }
}
