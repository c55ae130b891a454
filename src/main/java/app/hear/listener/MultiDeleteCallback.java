/*
 * Applies the result of a multi-message delete to the voice message list. It removes the checked
 * messages from the adapter, stops speech if the message being read was removed, clears the
 * selection, and reports a delete event. A failed query only logs.
 */
package app.hear.listener;

import com.vivo.accessibility.hear.activity.VoiceMsgActivity;
import com.vivo.accessibility.hear.entity.HearMessage;
import com.vivo.accessibility.hear.ui.VoiceMsgRecyclerAdapter;

import app.model.QueryCallback;
import monitor.MonitorController;
import sysinfo.DeviceUtils;
import app.util.LogUtil2;

import java.util.ArrayList;

public final class MultiDeleteCallback implements QueryCallback {
    private final VoiceMsgActivity activity;

    public MultiDeleteCallback(VoiceMsgActivity voiceMsgActivity) {
        this.activity = voiceMsgActivity;
    }

    @Override
    public final void onEmpty() {
        LogUtil2.logInfo("VoiceMsgActivity", "multiDelFail");
    }

    @Override
    public final <T> void onResult(T obj) {
        // The result is expected to be an Integer. Nothing changes in the UI unless it is above
        // zero and the adapter exists.
        if (this.activity.adapter != null && ((Integer) obj).intValue() > 0) {
            VoiceMsgRecyclerAdapter adapter = this.activity.adapter;
            ArrayList checkedMessages = adapter.checkedMessages;
            if (!DeviceUtils.isEmpty(checkedMessages)) {
                ArrayList<HearMessage> messages = adapter.messages;
                HearMessage playingMessage;
                // The playing message is saved as an object before removal because its index
                // shifts once items are removed.
                if (adapter.isValidPosition(adapter.playingPosition)) {
                    playingMessage = messages.get(adapter.playingPosition);
                } else {
                    playingMessage = null;
                }
                // Removal uses the list's element equality. Afterwards, playingPosition is looked
                // up again with indexOf: if the message was at index 3 and only index 0 was
                // deleted, it moves to 2 and speech continues. If index 3 itself was deleted,
                // indexOf gives -1, the position is invalid, and speech stops.
                messages.removeAll(checkedMessages);
                // stop speaking when the playing message was deleted
                if (playingMessage != null && !adapter.isValidPosition(adapter.playingPosition = messages.indexOf(playingMessage))) {
                    ((VoiceMsgActivity) adapter.host).stopTts(null);
                }
                adapter.notifyDataSetChanged();
                // The selection is cleared only after the adapter has been notified.
                checkedMessages.clear();
            }
            // The bottom menu is enabled only while checked messages remain, so after a successful
            // delete it is normally disabled.
            this.activity.bottomMsgManagerView.setMenuItemsEnabled(!DeviceUtils.isEmpty(this.activity.adapter != null ? this.activity.adapter.checkedMessages : null));
            MonitorController.getInstance().report("A678|1|8|10", VoiceMsgActivity.buildMsgActionParams("delete", true), DeviceUtils.isLargeScreen());
        }
    }
}
