/*
 * Receives a hint string before a message is spoken and decides whether to play it. Playback is
 * cancelled when the hint is non-empty, is not the low-volume hint, and the activity's noNetwork
 * flag is false. In that case the hint is shown as a toast, a network error also fills the TTS
 * report with failure details, and the adapter's progress for the timestamp is reset. Otherwise
 * the TTS player is created on first use, audio focus with forced ducking is requested once, any
 * hint is shown as a toast, and the text is played.
 */
package app.hear.listener;

import android.content.Context;
import android.media.AudioFocusRequest;
import android.text.TextUtils;

import com.vivo.accessibility.R;
import com.vivo.accessibility.hear.activity.VoiceMsgActivity;

import rx.func.ValueConsumer;
import app.tts.TtsPlayerController.EngineInitListener;
import app.tts.TtsPlayerController.PlayerInitCallback;
import com.vivo.accessibility.lib.util.AppAudioManager;
import app.util.SharedPrefsHelper;
import app.util.ToastUtils;
import app.voice.HearTtsPlayerController;
import app.voice.HearTtsPlayerController.SpeakerPrefListener;

public final class VoiceStartConsumer implements ValueConsumer {
    public final VoiceMsgActivity activity;
    /**
     * Identifies the message being played. It is passed to the player, or to the adapter when
     * progress is reset.
     */
    public final long timestamp;
    public final String text;

    public VoiceStartConsumer(VoiceMsgActivity activity, long timestamp, String text) {
        this.activity = activity;
        this.timestamp = timestamp;
        this.text = text;
    }

    @Override
    public final void accept(Object obj) {
        VoiceMsgActivity voiceMsgActivity = this.activity;
        long timestamp = this.timestamp;
        String text = this.text;
        String hint = (String) obj;
        // An empty hint or the low-volume hint both fall through to playback below.
        if (!TextUtils.isEmpty(hint) && !TextUtils.equals(hint, voiceMsgActivity.getString(R.string.hear_volume_lower_hint)) && !voiceMsgActivity.noNetwork) {
            ToastUtils.showToast(0, hint);
            if (TextUtils.equals(voiceMsgActivity.getNetErrorTip(), hint)) {
                // A network failure is recorded as error code 1 with a fail result, trigger type
                // auto, zero speak time, and the current engine and speaker.
                voiceMsgActivity.ttsReport.setReason("not connect net");
                voiceMsgActivity.ttsReport.setErrorCode(1);
                voiceMsgActivity.speakTime = 0L;
                voiceMsgActivity.ttsReport.setResult("fail");
                voiceMsgActivity.ttsReport.setTriggerType("auto");
                voiceMsgActivity.ttsReport.setEngine(voiceMsgActivity.ttsEngine);
                voiceMsgActivity.ttsReport.setSpeaker(voiceMsgActivity.ttsSpeaker);
            }
            if (voiceMsgActivity.adapter != null) {
                voiceMsgActivity.adapter.refreshProgress(0, timestamp, true, true);
                return;
            }
            return;
        }
        // The player is built once and kept on the activity. Later calls reuse it and skip the
        // preference reads below.
        if (voiceMsgActivity.ttsPlayer == null) {
            HearTtsPlayerController voiceEngine = new HearTtsPlayerController();
            Boolean defaultOffline = voiceEngine.offline = Boolean.FALSE;
            voiceEngine.initCallback = new PlayerInitCallback(voiceEngine);
            voiceEngine.initListener = new EngineInitListener(voiceEngine);
            voiceEngine.context = voiceMsgActivity.getApplicationContext();
            voiceEngine.playMode = 0;
            voiceEngine.setPrefsListener(new SpeakerPrefListener(voiceEngine));
            // The offline flag read from preferences decides which default is used when reading
            // the stored speaker name.
            voiceEngine.offline = (Boolean) SharedPrefsHelper.getPreference(defaultOffline, "com.vivo.accessibility_preferences", "sp_voice_offline");
            if (!voiceEngine.offline) {
                voiceEngine.setEngineName((String) SharedPrefsHelper.getPreference("yiyi", "com.vivo.accessibility_preferences", "speaker_key_name"));
                String speaker = voiceEngine.getEngineName();
                // The "yige" speaker is only used offline
                if (speaker.equals("yige")) {
                    voiceEngine.setEngineName("yiyi");
                    // The replacement is also written back to preferences, so later reads no
                    // longer find the offline-only speaker.
                    SharedPrefsHelper.setDefaultPreference("yiyi", "speaker_key_name");
                }
            } else {
                voiceEngine.setEngineName((String) SharedPrefsHelper.getPreference("yige", "com.vivo.accessibility_preferences", "speaker_key_name"));
            }
            SpeakerPrefListener prefsListener = voiceEngine.getPrefsListener();
            // The listener is registered on the app's preferences file so that later speaker
            // changes reach the player.
            SharedPrefsHelper.getAppContext().getSharedPreferences("com.vivo.accessibility_preferences", Context.MODE_PRIVATE).registerOnSharedPreferenceChangeListener(prefsListener);
            voiceMsgActivity.ttsPlayer = voiceEngine;
        }
        if (voiceMsgActivity.ttsPlayer != null) {
            // Focus is requested only while no request is stored. The request is kept on the
            // activity, so it is not built or requested again.
            if (voiceMsgActivity.duckFocusRequest == null) {
                voiceMsgActivity.duckFocusRequest = new AudioFocusRequest.Builder(3).setForceDucking(true).build();
                AppAudioManager audioHelper = voiceMsgActivity.getAudioManagerWrapper();
                AudioFocusRequest request = voiceMsgActivity.duckFocusRequest;
                audioHelper.audioManager.requestAudioFocus(request);
            }
            // A non-empty hint here can only be the low-volume hint or one received while
            // noNetwork is set. It is shown without stopping playback.
            if (!TextUtils.isEmpty(hint)) {
                ToastUtils.showToast(0, hint);
            }
            voiceMsgActivity.ttsPlayer.play(text, timestamp, voiceMsgActivity.ttsListener);
        }
    }
}
