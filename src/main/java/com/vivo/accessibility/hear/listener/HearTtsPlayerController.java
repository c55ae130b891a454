/*
 * Speaks text through the TTS engine that TtsFactory holds under key 1. It uses the speaker name
 * stored in shared preferences and keeps it current through a change listener. playTts speaks at
 * once when the inherited engine is initialized. Otherwise it stores the text and id as pending
 * and starts whichever initialization step the speech SDK state allows. The fields speaker,
 * ttsEngine, initStatus, speakAdapter and the pending values are inherited from
 * BaseTtsPlayerController. destroy releases the engine and must also run so the preference
 * listener is removed.
 */
package com.vivo.accessibility.hear.listener;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.text.TextUtils;

import com.vivo.accessibility.asr.SdkStatus;
import com.vivo.accessibility.asr.VoiceSpeechSdk;
import com.vivo.accessibility.asr.tts.BaseTtsPlayerController;
import com.vivo.accessibility.asr.tts.RoleConfig;
import com.vivo.accessibility.asr.tts.SynthesiseSpeakAdapter;
import com.vivo.accessibility.asr.tts.TtsFactory;
import com.vivo.accessibility.lib.util.Logit;
import com.vivo.accessibility.lib.util.SPUtils;

public class HearTtsPlayerController extends BaseTtsPlayerController implements SharedPreferences.OnSharedPreferenceChangeListener {
    public HearTtsPlayerController(Context context) {
        super(context);
        // The listener registered below keeps this value in step with later changes. The
        // registration stays active until destroy unregisters it.
        speaker = (String) SPUtils.get("speaker_key_name", "yige");
        SPUtils.registerChangeListener("com.vivo.accessibility_preferences", this);
    }

    @Override
    public void destroy() {
        if (ttsEngine != null) {
            // The factory's engine is destroyed only when this controller holds a reference to it.
            TtsFactory.destroyEngine(1);
            ttsEngine = null;
        }
        SPUtils.unregisterChangeListener("com.vivo.accessibility_preferences", this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // Other keys are ignored. The new value is read through SPUtils with the same default
        // rather than from prefs.
        if (TextUtils.equals(key, "speaker_key_name")) {
            speaker = (String) SPUtils.get("speaker_key_name", "yige");
        }
    }

    @Override
    public void playTts(String text, long id, SynthesiseSpeakAdapter adapter) {
        // Stored even when this call only queues the text, so a later speak can use it.
        speakAdapter = adapter;

        // A held engine reference is checked against the factory again. If the factory returns
        // null, the status is reset so the branch below starts initialization again.
        if (ttsEngine != null) {
            ttsEngine = TtsFactory.findTtsEngine(1);
            if (ttsEngine == null) {
                initStatus.setTtsInitStatus(SdkStatus.UNINITIALIZED);
            }
        }

        // In this branch nothing is spoken in this call. The text and id are kept as pending, then
        // the method returns after at most one initialization step.
        if (ttsEngine == null || initStatus.getTtsInitStatus() != SdkStatus.INITIALIZED) {
            pendingId = id;
            pendingText = text;
            boolean netEnable = (Boolean) SPUtils.get("sp_privacy_dia", Boolean.valueOf(false));
            Logit.i("TtsPlayerController", "initTtsSdkReal : " + initStatus + "net enable " + netEnable);
            VoiceSpeechSdk instance = VoiceSpeechSdk.getInstance();
            int speechStatus = instance.getSpeechStatus();
            // With the SDK uninitialized, the whole SDK is initialized. With it initialized, the
            // network flag is applied and the online TTS is created. In any other state, such as
            // initializing, nothing starts.
            if (speechStatus == SdkStatus.UNINITIALIZED) {
                initEngine(context, netEnable, speechSdkInitListener);
            } else if (speechStatus == SdkStatus.INITIALIZED) {
                instance.setSpeechSdkNet(netEnable);
                int ttsInitStatus = initStatus.getTtsInitStatus();
                // A status left at a non-initializing value with no usable engine is reset. For
                // example, INITIALIZED with ttsEngine null becomes UNINITIALIZED, which leads to
                // createVivoOnlineTts below.
                if (ttsInitStatus != SdkStatus.INITIALIZING) {
                    if (ttsEngine == null || !ttsEngine.isInit()) {
                        initStatus.setTtsInitStatus(SdkStatus.UNINITIALIZED);
                        Logit.d("TtsPlayerController", "reset TtsInitStatus");
                    }
                }
                // This reads the status again, so a reset made just above takes effect in this
                // call.
                if (initStatus.getTtsInitStatus() == SdkStatus.UNINITIALIZED) {
                    createVivoOnlineTts();
                } else {
                    Logit.d("TtsPlayerController", "online tts is initializing or has callback!");
                }
            } else {
                Logit.d("TtsPlayerController", "tts sdk is initializing!");
            }
            return;
        }
        pendingId = id;
        pendingText = text;
        // Null or empty text skips speaking, but pendingText is still cleared below.
        if (!TextUtils.isEmpty(pendingText)) {
            // Stopping first makes a new request cut off playback that is still running.
            stopTts();
            // Plays on the music stream without requesting audio focus, with the local-key option
            // turned off.
            RoleConfig confg = new RoleConfig.Builder()
                    .withSpeaker(speaker)
                    .withKeyLocal(false)
                    .withStreamType(AudioManager.STREAM_MUSIC)
                    .withText(pendingText)
                    .withRequestFocus(false)
                    .withId(id)
                    .withVivoAppIdType(null)
                    .build();
            Logit.d("HearTtsPlayerController", "speak ");
            ttsEngine.speak(confg, adapter);
        }
        // Only the text is cleared after the ready path. pendingId keeps the last id.
        pendingText = null;
    }
}
