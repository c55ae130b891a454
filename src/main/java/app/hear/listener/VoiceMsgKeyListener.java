/*
 * Handles keys on the voice-message screen's dialogs and returns false in every case, so the
 * dialog's own key handling still runs. Key code 4 is KEYCODE_BACK: types 0 and 1 finish the
 * activity on it, type 2 closes the microphone permission dialog on any key, and other types go
 * back from the permission info to the privacy dialog.
 */
package app.hear.listener;

import com.vivo.accessibility.hear.activity.VoiceMsgActivity;

public final class VoiceMsgKeyListener implements android.content.DialogInterface.OnKeyListener {
    public final int type;
    public final VoiceMsgActivity activity;

    public VoiceMsgKeyListener(VoiceMsgActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final boolean onKey(android.content.DialogInterface dialog, int keyCode, android.view.KeyEvent event) {
        int type = this.type;
        VoiceMsgActivity activity = this.activity;
        switch (type) {
            case 0: {
                if (keyCode == 4) {
                    activity.finish();
                } else {
                    activity.getClass();
                }
                return false;
            }
            case 1: {
                if (keyCode == 4) {
                    activity.finish();
                } else {
                    activity.getClass();
                }
                return false;
            }
            case 2: {
                // Any key event, including both the down and the up event of a press, dismisses
                // the dialog.
                activity.dismissMicPermissionDialog();
                return false;
            }
            default: {
                // Back on the permission info returns to the privacy dialog it was opened from.
                if (keyCode == 4) {
                    activity.permissionInfoDialog.dismiss();
                    activity.privacyDialog.show();
                } else {
                    activity.getClass();
                }
                return false;
            }
        }
    }
}
