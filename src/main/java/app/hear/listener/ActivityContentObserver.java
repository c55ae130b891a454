/*
 * Reacts to any change reported for the content it is registered on by asking the voice message
 * activity to set up text-to-speech again in the background.
 */
package app.hear.listener;

import android.database.ContentObserver;

import com.vivo.accessibility.hear.activity.VoiceMsgActivity;

public final class ActivityContentObserver extends ContentObserver {
    private final VoiceMsgActivity activity;

    public ActivityContentObserver(VoiceMsgActivity voiceMsgActivity) {
        // No Handler is passed, so change callbacks are not posted through any Handler's looper.
        super(null);
        this.activity = voiceMsgActivity;
    }

    @Override
    public final void onChange(boolean selfChange) {
        // Both selfChange and the changed URI are ignored, so every notification triggers a new
        // setup.
        this.activity.initTtsAsync();
    }
}
