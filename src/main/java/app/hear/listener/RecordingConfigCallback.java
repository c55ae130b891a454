/*
 * Responds to changes in the device's audio recording configuration while the voice message
 * activity is open. Handling is throttled, and the first change after a gap of at least 300 ms is
 * processed. A processed change stops speech in progress and records it as an automatic
 * interruption. When the voice controller is not busy, the callback looks for another app that is
 * recording. If one is found, recognition stops, the record button is reset, and a conflict toast
 * names that app. A one-shot isUserNeedStart flag suppresses the stop and toast once.
 */
package app.hear.listener;

import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.AudioRecordingConfiguration;
import android.text.TextUtils;

import com.vivo.accessibility.R;
import com.vivo.accessibility.hear.activity.VoiceMsgActivity;

import hear.ui.CommonWordContract;
import sysinfo.DeviceUtils;
import app.tts.TtsPlayerController;
import com.vivo.accessibility.lib.util.AppAudioManager;
import app.util.LogUtil2;
import app.util.ToastUtils;
import app.voice.VoiceController;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.List;

public final class RecordingConfigCallback extends AudioManager.AudioRecordingCallback {
    private final VoiceMsgActivity activity;

    public RecordingConfigCallback(VoiceMsgActivity voiceMsgActivity) {
        super();
        this.activity = voiceMsgActivity;
    }

