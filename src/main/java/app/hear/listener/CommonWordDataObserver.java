/*
 * Watches a content URI and reloads the common word list in its activity when the data changes,
 * unless the activity has marked a change as pending.
 */
package app.hear.listener;

import android.database.ContentObserver;

import com.vivo.accessibility.hear.activity.CommonWordActivity;

import app.util.LogUtil2;

public final class CommonWordDataObserver extends ContentObserver {
    private final CommonWordActivity activity;

    public CommonWordDataObserver(CommonWordActivity commonWordActivity) {
        super(null);
        this.activity = commonWordActivity;
    }

    @Override
    public final void onChange(boolean selfChange) {
        LogUtil2.logDebug("CommonWordActivity", "on data change");
        super.onChange(selfChange);
        // While isPending is true, change notifications are logged but skip the reload;
        // CommonWordCallback clears the flag when a drag ends.
        if (!this.activity.isPending) {
            this.activity.loadCommonWords();
        }
    }
}
