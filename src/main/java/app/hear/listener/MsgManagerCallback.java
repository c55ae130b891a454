/*
 * Implements the bottom message manager view's item click listener type, holding the voice message
 * activity it was created with.
 */
package app.hear.listener;

import com.vivo.accessibility.hear.activity.VoiceMsgActivity;
import com.vivo.accessibility.hear.ui.msg.BottomMsgManagerView;

public final class MsgManagerCallback implements BottomMsgManagerView.OnItemClickListener {
    public final VoiceMsgActivity activity;

    public MsgManagerCallback(VoiceMsgActivity activity) {
        this.activity = activity;
    }
}
