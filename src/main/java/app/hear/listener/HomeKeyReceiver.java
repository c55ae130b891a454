/*
 * Broadcast receiver that records in the voice message activity that the user pressed Home or
 * opened recent apps while the edit view's content was on screen.
 */
package app.hear.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.vivo.accessibility.hear.activity.VoiceMsgActivity;

import app.util.LogUtil2;

public final class HomeKeyReceiver extends BroadcastReceiver {
    private final VoiceMsgActivity activity;

    public HomeKeyReceiver(VoiceMsgActivity voiceMsgActivity) {
        super();
        this.activity = voiceMsgActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        VoiceMsgActivity voiceMsgActivity = this.activity;
        try {
            String stringExtra = intent.getStringExtra("reason");
            // Three conditions must all hold: the action is CLOSE_SYSTEM_DIALOGS, the "reason"
            // extra is "homekey" or "recentapps", and the edit content view is shown. Any other
            // reason, or a hidden view, leaves homePressed unchanged.
            if (TextUtils.equals("android.intent.action.CLOSE_SYSTEM_DIALOGS", intent.getAction()) && ("homekey".equals(stringExtra) || "recentapps".equals(stringExtra)) && voiceMsgActivity.editView.contentView.isShown()) {
                voiceMsgActivity.homePressed = true;
            }
        } catch (Exception e) {
            LogUtil2.logErrorWithThrowable("VoiceMsgActivity", "error is ", e);
        }
    }
}
