/*
 * Applies changes to three shared preference keys to the running voice message activity: improved
 * listening, offline voice mode, and language mode. The offline key changes the most state. It
 * updates the activity's offline flag, moves speech recognition to the new mode, stops any speech
 * in progress, and switches the text-to-speech controller to the engine and speaker for that mode.
 */
package app.hear.listener;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.vivo.accessibility.hear.activity.VoiceMsgActivity;
import com.vivo.accessibility.hear.ui.VoiceMsgRecyclerAdapter;
import com.vivo.speechsdk.asr.api.ASREngine;

import hear.ui.ImproveStateUtil;
import app.speech.AsrSession;
import app.tts.TtsFactory;
import app.tts.TtsPlayerController;
import app.util.LogUtil2;
import app.util.SharedPrefsHelper;
import app.voice.VoiceController;
import app.voice.HearTtsPlayerController;

public final class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    private final VoiceMsgActivity activity;

    public PreferenceChangeListener(VoiceMsgActivity voiceMsgActivity) {
        this.activity = voiceMsgActivity;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        // Other keys fall through every branch and are ignored.
        if (TextUtils.equals(str, "sp_improve_listening")) {
            // Read again from the preferences file instead of taken from the sharedPreferences
            // argument, with false as the default when the key is missing.
            this.activity.improveListening = (Boolean) SharedPrefsHelper.getPreference(false, "com.vivo.accessibility_preferences", "sp_improve_listening");
            StringBuilder sb = new StringBuilder();
            sb.append("on improve change ");
            sb.append(this.activity.improveListening);
            LogUtil2.logDebug("VoiceMsgActivity", sb.toString());
            ImproveStateUtil.updateImproveState(this.activity.improveListening);
        } else if (TextUtils.equals(str, "sp_voice_offline")) {
            // updateOfflineState must run first, because every later step reads
            // activity.isOffline.
            this.activity.updateOfflineState();
            VoiceController voiceController = this.activity.voiceController;
            if (voiceController != null) {
                boolean offline = this.activity.isOffline;
                LogUtil2.logInfo("ListenerVoiceController", "offlineStatusChange , offline = " + offline);
                // The controller's local-first flag follows the offline state.
                voiceController.localFirst = offline;
                AsrSession asrSession = voiceController.engine;
                if (asrSession != null) {
                    // The session's listener is detached before its engine is destroyed, so no
                    // callbacks come from the engine being torn down. The session object itself is
                    // kept.
                    asrSession.listener = null;
                    ASREngine engine = asrSession.asrEngine;
                    if (engine != null) {
                        engine.destroy();
                    }
                }
            }
            if (this.activity.ttsPlayer != null) {
                VoiceMsgRecyclerAdapter voiceMsgRecyclerAdapter = this.activity.adapter;
                // If a message is being read, its progress is set to 100 before speech stops, so
                // the row shows as finished and not cut off halfway.
                if (voiceMsgRecyclerAdapter.getSpeakingId() != -1) {
                    voiceMsgRecyclerAdapter.refreshProgress(100, voiceMsgRecyclerAdapter.getSpeakingId(), true, false);
                }
                // Speech is stopped before the offline flag changes, so stopTts still acts on the
                // engine for the old mode.
                this.activity.stopTts(null);
                HearTtsPlayerController ttsController = this.activity.ttsPlayer;
                boolean offline = this.activity.isOffline;
                LogUtil2.logInfo("HearTtsPlayerController", "offlineStatusChange,offline =" + offline);
                ttsController.offline = offline;
                // Releases the engine of the old type: 1 online, 2 offline.
                TtsFactory.release(ttsController.offline ? 1 : 2);
                if (!ttsController.offline) {
                    // Online mode loads the stored speaker name with "yiyi" as its default, and
                    // offline mode uses "yige" as its default, so each mode falls back to its own
                    // speaker.
                    ttsController.setEngineName((String) SharedPrefsHelper.getPreference("yiyi", "com.vivo.accessibility_preferences", "speaker_key_name"));
                } else {
                    ttsController.setEngineName((String) SharedPrefsHelper.getPreference("yige", "com.vivo.accessibility_preferences", "speaker_key_name"));
                }
                if (ttsController.engine != null) {
                    // The engine reference is cleared after the name is set.
                    ttsController.engine = null;
                }
            }
        } else if (TextUtils.equals(str, "sp_language_mode")) {
            // An integer read with 0 as its default. The adapter gets the same value and redraws
            // every row, because the language mode can change how each message is shown.
            this.activity.languageMode = ((Integer) SharedPrefsHelper.getPreference(0, "com.vivo.accessibility_preferences", "sp_language_mode")).intValue();
            if (this.activity.adapter != null) {
                this.activity.adapter.languageMode = this.activity.languageMode;
                this.activity.adapter.notifyDataSetChanged();
            }
        }
    }
}