    @Override
    public final void onRecordingConfigChanged(List<AudioRecordingConfiguration> configs) {
        super.onRecordingConfigChanged(configs);
        // Each throttled call also moves the timestamp forward, so the window slides. With events
        // at 0, 200, 400 and 800 ms and an old timestamp, the event at 0 is handled, 200 and 400
        // are skipped (each less than 300 ms after the one before), and 800 is handled. Skipped
        // calls return here and leave isUserNeedStart unchanged.
        if (System.currentTimeMillis() - this.activity.lastRecordingCheckTime < 300) {
            this.activity.lastRecordingCheckTime = System.currentTimeMillis();
            return;
        }
        this.activity.lastRecordingCheckTime = System.currentTimeMillis();
        // An empty or null list skips all checks; only isUserNeedStart is reset at the end.
        if (!DeviceUtils.isEmpty(configs)) {
            VoiceMsgActivity voiceMsgActivity = this.activity;
            TtsPlayerController ttsPlayerController = voiceMsgActivity.ttsPlayer;
            boolean isSpeaking = false;
            if (ttsPlayerController != null && ttsPlayerController.isPlaying()) {
                isSpeaking = true;
            }
            StringBuilder speakingMsg = new StringBuilder();
            speakingMsg.append("onRecordingConfigChanged, isSpeaking: ");
            speakingMsg.append(isSpeaking);
            LogUtil2.logInfo("VoiceMsgActivity", speakingMsg.toString());
            // Playback is interrupted automatically because recording has changed; the stats
            // fields are set before stopTts(null) stops it.
            if (isSpeaking) {
                voiceMsgActivity.ttsReport.setResult("1");
                voiceMsgActivity.ttsReport.setErrorCode(1);
                voiceMsgActivity.ttsReport.setReason("interrupt");
                voiceMsgActivity.ttsReport.setTriggerType("auto");
                voiceMsgActivity.ttsReport.setSpeaker(voiceMsgActivity.ttsSpeaker);
                voiceMsgActivity.ttsReport.setEngine(voiceMsgActivity.ttsEngine);
                voiceMsgActivity.stopTts(null);
            }
            VoiceController voiceController = voiceMsgActivity.voiceController;
            // The check for another app recording runs only when a controller exists and isBusy()
            // is false. The conflict name is cleared first, so a name from an earlier event cannot
            // carry over.
            if (voiceController != null && !voiceController.isBusy()) {
                voiceMsgActivity.conflictAppName = "";
                voiceMsgActivity.audioManagerWrapper = voiceMsgActivity.getAudioManagerWrapper();
                // This list comes from the activity's AudioManager, not from the configs argument.
                // size is used only for the log line.
                List<AudioRecordingConfiguration> activeRecordingConfigurations = voiceMsgActivity.audioManagerWrapper.audioManager != null ? voiceMsgActivity.audioManagerWrapper.audioManager.getActiveRecordingConfigurations() : null;
                int size = activeRecordingConfigurations != null ? activeRecordingConfigurations.size() : 0;
                // Despite its name, this flag is true when the list has at least one entry. Later
                // it is set again to mean that a package other than this app's was found.
                boolean isEmpty = activeRecordingConfigurations != null ? activeRecordingConfigurations.isEmpty() ^ true : false;
                String str = "";
                if (isEmpty) {
                    PackageManager packageManager = voiceMsgActivity.getPackageManager();
                    Iterator<AudioRecordingConfiguration> it = activeRecordingConfigurations.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        // The loop stops at the first entry whose package name is not this app's
                        // own. Entries from this app are skipped.
                        AudioRecordingConfiguration next = it.next();
                        String name;
                        if (next != null) {
                            // The PackageManager fetched before the loop is reused when present,
                            // and the activity is asked again only if that was null.
                            PackageManager manager = packageManager == null ? voiceMsgActivity.getPackageManager() : packageManager;
                            AppAudioManager audioHelper = voiceMsgActivity.getAudioManagerWrapper();
                            voiceMsgActivity.audioManagerWrapper = audioHelper;
                            int clientUid;
                            try {
                                // getClientUid is a hidden API, so it is looked up by reflection
                                if (audioHelper.recordingClientUidMethod == null) {
                                    // The Method is cached in the audio manager wrapper once
                                    // looked up, so later events do not repeat the reflective
                                    // search.
                                    audioHelper.recordingClientUidMethod = AudioRecordingConfiguration.class.getDeclaredMethod("getClientUid");
                                }
                                clientUid = (Integer) audioHelper.recordingClientUidMethod.invoke(next);
                            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                                LogUtil2.logError("CaptionAudioManager", "getClientUid error, ignore!!!");
                                // If the lookup or call fails, uid -1 is used and the loop
                                // continues with whatever name getNameForUid gives for it.
                                clientUid = -1;
                            }
                            name = manager.getNameForUid(clientUid);
                        } else {
                            // A null entry yields "". Since "" is not this app's package name, the
                            // loop stops there with an empty name, and the flag below becomes
                            // false.
                            name = "";
                        }
                        if (!CommonWordContract.ownPackageName.equals(name)) {
                            str = name;
                            break;
                        }
                    }
                    // From here on, the flag is true only if a non-empty foreign package name was
                    // found.
                    isEmpty = !TextUtils.isEmpty(str);
                    if (isEmpty) {
                        try {
                            // The user-visible app label is looked up for the toast. If the
                            // package cannot be found, the error is logged and the name stays
                            // empty, so the generic toast is used.
                            voiceMsgActivity.conflictAppName = packageManager.getApplicationLabel(packageManager.getApplicationInfo(str, PackageManager.GET_META_DATA)).toString();
                        } catch (PackageManager.NameNotFoundException e) {
                            LogUtil2.logError("VoiceMsgActivity", e.getMessage());
                        }
                    }
                }
                StringBuilder sb = new StringBuilder();
                sb.append("isBackRecording,  ");
                sb.append(isEmpty);
                sb.append(", appName: ");
                sb.append(voiceMsgActivity.conflictAppName);
                sb.append(", pkName: ");
                sb.append(str);
                sb.append(", size: ");
                sb.append(size);
                String msg1 = sb.toString();
                LogUtil2.logInfo("VoiceMsgActivity", msg1);
                if (isEmpty) {
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("mIsUserNeedStart ");
                    sb2.append(voiceMsgActivity.isUserNeedStart);
                    sb2.append(", ");
                    sb2.append(voiceMsgActivity.voiceController.recognizeStatus);
                    String msg2 = sb2.toString();
                    LogUtil2.logDebug("VoiceMsgActivity", msg2);
                    // When isUserNeedStart is set, this one conflict is tolerated: recognition
                    // keeps running and no toast is shown. The flag is then cleared below so the
                    // next conflict is handled.
                    if (!voiceMsgActivity.isUserNeedStart) {
                        // Recognition is stopped with type "4" before the record button is reset
                        // and the user is told which app holds the microphone.
                        voiceMsgActivity.stopRecognizeByType("4");
                        voiceMsgActivity.recordView.setRecordState(1);
                        if (TextUtils.isEmpty(voiceMsgActivity.conflictAppName)) {
                            ToastUtils.showToastOnce(voiceMsgActivity.getString(R.string.hear_record_conflict_tip_other));
                        } else {
                            ToastUtils.showToastOnce(voiceMsgActivity.getString(R.string.hear_record_conflict_tip, voiceMsgActivity.conflictAppName));
                        }
                    }
                    voiceMsgActivity.isUserNeedStart = false;
                    // The early return skips the check of the number of configurations below, so
                    // one event produces at most one toast.
                    return;
                }
            }
            // Reached when no foreign recording app was found, or when the controller was missing
            // or busy. On devices other than tablets, more than one recording configuration in the
            // callback's own list is also treated as a conflict.
            if (configs.size() > 1 && !DeviceUtils.isTablet()) {
                VoiceController listeningController = voiceMsgActivity.voiceController;
                if (listeningController != null && !listeningController.isBusy() && !voiceMsgActivity.isUserNeedStart) {
                    voiceMsgActivity.stopRecognizeByType("4");
                    voiceMsgActivity.recordView.setRecordState(1);
                    if (TextUtils.isEmpty(voiceMsgActivity.conflictAppName)) {
                        ToastUtils.showToastOnce(voiceMsgActivity.getString(R.string.hear_record_conflict_tip_other));
                    } else {
                        ToastUtils.showToastOnce(voiceMsgActivity.getString(R.string.hear_record_conflict_tip, voiceMsgActivity.conflictAppName));
                    }
                }
            }
        }
        // Every event that gets past the throttle clears the flag, so it suppresses handling for
        // one processed event at most.
        this.activity.isUserNeedStart = false;
    }
}
