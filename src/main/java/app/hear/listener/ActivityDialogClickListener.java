/*
 * Dialog button handler that closes the voice session on the voice message activity, whichever
 * button was pressed.
 */
package app.hear.listener;

import android.content.DialogInterface;

import com.vivo.accessibility.hear.activity.VoiceMsgActivity;

public final class ActivityDialogClickListener implements DialogInterface.OnClickListener {
    private final VoiceMsgActivity activity;

    public ActivityDialogClickListener(VoiceMsgActivity voiceMsgActivity) {
        this.activity = voiceMsgActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int refreshFlag = VoiceMsgActivity.REFRESH_FLAG;
        this.activity.exitVoice();
    }
}
