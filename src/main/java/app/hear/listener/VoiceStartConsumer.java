package app.hear.listener;

import android.media.AudioFocusRequest;
import android.text.TextUtils;

import com.vivo.accessibility.R;
import com.vivo.accessibility.hear.activity.VoiceMsgActivity;

import config.VoiceParams;
import rx.func.ValueConsumer;
import tts.TtsEngine.EngineInitListener;
import tts.TtsEngine.PlayerInitCallback;
import util.AudioHelper;
import app.util.SharedPrefsHelper;
import app.util.ToastUtils;
import voice.VoiceEngine;
import voice.VoiceEngine.PrefsListener;

/**
 * Receives the hint from the volume or network check and either reports it and stops, or speaks
 * the text.
 */
public final class VoiceStartConsumer implements ValueConsumer {
    public final VoiceMsgActivity activity;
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
        int funId = VoiceMsgActivity.FLAG;
        // Stop and show the hint unless it is empty or the low-volume hint, or noNetwork is set;
        // the low-volume hint still lets speech go ahead.
        if (!TextUtils.isEmpty(hint) && !TextUtils.equals(hint, voiceMsgActivity.getString(R.string.hear_volume_lower_hint)) && !voiceMsgActivity.noNetwork) {
            ToastUtils.showToast(hint);
            if (TextUtils.equals(voiceMsgActivity.getNetErrorTip(), hint)) {
                voiceMsgActivity.ttsReporter.setErrorMessage("not connect net");
                voiceMsgActivity.ttsReporter.setErrorCode(1);
                voiceMsgActivity.speakTime = 0L;
                voiceMsgActivity.ttsReporter.setResult("fail");
                voiceMsgActivity.ttsReporter.setSource("auto");
                voiceMsgActivity.ttsReporter.setAlgorithm(voiceMsgActivity.ttsMode);
                voiceMsgActivity.ttsReporter.setVoice(voiceMsgActivity.ttsVoice);
            }
            if (voiceMsgActivity.adapter != null) {
                // Resets progress for this message's timestamp because playback will not start.
                voiceMsgActivity.adapter.refreshProgress(0, timestamp, true, true);
                return;
            }
            return;
        }
        // The engine is built lazily on first speak and kept on the activity for reuse.
        if (voiceMsgActivity.voiceEngine == null) {
            VoiceEngine voiceEngine = new VoiceEngine();
            Boolean defaultOffline = voiceEngine.offline = Boolean.FALSE;
            voiceEngine.playerInit = new PlayerInitCallback(voiceEngine);
            voiceEngine.engineInit = new EngineInitListener(voiceEngine);
            voiceEngine.context = voiceMsgActivity.getApplicationContext();
            VoiceParams voiceParams = new VoiceParams();
            voiceParams.mode = 0;
            voiceEngine.params = voiceParams;
            voiceEngine.prefsListener = new PrefsListener(voiceEngine);
            voiceEngine.offline = (Boolean) SharedPrefsHelper.getPreference(defaultOffline, "com.vivo.accessibility_preferences", "sp_voice_offline");
            // Online uses engine type 1 and defaults to speaker "yiyi"; offline uses type 2 and
            // defaults to "yige".
            if (!voiceEngine.offline) {
                voiceEngine.engineType = 1;
                voiceEngine.speaker = (String) SharedPrefsHelper.getPreference("yiyi", "com.vivo.accessibility_preferences", "speaker_key_name");
                String speaker = voiceEngine.speaker;
                // The "yige" speaker is only used offline
                if (speaker.equals("yige")) {
                    voiceEngine.speaker = "yiyi";
                    SharedPrefsHelper.setDefaultPreference("yiyi", "speaker_key_name");
                }
            } else {
                voiceEngine.engineType = 2;
                voiceEngine.speaker = (String) SharedPrefsHelper.getPreference("yige", "com.vivo.accessibility_preferences", "speaker_key_name");
            }
            PrefsListener prefsListener = voiceEngine.prefsListener;
            // The listener is registered on the same preferences file that was read above.
            SharedPrefsHelper.getAppContext().getSharedPreferences("com.vivo.accessibility_preferences", 0).registerOnSharedPreferenceChangeListener(prefsListener);
            voiceMsgActivity.voiceEngine = voiceEngine;
        }
        if (voiceMsgActivity.voiceEngine != null) {
            // Audio focus with forced ducking is requested only once, while no request is stored.
            if (voiceMsgActivity.duckFocusRequest == null) {
                voiceMsgActivity.duckFocusRequest = new AudioFocusRequest.Builder(3).setForceDucking(true).build();
                AudioHelper audioHelper = voiceMsgActivity.getAudioHelper();
                AudioFocusRequest request = voiceMsgActivity.duckFocusRequest;
                audioHelper.audioManager.requestAudioFocus(request);
            }
            if (!TextUtils.isEmpty(hint)) {
                ToastUtils.showToast(hint);
            }
            voiceMsgActivity.voiceEngine.speak(text, timestamp, voiceMsgActivity.speakOnly);
        }
    }
}
