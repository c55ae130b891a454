package speech;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import app.util.LogUtil2;

/**
 * Plays the short voice samples of the speaker dialog (res/raw) through one MediaPlayer; ready is
 * true while a sample is loaded.
 */
public final class SpeechPlayer {
    public boolean ready;
    public Context context;
    public MediaPlayer mediaPlayer;

    /**
     * context and mediaPlayer must be set first. Any sample that is playing stops first. reset
     * returns the player to idle, where setDataSource is allowed. The descriptor is closed once
     * prepare has returned. Any failure is logged and leaves ready false.
     */
    public void play(int rawResId) {
        stop();
        try (AssetFileDescriptor afd = context.getResources().openRawResourceFd(rawResId)) {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            mediaPlayer.prepare();
            ready = true;
            mediaPlayer.start();
        } catch (Exception e) {
            LogUtil2.logErrorWithThrowable("SpeechPlayer", "play error", e);
            ready = false;
        }
    }

    public void stop() {
        // Only a prepared, playing player is stopped, because stop in other states is an illegal
        // state.
        if (ready && mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }

    /** The dialog has closed: the sample stops. */
    public void onFinished() {
        stop();
        ready = false;
    }
}
