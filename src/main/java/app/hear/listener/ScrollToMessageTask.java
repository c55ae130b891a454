/*
 * Delayed task that finds a message in the adapter by matching both its content and its id. It
 * writes the index into a shared one-element array and scrolls the list to that message when it
 * lies at or above the first visible row.
 */
package app.hear.listener;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.vivo.accessibility.hear.activity.VoiceMsgActivity;

import app.util.LogUtil2;

public final class ScrollToMessageTask implements Runnable {
    public final VoiceMsgActivity activity;
    public final String content;
    public final int msgId;
    /**
     * This one-element array is shared with the caller. It starts at -1 and stays there when no
     * message matches.
     */
    public final int[] positions;

    public ScrollToMessageTask(VoiceMsgActivity activity, String content, int msgId, int[] positions) {
        this.activity = activity;
        this.content = content;
        this.msgId = msgId;
        this.positions = positions;
    }

    @Override
    public final void run() {
        VoiceMsgActivity voiceMsgActivity = this.activity;
        int findFirstVisibleItemPosition = ((LinearLayoutManager) voiceMsgActivity.recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        LogUtil2.logInfo("VoiceMsgActivity", "firstVisibleItem = " + findFirstVisibleItemPosition);
        int i = 0;
        while (true) {
            if (i >= voiceMsgActivity.adapter.messages.size()) {
                break;
            }
            // The first message matching both content and id wins; matching text alone is not
            // enough.
            if (voiceMsgActivity.adapter.getMessage(i).getMsgContent().equals(this.content) && voiceMsgActivity.adapter.getMessage(i).getMsgId() == this.msgId) {
                this.positions[0] = i;
                break;
            }
            i++;
        }
        LogUtil2.logInfo("VoiceMsgActivity", "position[0] = " + String.valueOf(this.positions[0]));
        int[] position = this.positions;
        // A match below the first visible row is left alone. For example, with row 5 first
        // visible, index 3 scrolls and index 8 does not.
        if (position[0] > findFirstVisibleItemPosition) {
            return;
        }
        // A value of -1 always passes the check above, so "not found" has to be ruled out here.
        if (position[0] != -1) {
            voiceMsgActivity.recyclerView.scrollToPosition(position[0]);
        }
    }
}
