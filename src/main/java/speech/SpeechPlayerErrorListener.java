package speech;

import android.media.MediaPlayer;

/**
 * A failed sample leaves the player not ready; the error is handled here.
 */
public final class SpeechPlayerErrorListener implements MediaPlayer.OnErrorListener {
    public final SpeechPlayer player;

    public SpeechPlayerErrorListener(SpeechPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        player.ready = false;
        // Returning true marks the error as handled, so the completion listener is not called as
        // well.
        return true;
    }
}
