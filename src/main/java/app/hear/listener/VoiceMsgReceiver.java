/*
 * Broadcast receiver that forwards each received intent to the voice message activity's main
 * handler as message 1, so the intent is handled on that handler's thread.
 */
package app.hear.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.vivo.accessibility.hear.activity.VoiceMsgActivity;

public final class VoiceMsgReceiver extends BroadcastReceiver {
    private final VoiceMsgActivity activity;

    public VoiceMsgReceiver(VoiceMsgActivity voiceMsgActivity) {
        super();
        this.activity = voiceMsgActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        VoiceMsgActivity voiceMsgActivity = this.activity;
        Handler handler = voiceMsgActivity.mainHandler;
        if (handler != null) {
            // Any message 1 not yet delivered is dropped first. If several broadcasts arrive
            // before the handler runs, only the newest intent is handled.
            handler.removeMessages(1);
            Message obtainMessage = voiceMsgActivity.mainHandler.obtainMessage();
            obtainMessage.what = 1;
            // The intent itself is carried as the message object for the handler to read.
            obtainMessage.obj = intent;
            voiceMsgActivity.mainHandler.sendMessage(obtainMessage);
        }
    }
}
