/*
 * Dialog button handler that passes action code 105 to the shared offline-dialog callback when one
 * is set, then reports event A678|10078 with value "2" in every case.
 */
package hear.ui;

import android.content.DialogInterface;

import com.vivo.accessibility.hear.activity.VoiceMsgActivity;

public final class CancelReminderListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        OfflineDialogState.OfflineDialogCallback listener = OfflineDialogState.callback;
        if (listener != null) {
            listener.onAction(105);
        }
        OfflineDialogState.reportEvent("A678|10078", "2");
    }
}
