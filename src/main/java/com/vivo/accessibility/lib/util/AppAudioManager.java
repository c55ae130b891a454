/*
 * Wraps the AudioManager obtained from a Context and forwards mode, music-stream volume, audio
 * focus and playback/recording callback calls to it. Per-client details of
 * AudioPlaybackConfiguration and AudioRecordingConfiguration (uid, pid, player state, package
 * name) are read by reflection through getDeclaredMethod. Each reflected Method is looked up on
 * first use and kept in its own field, so later calls on the same instance skip the lookup. A
 * failed lookup or call is logged and returns -1 for numeric results or an empty string for the
 * package name.
 */
package com.vivo.accessibility.lib.util;

import android.content.Context;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.AudioPlaybackConfiguration;
import android.media.AudioRecordingConfiguration;
import android.os.Handler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class AppAudioManager {

    public AudioManager audioManager;

    public final String AUDIO_STATE_ARGS = "TrackState:";

    public Method clientUidMethod = null;
    public Method clientPidMethod = null;
    public Method playerStateMethod = null;
    public Method recordingClientUidMethod = null;
    public Method clientPackageNameMethod = null;

    public AppAudioManager(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void stopBluetoothSco() {
        audioManager.stopBluetoothSco();
    }

    public int getMode() {
        return audioManager.getMode();
    }

    /**
     * Pairs with getMaxVolumeIndex, since both query STREAM_MUSIC; their ratio gives the share of
     * music volume in use, e.g. index 6 of a maximum of 15 is 40 percent.
     */
    public int getVolumeIndex() {
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public int getMaxVolumeIndex() {
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public void requestAudioFocus(AudioFocusRequest focusRequest) {
        audioManager.requestAudioFocus(focusRequest);
    }

    public void abandonAudioFocus(AudioFocusRequest focusRequest) {
        audioManager.abandonAudioFocusRequest(focusRequest);
    }

    public AudioManager getAudioManager() {
        return this.audioManager;
    }

    public void registerAudioPlaybackCallback(AudioManager.AudioPlaybackCallback audioPlaybackCallback, Handler handler) {
        audioManager.registerAudioPlaybackCallback(audioPlaybackCallback, handler);
    }

    /**
     * A null callback is ignored instead of being passed to the platform; the two unregister
     * methods below follow the same rule.
     */
    public void registerAudioRecordingCallback(AudioManager.AudioRecordingCallback callback, Handler handler) {
        if (callback != null) {
            audioManager.registerAudioRecordingCallback(callback, handler);
        }
    }

    public void unregisterAudioRecordingCallback(AudioManager.AudioRecordingCallback audioPlaybackCallback) {
        if (audioPlaybackCallback != null) {
            audioManager.unregisterAudioRecordingCallback(audioPlaybackCallback);
        }
    }

    public void unregisterAudioPlaybackCallback(AudioManager.AudioPlaybackCallback audioPlaybackCallback) {
        if (audioPlaybackCallback != null) {
            audioManager.unregisterAudioPlaybackCallback(audioPlaybackCallback);
        }
    }

    public List<AudioPlaybackConfiguration> getActivePlaybackConfigurations() {
        return audioManager.getActivePlaybackConfigurations();
    }

    /**
     * Returns null instead of a list when no AudioManager was obtained from the Context.
     */
    public List<AudioRecordingConfiguration> getActiveRecordingConfigurations() {
        if (null != audioManager) {
            return audioManager.getActiveRecordingConfigurations();
        }

        return null;
    }

    /**
     * Gives 0 whenever ListUtils reports the returned list as empty, otherwise its size; e.g. two
     * active recording sessions yield 2.
     */
    public int getActiveRecorderCount() {
        List<AudioRecordingConfiguration> result = getActiveRecordingConfigurations();
        return ListUtils.INSTANCE.isListEmpty(result) ? 0 : result.size();
    }

    /**
     * Resolves getClientUid on AudioPlaybackConfiguration once and caches it in clientUidMethod.
     * The boxed Integer result is unboxed on return, and -1 marks a failed lookup or call.
     */
    public int getClientUid(AudioPlaybackConfiguration audioPlaybackConfiguration) {
        try {
            if (clientUidMethod == null) {
                clientUidMethod = AudioPlaybackConfiguration.class.getDeclaredMethod("getClientUid");
            }
            Integer uid = (Integer) clientUidMethod.invoke(audioPlaybackConfiguration);
            return uid;
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            Logit.e("CaptionAudioManager", "", e);
        }
        return -1;
    }

    /**
     * Same lazy lookup as getClientUid, but for the client process id, with its own cached Method;
     * -1 on failure.
     */
    public int getClientPid(AudioPlaybackConfiguration audioPlaybackConfiguration) {
        try {
            if (clientPidMethod == null) {
                clientPidMethod = AudioPlaybackConfiguration.class.getDeclaredMethod("getClientPid");
            }
            Integer uid = (Integer) clientPidMethod.invoke(audioPlaybackConfiguration);
            return uid;
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            Logit.e("CaptionAudioManager", "", e);
        }
        return -1;
    }

    /**
     * Reads the player state through the cached playerStateMethod; -1 is returned when the
     * reflective lookup or call fails.
     */
    public int getPlayerState(AudioPlaybackConfiguration audioPlaybackConfiguration) {
        try {
            if (playerStateMethod == null) {
                playerStateMethod = AudioPlaybackConfiguration.class.getDeclaredMethod("getPlayerState");
            }
            Integer uid = (Integer) playerStateMethod.invoke(audioPlaybackConfiguration);
            return uid;
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            Logit.e("CaptionAudioManager", "", e);
        }
        return -1;
    }

    /**
     * Overload for recordings. It uses its own cached Method because a Method resolved on
     * AudioPlaybackConfiguration cannot be invoked on an AudioRecordingConfiguration.
     */
    public int getClientUid(AudioRecordingConfiguration audioRecordingConfiguration) {
        try {
            if (recordingClientUidMethod == null) {
                recordingClientUidMethod = AudioRecordingConfiguration.class.getDeclaredMethod("getClientUid");
            }
            return (Integer) recordingClientUidMethod.invoke(audioRecordingConfiguration);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            Logit.e("CaptionAudioManager", "", e);
        }
        return -1;
    }

    /**
     * Resolves and caches getClientPackageName on AudioRecordingConfiguration; a failed lookup or
     * call yields an empty string rather than null.
     */
    public String getClientPackageName(AudioRecordingConfiguration audioRecordingConfiguration) {
        try {
            if (clientPackageNameMethod == null) {
                clientPackageNameMethod = AudioRecordingConfiguration.class.getDeclaredMethod("getClientPackageName");
            }
            return (String) clientPackageNameMethod.invoke(audioRecordingConfiguration);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            Logit.e("CaptionAudioManager", "", e);
        }
        return "";
    }

}
