/*
 * Listens for changes in the device's audio playback configuration. It waits until changes have
 * stopped for 200 ms before handing the latest configuration list to the voice message activity on
 * its main handler.
 */
package app.hear.listener;

import android.media.AudioManager;
import android.media.AudioPlaybackConfiguration;
import android.os.Handler;

import com.vivo.accessibility.hear.activity.VoiceMsgActivity;

import java.util.List;

public final class PlaybackConfigCallback extends AudioManager.AudioPlaybackCallback {
    /**
     * Set once in the static initializer to 0.
     */
    public static final int ID;
    private final VoiceMsgActivity activity;

    static {
        ID = 0;
    }

    public PlaybackConfigCallback(VoiceMsgActivity voiceMsgActivity) {
        super();
        this.activity = voiceMsgActivity;
    }

    @Override
    public final void onPlaybackConfigChanged(List<AudioPlaybackConfiguration> configs) {
        VoiceMsgActivity voiceMsgActivity = this.activity;
        Handler handler = voiceMsgActivity.mainHandler;
        if (handler != null) {
            Runnable runnable = voiceMsgActivity.playbackRunnable;
            if (runnable != null) {
                // The previous pending runnable is cancelled, so a series of changes less than 200
                // ms apart produces one call, carrying the last configs list received.
                handler.removeCallbacks(runnable);
            }
            // The lambda captures this call's configs, and getPlaybackInfo is evaluated only when
            // the runnable runs, not when the change arrives.
            voiceMsgActivity.playbackRunnable = () -> voiceMsgActivity.handlePlaybackChange(voiceMsgActivity.getPlaybackInfo(configs));
            // If mainHandler is null the change is dropped and no runnable is stored.
            this.activity.mainHandler.postDelayed(this.activity.playbackRunnable, 200);
        }
    }
}
