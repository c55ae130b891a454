/*
 * Stops speech recognition in the voice message activity when another app asks to play audio
 * briefly while this app lowers its volume.
 */
package app.hear.listener;

import android.media.AudioManager;

import com.vivo.accessibility.hear.activity.VoiceMsgActivity;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    private final VoiceMsgActivity activity;

    public AudioFocusListener(VoiceMsgActivity voiceMsgActivity) {
        this.activity = voiceMsgActivity;
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        // Only a transient loss that allows ducking is handled; every other focus change,
        // including a permanent loss or a regain, is ignored.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
            VoiceMsgActivity voiceMsgActivity = this.activity;
            // The recording flag is cleared before recognition is stopped with type "6".
            voiceMsgActivity.recording = false;
            voiceMsgActivity.stopRecognizeByType("6");
        }
    }
}
