/*
 * Receives the speech SDK init result for a VoiceController. Failure is reported to the activity
 * as message type -1 with a code and msg map. Success resets a stale recognizer state to 0 and,
 * when online use is allowed, creates the recognizer, then applies the stored improve-listening
 * preference.
 */
package app.voice;

import hear.ui.ImproveStateUtil;

import app.util.LogUtil2;
import app.util.SharedPrefsHelper;

import app.sdk.InitListener;

import app.speech.AsrSession;

import com.vivo.speechsdk.asr.api.ASREngine;

import java.util.HashMap;

/**
 * Implementation of InitListener for SpeechSDK.
 * This class handles initialization results.
 */
public final class InitCallback implements InitListener {

    public final VoiceController controller;

    public InitCallback(VoiceController controller) {
        this.controller = controller;
    }

    @Override
    public final void onInitFailed(int errorCode, String errorMessage) {
        LogUtil2.logInfo("ListenerVoiceController", "onInitFailed code:" + errorCode + " msg:" + errorMessage);
        VoiceController controller = this.controller;
        HashMap result = VoiceController.buildResult(errorCode, errorMessage);
        controller.postToActivity(-1, result);
    }

    @Override
    public final void onInitSuccess() {
        VoiceController controller = this.controller;
        // State 1 means creation is already under way, so it is left alone; otherwise a missing or
        // uninitialized engine resets it to 0.
        if (controller.initStatus.state == 1) {
            // Already initializing, skip.
        } else {
            AsrSession engine = controller.engine;
            if (engine == null) {
                controller.initStatus.state = 0;
                LogUtil2.logDebug("ListenerVoiceController", "reset SpeechRecognizeInitStatus");
            } else {
                ASREngine asrEngine = engine.asrEngine;
                if (asrEngine == null || !asrEngine.isInit()) {
                    controller.initStatus.state = 0;
                    LogUtil2.logDebug("ListenerVoiceController", "reset SpeechRecognizeInitStatus");
                }
            }
        }
        // netEnabled gates creation first, and a state left at 2 by a live engine never triggers a
        // new recognizer.
        if (controller.netEnabled && controller.initStatus.state == 0) {
            VoiceController controller2 = this.controller;
            boolean netDisabled = controller2.netDisabled;
            boolean localFirst = controller2.localFirst;

            // Example: netDisabled true with localFirst false skips creation, while localFirst
            // true creates the recognizer even when the network is disabled.
            if (!netDisabled || localFirst) {
                controller2.createRecognizer();
            }
        }
        boolean improveEnabled = (Boolean) SharedPrefsHelper.getPreference(false, "com.vivo.accessibility_preferences", "sp_improve_listening");
        ImproveStateUtil.updateImproveState(improveEnabled);
    }
}
