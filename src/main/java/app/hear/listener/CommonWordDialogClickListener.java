/*
 * Handles the positive and negative buttons of the dialog that creates or edits a common word.
 */
package app.hear.listener;

import android.content.DialogInterface;

import com.vivo.accessibility.hear.activity.CommonWordActivity;

public final class CommonWordDialogClickListener implements DialogInterface.OnClickListener {
    private final CommonWordActivity activity;

    public CommonWordDialogClickListener(CommonWordActivity commonWordActivity) {
        this.activity = commonWordActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        CommonWordActivity commonWordActivity = this.activity;
        // -1 is DialogInterface.BUTTON_POSITIVE, which saves the word through the same static
        // helper used by DialogConfirmClickListener.
        if (which == -1) {
            CommonWordActivity.saveCommonWord(commonWordActivity, dialogInterface);
        } else if (which == -2) {
            if (commonWordActivity.createDialog != null) {
                commonWordActivity.createDialog.dismiss();
                // Both the word being edited and the dialog reference are cleared, so the next
                // create or edit starts with no leftover state.
                commonWordActivity.editingWord = null;
                commonWordActivity.createDialog = null;
                return;
            }
            return;
        }
    }
}
