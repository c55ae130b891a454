/*
 * Toggles between selecting every message and clearing the selection, depending on the activity's
 * allSelected flag. Each branch updates the messages' checked flags, the adapter's checked list,
 * the bottom menu's enabled state and the flag itself. It also updates the toolbar's button text
 * and count title, then redraws the whole list.
 */
package app.hear.listener;

import android.view.View;

import com.torviria.widget.toolbar.VToolbar;
import com.vivo.accessibility.R;
import com.vivo.accessibility.hear.activity.VoiceMsgActivity;
import com.vivo.accessibility.hear.entity.HearMessage;
import com.vivo.accessibility.hear.ui.VoiceMsgRecyclerAdapter;

import java.util.ArrayList;

import app.util.LogUtil2;

public final class SelectAllClickListener implements View.OnClickListener {
    public final VoiceMsgActivity activity;

    public SelectAllClickListener(VoiceMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        VoiceMsgActivity voiceMsgActivity = this.activity;
        if (!voiceMsgActivity.allSelected) {
            VoiceMsgRecyclerAdapter voiceMsgRecyclerAdapter = voiceMsgActivity.adapter;
            if (voiceMsgRecyclerAdapter != null) {
                ArrayList<HearMessage> messages = voiceMsgRecyclerAdapter.messages;
                // With no messages the click only logs an error and allSelected stays false, so
                // the toolbar is left unchanged.
                if (messages.size() <= 0) {
                    LogUtil2.logError("VoiceMsgActivity", "selectAll, invalid msgs");
                    return;
                }
                for (int i = 0; i < messages.size(); i++) {
                    messages.get(i).setCheck(true);
                }
                // The checked list is rebuilt from scratch, so messages checked earlier one by one
                // are not counted twice. For example, with 3 of 10 messages already checked, the
                // title count becomes 10.
                voiceMsgRecyclerAdapter.checkedMessages.clear();
                voiceMsgRecyclerAdapter.checkedMessages.addAll(messages);
                voiceMsgActivity.bottomMsgManagerView.setMenuItemsEnabled(true);
                voiceMsgActivity.allSelected = true;
                VToolbar vToolbar = voiceMsgActivity.toolbar;
                if (vToolbar != null) {
                    vToolbar.setRightButtonText(voiceMsgActivity.getString(R.string.hear_cancel_select_call));
                    // The plural resource takes the checked count both as its quantity and as the
                    // format argument.
                    vToolbar.setCenterTitleText(voiceMsgActivity.getResources().getQuantityString(R.plurals.hear_msg_centre_title, voiceMsgRecyclerAdapter.checkedMessages.size(), Integer.valueOf(voiceMsgRecyclerAdapter.checkedMessages.size())));
                }
                voiceMsgRecyclerAdapter.notifyDataSetChanged();
                return;
            }
            return;
        }
        VoiceMsgRecyclerAdapter voiceMsgRecyclerAdapter2 = voiceMsgActivity.adapter;
        if (voiceMsgRecyclerAdapter2 != null) {
            ArrayList list = voiceMsgRecyclerAdapter2.checkedMessages;
            // An empty checked list aborts the cancel, so allSelected stays true and the toolbar
            // keeps its current text.
            if (list.size() <= 0) {
                LogUtil2.logError("VoiceMsgActivity", "cancelSelectAll, invalid msgs");
                return;
            }
            // Only messages in the checked list are unflagged before the adapter clears that list.
            for (int i2 = 0; i2 < list.size(); i2++) {
                ((HearMessage) list.get(i2)).setCheck(false);
            }
            voiceMsgRecyclerAdapter2.clearChecked();
            voiceMsgActivity.bottomMsgManagerView.setMenuItemsEnabled(false);
            voiceMsgActivity.allSelected = false;
            VToolbar vToolbar2 = voiceMsgActivity.toolbar;
            if (vToolbar2 != null) {
                vToolbar2.setRightButtonText(voiceMsgActivity.getString(R.string.hear_select_call));
                vToolbar2.setCenterTitleText(voiceMsgActivity.getResources().getQuantityString(R.plurals.hear_msg_centre_title, 0, 0));
            }
            voiceMsgRecyclerAdapter2.notifyDataSetChanged();
        }
    }
}
