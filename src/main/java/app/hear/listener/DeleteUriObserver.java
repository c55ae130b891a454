/*
 * Watches a content URI for changes whose URI text contains "delete". It passes each one to the
 * voice message activity's main handler as message 4, coalesced so that a burst of deletions
 * causes one delayed update.
 */
package app.hear.listener;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.vivo.accessibility.hear.activity.VoiceMsgActivity;

public final class DeleteUriObserver extends ContentObserver {
    private final VoiceMsgActivity activity;

    public DeleteUriObserver(VoiceMsgActivity voiceMsgActivity, Handler handler) {
        // Callbacks run on the looper of the given Handler.
        super(handler);
        this.activity = voiceMsgActivity;
    }

    @Override
    public final void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        String uriString = uri.toString();
        // The match is a plain substring test on the full URI string, so "delete" anywhere in the
        // path or query counts.
        if (!TextUtils.isEmpty(uriString) && uriString.contains("delete")) {
            VoiceMsgActivity voiceMsgActivity = this.activity;
            Handler handler = voiceMsgActivity.mainHandler;
            if (handler != null) {
                // Removing any pending message 4 first restarts the 300 ms delay. Deletions
                // reported at 0, 100 and 250 ms produce one message, delivered at 550 ms.
                handler.removeMessages(4);
                voiceMsgActivity.mainHandler.sendEmptyMessageDelayed(4, 300L);
            }
        }
    }
}
