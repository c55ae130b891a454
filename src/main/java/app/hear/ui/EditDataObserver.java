/*
 * Reloads the editor's common words whenever the watched content URI, or a URI under it, reports a
 * change.
 */
package app.hear.ui;

import app.util.LogUtil2;

import android.database.ContentObserver;

import com.vivo.accessibility.hear.ui.VoiceMsgEditView;

public final class EditDataObserver extends ContentObserver {
    public final VoiceMsgEditView editView;

    public EditDataObserver(VoiceMsgEditView editView) {
        // With no Handler, onChange runs on the thread that delivers the notification rather than
        // being posted to a looper.
        super(null);
        this.editView = editView;
    }
    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);
        LogUtil2.logDebug("VoiceMsgEditView", "on data change");
        this.editView.observeCommonWords();
    }
}
