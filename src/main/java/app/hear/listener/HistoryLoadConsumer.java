package app.hear.listener;

import com.vivo.accessibility.hear.activity.VoiceMsgActivity;
import com.vivo.accessibility.hear.entity.HearMessage;
import com.vivo.accessibility.hear.ui.VoiceMsgRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import common.DeviceUtils;
import rx.func.ValueConsumer;

/**
 * Reloads the message list from history with the searched message and every newer one (so paging back from the
 * newest, offset = list size, goes on before it), then schedules a delayed search
 * for the message identified by content and msgId.
 */
public final class HistoryLoadConsumer implements ValueConsumer {
    public final VoiceMsgActivity activity;
    public final String content;
    public final int msgId;

    public HistoryLoadConsumer(VoiceMsgActivity activity, String content, int msgId) {
        this.activity = activity;
        this.content = content;
        this.msgId = msgId;
    }

    @Override
    public final void accept(Object obj) {
        List list = (List) obj;
        VoiceMsgActivity voiceMsgActivity = this.activity;
        if (!DeviceUtils.isListEmpty(list)) {
            VoiceMsgRecyclerAdapter adapter = voiceMsgActivity.adapter;
            ArrayList messages = adapter.messages;
            // The adapter list is replaced wholesale, so any earlier messages are dropped before
            // the loaded history goes in.
            messages.clear();
            messages.addAll(0, list);
            adapter.notifyDataSetChanged();
            voiceMsgActivity.recyclerView.scrollToPosition(0);
            // Position of the searched message, filled in by ScrollToMessageTask
            int[] positions = {-1};
            VoiceMsgRecyclerAdapter currentAdapter = voiceMsgActivity.adapter;
            ArrayList<HearMessage> currentMessages = currentAdapter.messages;
            int size = currentMessages.size();
            currentAdapter.notifyDataSetChanged();
            // Scrolling to size - 1 would be -1 on an empty list, so both the scroll and the
            // search run only when messages remain.
            if (voiceMsgActivity.adapter.messages.size() != 0) {
                voiceMsgActivity.recyclerView.scrollToPosition(voiceMsgActivity.adapter.messages.size() - 1);
                // The 150 ms delay lets the scroll to the last item settle before
                // ScrollToMessageTask reads the first visible position.
                voiceMsgActivity.recyclerView.postDelayed(new ScrollToMessageTask(voiceMsgActivity, this.content, this.msgId, positions), 150L);
            }
        }
    }
}
