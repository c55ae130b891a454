package com.vivo.upgradelibrary.moduleui.dialog.common;

import android.content.DialogInterface;

import com.vivo.upgradelibrary.common.log.Logger;
import com.vivo.upgradelibrary.upmode.appdialog.VivoUpgradeActivityDialog;

/**
 * Reacts to the upgrade dialog being dismissed by ending the hosting VivoUpgradeActivityDialog,
 * but only when that activity is active and the dialog's finishOnDismiss flag is set.
 */
public final class DismissListener implements DialogInterface.OnDismissListener {
    public final BaseUpgradeDialog dialog;

    public DismissListener(BaseUpgradeDialog dialogIn) {
        dialog = dialogIn;
    }

    @Override
    public final void onDismiss(DialogInterface dialog1) {
        boolean isActive = VivoUpgradeActivityDialog.isActive();
        Logger.info("SdkDialog", "OnDialogDismissListener");
        // When the activity is inactive the branch is entered, but the second isActive check below
        // then does nothing; an active activity without finishOnDismiss only gets logged.
        if (!isActive || dialog.finishOnDismiss) {
            if (VivoUpgradeActivityDialog.isActive()) {
                Logger.info("SdkDialog", "OnDialogDismissListener finish activity");
                // The negative button's click handler is preferred over finishing the activity
                // directly; the direct finish is used only when there is no negative button.
                if (dialog.negativeButton != null) {
                    dialog.negativeButton.getView().performClick();
                    return;
                }
                Logger.info("SdkDialog", "OnDialogDismissListener finish");
                VivoUpgradeActivityDialog activity = VivoUpgradeActivityDialog.getActivity();
                if (activity != null) {
                    activity.innerFinishActivity();
                    return;
                }
                return;
            }
            return;
        }
        Logger.info("SdkDialog", "OnDialogDismissListener no finish activity");
    }
}
