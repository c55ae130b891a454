/*
 * Receives a page of older messages from history and prepends it to the adapter's list. It then
 * finishes the pull-to-refresh gesture, or calls scrollToBottom when there is no refresh layout.
 */
package app.hear.listener;

import com.torviria.widget.smartrefresh.VSmartRefreshLayout;
import com.vivo.accessibility.hear.activity.VoiceMsgActivity;
import com.vivo.accessibility.hear.ui.VoiceMsgRecyclerAdapter;

import java.util.List;

import common.DeviceUtils;
import rx.func.ValueConsumer;
import app.util.LogUtil2;

public final class HistoryRefreshConsumer implements ValueConsumer {
    public final VoiceMsgActivity activity;
    public final VSmartRefreshLayout refreshLayout;
    /**
     * Passed to the activity's scrollToBottom when there is no refresh layout; otherwise it is
     * unused.
     */
    public final boolean scrollToTop;

    public HistoryRefreshConsumer(VoiceMsgActivity activity, VSmartRefreshLayout refreshLayout, boolean scrollToTop) {
        this.activity = activity;
        this.refreshLayout = refreshLayout;
        this.scrollToTop = scrollToTop;
    }

    @Override
    public final void accept(Object obj) {
        List list = (List) obj;
        VoiceMsgActivity voiceMsgActivity = this.activity;
        boolean notEmpty = !DeviceUtils.isListEmpty(list);
        LogUtil2.logInfo("VoiceMsgActivity", "refreshHistory, updateMsgToFront, listNotEmpty: " + notEmpty);
        if (notEmpty) {
            VoiceMsgRecyclerAdapter adapter = voiceMsgActivity.adapter;
            adapter.messages.addAll(0, list);
            int currentIndex = adapter.playingPosition;
            // Shift the current position past the prepended messages
            if (currentIndex != -1) {
                // Example: playing index 2 with 5 older messages prepended becomes 7, so the same
                // message stays marked.
                adapter.playingPosition = list.size() + currentIndex;
            }
            LogUtil2.logInfo("VoiceMsgRecyclerAdapter", "updateMsgToFront, mCurrentIndex: " + adapter.playingPosition);
            adapter.notifyDataSetChanged();
        }
        VSmartRefreshLayout vSmartRefreshLayout = this.refreshLayout;
        if (vSmartRefreshLayout != null) {
            vSmartRefreshLayout.finishRefresh();
            if (notEmpty) {
                // After a non-empty page the list jumps to position 0, the first prepended
                // message. An empty page leaves the scroll where it was.
                voiceMsgActivity.recyclerView.scrollToPosition(0);
                return;
            }
            return;
        }
        // With no refresh layout (the first load) the list is scrolled to its newest message.
        voiceMsgActivity.scrollToBottom(this.scrollToTop);
    }
}
