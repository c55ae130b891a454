/*
 * Keeps one text-to-speech engine per controller and its init status, and speaks text left waiting
 * while the engine starts. When the speech SDK reports ready, sdkInitListener asks TtsFactory for
 * the type-1 engine through createVivoOnlineTts, passing synthesiseInitListener. On success,
 * synthesiseInitListener marks the status INITIALIZED and hands pendingText, pendingId and
 * speakAdapter to the subclass's playTts. On failure it resets the status and drops the pending
 * text. stopTts and ttsIsSpeaking act only while the status is INITIALIZED.
 */
package com.vivo.accessibility.asr.tts;

import android.content.Context;

import com.vivo.accessibility.asr.ISpeechSdkInitListener;
import com.vivo.accessibility.asr.SdkStatus;
import com.vivo.accessibility.asr.control.BaseEngineController;
import com.vivo.accessibility.lib.util.Logit;

/**
 * 代理类 对外的 封装类 供使用者 使用
 * 例如 asr的tts channel 和 正常场景的tts channel
 */
public abstract class BaseTtsPlayerController extends BaseEngineController {
    public BaseTtsEngine ttsEngine;
    public Context context;
    /**
     * Volatile, so a status written inside an init callback is seen by calls made on other
     * threads.
     */
    public volatile SdkStatus.TtsInitStatus initStatus;
    public SynthesiseSpeakAdapter speakAdapter;
    public String speaker = "yige";
    /**
     * Text kept until init succeeds, then passed to playTts together with pendingId and
     * speakAdapter.
     */
    public String pendingText;
    public long pendingId;

    public BaseTtsPlayerController(Context context) {
        this.context = context;
        this.initStatus = new SdkStatus.TtsInitStatus();
    }

    // 释放Engine 和 Client
    public abstract void destroy();

    public ISpeechSdkInitListener sdkInitListener = new ISpeechSdkInitListener() {
        @Override
        public void onInitFailed(int ret, String desc) {
            Logit.i("TtsPlayerController", "onInitFailed code:" + ret + " msg:" + desc);
        }

        @Override
        public void onInitSuccess() {
            // 状态不是正在初始化且引擎未初始化，则重置状态
            if (initStatus.getTtsInitStatus() != SdkStatus.INITIALIZING) {
                if (ttsEngine == null || (!ttsEngine.isInit())) {
                    initStatus.setTtsInitStatus(SdkStatus.UNINITIALIZED);
                    Logit.d("TtsPlayerController", "reset TtsInitStatus");
                }
            }
            // An INITIALIZING status is left alone, because the init already under way will answer
            // through synthesiseInitListener. An INITIALIZED status with a live engine is also
            // left alone.
            if (initStatus.getTtsInitStatus() == SdkStatus.UNINITIALIZED) {
                createVivoOnlineTts();
            }
        }
    };

    public ISynthesiseInitListener synthesiseInitListener = new ISynthesiseInitListener() {
        @Override
        public void onInitSuccess(int type) {
            Logit.d("TtsPlayerController", "tts init success");
            // For an engine that is already ready, buildTtsEngine calls this listener before it
            // returns, so ttsEngine has not been assigned yet and is read from the factory.
            if (ttsEngine == null) {
                ttsEngine = TtsFactory.findTtsEngine(1);
            }
            initStatus.setTtsInitStatus(SdkStatus.INITIALIZED);
            // pendingText can be null here, for example when nothing was waiting, so playTts
            // implementations receive null text.
            playTts(pendingText, pendingId, speakAdapter);
        }

        @Override
        public void onInitFailed(int type, int code, String desc) {
            initStatus.setTtsInitStatus(SdkStatus.UNINITIALIZED);
            // Cleared so that a later successful init does not replay text that was queued before
            // this failure.
            pendingText = null;
        }
    };


    /**
     * create tts engine
     */
    public void createVivoOnlineTts() {
        // An old engine is torn down first, but not the one TtsFactory still keeps, which other
        // controllers may share: buildTtsEngine returns that same instance.
        if (this.ttsEngine != null && this.ttsEngine != TtsFactory.findTtsEngine(1)) {
            this.ttsEngine.destroyEngine();
        }
        // For an engine that is already ready, synthesiseInitListener has already run inside this
        // call before the assignment.
        this.ttsEngine = TtsFactory.buildTtsEngine(context, 1,
                synthesiseInitListener);
    }

    public void stopTts() {
        if (ttsEngine != null && initStatus.getTtsInitStatus() == SdkStatus.INITIALIZED) {
            Logit.d("TtsPlayerController", "stop tts ");
            ttsEngine.stop();
        }
    }

    /**
     * Subclasses speak the text. synthesiseInitListener also calls this after init, with whatever
     * text is pending.
     */
    public abstract void playTts(String msg, long id, SynthesiseSpeakAdapter speakAdapter);

    public boolean ttsIsSpeaking() {
        if (ttsEngine != null && initStatus.getTtsInitStatus() == SdkStatus.INITIALIZED) {
            return ttsEngine.isSpeaking();
        }
        return false;
    }
}
