/*
 * Click handler for a view in the common word dialog that saves the word through the same static
 * routine as the dialog's positive button.
 */
package app.hear.listener;

import android.app.AlertDialog;
import android.view.View;

import com.vivo.accessibility.hear.activity.CommonWordActivity;

public final class DialogConfirmClickListener implements View.OnClickListener {
    private final CommonWordActivity activity;
    private final AlertDialog dialog;

    public DialogConfirmClickListener(CommonWordActivity commonWordActivity, AlertDialog alertDialog) {
        this.activity = commonWordActivity;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        // The AlertDialog captured when the listener was built is passed in, not the clicked view,
        // so saveCommonWord acts on that dialog.
        CommonWordActivity.saveCommonWord(this.activity, this.dialog);
    }
}
