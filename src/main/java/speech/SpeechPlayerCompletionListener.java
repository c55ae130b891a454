package speech;

import android.media.MediaPlayer;

/**
 * A sample that played to its end leaves the player not ready.
 */
public final class SpeechPlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    public final SpeechPlayer player;

    public SpeechPlayerCompletionListener(SpeechPlayer player) {
        this.player = player;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // stop() then skips this player until play() prepares another sample.
        player.ready = false;
    }
}
