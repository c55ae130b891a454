/*
 * Closes the common-word activity's legacy dialog on click and clears both the dialog reference
 * and the word being edited, so the next edit starts with no leftover state.
 */
package app.hear.listener;

import android.view.View;

import com.vivo.accessibility.hear.activity.CommonWordActivity;

public final class CommonWordDialogDismisser implements View.OnClickListener {
    public final CommonWordActivity activity;

    public CommonWordDialogDismisser(CommonWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        final CommonWordActivity c = this.activity;
        android.app.Dialog dialog = c.legacyDialog;
        // A second click after dismissal finds null and does nothing.
        if (dialog != null) {
            dialog.dismiss();
            c.editingWord = null;
            c.legacyDialog = null;
        }
    }
}
