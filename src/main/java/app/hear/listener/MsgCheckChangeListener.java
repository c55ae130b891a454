/*
 * Selection listener that sets a message's checked flag and keeps the adapter's checked list in
 * step with that flag, without duplicates. It also updates the selection title through the
 * adapter's item listener and redraws only the changed row.
 */
package app.hear.listener;

import com.vivo.accessibility.hear.activity.VoiceMsgActivity;
import com.vivo.accessibility.hear.entity.HearMessage;
import com.vivo.accessibility.hear.ui.VoiceMsgRecyclerAdapter;

import java.util.ArrayList;

import hear.ui.RecyclerScrollSelector.SelectListener;
import app.util.LogUtil2;

public final class MsgCheckChangeListener implements SelectListener {
    public final VoiceMsgActivity activity;

    public MsgCheckChangeListener(VoiceMsgActivity activity) {
        this.activity = activity;
    }

    public final void setItemChecked(int position, boolean checked) {
        VoiceMsgRecyclerAdapter voiceMsgRecyclerAdapter = this.activity.adapter;
        // Out-of-range positions are ignored.
        if (voiceMsgRecyclerAdapter.isValidPosition(position)) {
            HearMessage hearMessage = voiceMsgRecyclerAdapter.messages.get(position);
            hearMessage.setCheck(checked);
            ArrayList checkedMessages = voiceMsgRecyclerAdapter.checkedMessages;
            // The contains check stops a message from being listed twice when it is checked again.
            if (hearMessage.isCheck() && !checkedMessages.contains(hearMessage)) {
                checkedMessages.add(hearMessage);
            } else if (!hearMessage.isCheck()) {
                checkedMessages.remove(hearMessage);
            }
            VoiceMsgRecyclerAdapter.ItemListener itemListener = voiceMsgRecyclerAdapter.listener;
            if (itemListener != null) {
                ((VoiceMsgActionHandler) itemListener).updateSelectionTitle(checkedMessages);
            }
            // An exception from notifyItemChanged is logged and not rethrown, so the selection
            // state updated above is kept.
            try {
                voiceMsgRecyclerAdapter.notifyItemChanged(position);
            } catch (Exception e) {
                LogUtil2.logErrorWithThrowable("VoiceMsgRecyclerAdapter", "error is ", e);
            }
        }
    }
}
