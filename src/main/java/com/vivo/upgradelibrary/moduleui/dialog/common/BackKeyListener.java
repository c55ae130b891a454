/*
 * Handles keys on an upgrade dialog: for the first, non-repeated event with key code 4 and action
 * 1, it consumes the event when the dialog is not cancelable, or clicks the dialog's negative
 * button.
 */
package com.vivo.upgradelibrary.moduleui.dialog.common;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.vivo.upgradelibrary.common.log.Logger;

public final class BackKeyListener implements DialogInterface.OnKeyListener {
    public final BaseUpgradeDialog dialog;

    public BackKeyListener(BaseUpgradeDialog dialogIn) {
        dialog = dialogIn;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        if (keyCode != 4 || event.getAction() != 1 || event.getRepeatCount() != 0) {
            return false;
        }
        Logger.info("SdkDialog", "OnKeyBackListener");
        if (!dialog.cancelable) {
            Logger.info("SdkDialog", "mBackKeyUsed is " + this.dialog.cancelable);
            // Returning true consumes the event, so the dialog's own handling of this key does not
            // run.
            return true;
        } else if (this.dialog.negativeButton == null) {
            return false;
        } else {
            // Runs the negative button's click handler, but still returns false, so the dialog's
            // default handling also proceeds.
            this.dialog.negativeButton.getView().performClick();
            return false;
        }
    }
}
