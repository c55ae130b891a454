/*
 * Dialog button handler that opens the system Settings screen and then closes the activity's
 * settings dialog.
 */
package app.hear.listener;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.vivo.accessibility.hear.activity.VoiceMsgActivity;

public final class SettingsDialogClickListener implements DialogInterface.OnClickListener {
    private final VoiceMsgActivity activity;

    public SettingsDialogClickListener(VoiceMsgActivity voiceMsgActivity) {
        this.activity = voiceMsgActivity;
    }

    /**
     * The button index is ignored, so every button opens Settings.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        // The activity is started as a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.activity.startActivity(intent);
        // The activity's settingsDialog field is the one dismissed, not the dialog argument, so
        // the field must still refer to the dialog shown.
        this.activity.settingsDialog.dismiss();
    }
}
