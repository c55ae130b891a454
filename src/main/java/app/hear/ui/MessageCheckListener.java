/*
 * Toggles one message's checked state on tap and keeps the adapter's checkedMessages list in step
 * with it, then reports the whole list to the adapter's listener.
 */
package app.hear.ui;

import android.view.View;

import com.vivo.accessibility.hear.entity.HearMessage;
import com.vivo.accessibility.hear.ui.VoiceMsgRecyclerAdapter;

import app.hear.listener.VoiceMsgActionHandler;

public final class MessageCheckListener implements View.OnClickListener {
    public final VoiceMsgRecyclerAdapter adapter;
    public final HearMessage message;

    public MessageCheckListener(VoiceMsgRecyclerAdapter adapter, HearMessage message) {
        this.adapter = adapter;
        this.message = message;
    }
    @Override
    public final void onClick(View view) {
        VoiceMsgRecyclerAdapter adapter = this.adapter;
        HearMessage hearMessage = this.message;
        hearMessage.setCheck(!hearMessage.isCheck());
        // The contains check stops a message from being added twice. Unchecking removes it whether
        // or not it was present.
        if (hearMessage.isCheck() && !adapter.checkedMessages.contains(hearMessage)) {
            adapter.checkedMessages.add(hearMessage);
        } else if (!hearMessage.isCheck()) {
            adapter.checkedMessages.remove(hearMessage);
        }
        // The listener is cast to VoiceMsgActionHandler, so any other listener type throws
        // ClassCastException here.
        if (adapter.listener != null) {
            ((VoiceMsgActionHandler) adapter.listener).updateSelectionTitle(adapter.checkedMessages);
        }
    }
}
