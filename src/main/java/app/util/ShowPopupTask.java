/*
 * Deferred task that shows the keyboard popup as a drop-down at offset 0,0 from the anchor view,
 * only while the context is a live Activity.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.vivo.accessibility.hear.ui.VoiceRecordView;

public final class ShowPopupTask implements Runnable {
    public final Context context;
    public final KeyboardHeightPopup popup;
    public final View anchorView;

    public ShowPopupTask(KeyboardHeightPopup keyboardHeightPopup, Context context, VoiceRecordView voiceRecordView) {
        this.popup = keyboardHeightPopup;
        this.context = context;
        this.anchorView = voiceRecordView;
    }

    @Override
    public final void run() {
        // popup.context and context are the same object when the popup constructor builds this
        // task, so the cast matches the check; a finishing or destroyed activity has no usable
        // window, so showing the popup would fail.
        if (this.popup.context instanceof Activity) {
            Activity activity = (Activity) this.context;
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            this.popup.showAsDropDown(this.anchorView, 0, 0, 0);
        }
    }
}
