/*
 * Watches a settings URI and copies the screen reader state from the given ContentResolver into
 * the voice message activity. When a screen reader is on, it stops speech and recognition, and it
 * always tells the adapter whether a refresh is needed.
 */
package app.hear.listener;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.vivo.accessibility.hear.activity.VoiceMsgActivity;

import app.util.AccessibilityUtil;

public final class OfflineModeObserver extends ContentObserver {
    private final VoiceMsgActivity activity;
    private final ContentResolver resolver;

    public OfflineModeObserver(VoiceMsgActivity voiceMsgActivity, Handler handler, ContentResolver contentResolver) {
        super(handler);
        this.activity = voiceMsgActivity;
        this.resolver = contentResolver;
    }

    @Override
    public final void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        // The state is read again on every change, so the stored flag always follows the current
        // setting whichever URI fired.
        this.activity.talkBackOn = AccessibilityUtil.isTopScreenReaderEnabled(this.resolver);
        // Order matters: speech is stopped and recording stopped before the record button is
        // reset to idle.
        if (this.activity.talkBackOn) {
            this.activity.stopTts(null);
            this.activity.recording = false;
            this.activity.stopRecognizeByType("6");
            // Nothing is stopped when the screen reader turns off; only the flag and the adapter's
            // needsRefresh change.
            this.activity.recordView.setRecordState(1);
        }
        if (this.activity.adapter != null) {
            // needsRefresh mirrors talkBackOn on every change, both on and off.
            this.activity.adapter.needsRefresh = this.activity.talkBackOn;
        }
    }
}
