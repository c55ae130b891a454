/*
 * Mapper that runs before a message is played. If the voice controller exists and is not busy, it
 * stops speech recognition on the UI thread and marks recording to resume after TTS. It then
 * returns a hint: the network error tip when offline, the low-volume hint when the stream 3 volume
 * is under 7, or an empty string.
 */
package app.hear.listener;

import com.vivo.accessibility.R;
import com.vivo.accessibility.hear.activity.VoiceMsgActivity;

import rx.func.Mapper;

public final class VolumeStateSupplier implements Mapper {
    public final VoiceMsgActivity activity;

    public VolumeStateSupplier(VoiceMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object apply(Object obj) {
        VoiceMsgActivity voiceMsgActivity = this.activity;
        if (voiceMsgActivity.voiceController != null && !voiceMsgActivity.voiceController.isBusy()) {
            voiceMsgActivity.volumeHintActive = true;
            voiceMsgActivity.volumeHintHandled = false;
            // Recognition pauses while the message is spoken and restarts when playback ends.
            voiceMsgActivity.runOnUiThread(() -> {
                voiceMsgActivity.stopRecognizeByType("");
                voiceMsgActivity.pendingRecordAfterTts = true;
            });
        }
        int streamVolume = voiceMsgActivity.getAudioManagerWrapper().audioManager.getStreamVolume(3);
        // Scale down on devices reporting more than 100 volume steps
        if (voiceMsgActivity.getAudioManagerWrapper().audioManager.getStreamMaxVolume(3) > 100) {
            // Example: a level of 85 on a 150-step scale becomes 8, which is then compared against
            // 7.
            streamVolume /= 10;
        }
        int i = streamVolume;
        // The network check applies only while noNetwork is false. With that flag set, only the
        // volume is checked, so a level of 6 gives the low-volume hint and 7 gives an empty
        // string.
        return !sysinfo.DeviceUtils.isNetworkAvailable() && !voiceMsgActivity.noNetwork ? voiceMsgActivity.getNetErrorTip() : i < 7 ? voiceMsgActivity.getString(R.string.hear_volume_lower_hint) : "";
    }
}
