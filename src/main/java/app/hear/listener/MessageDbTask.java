/*
 * Serves the voice message screen as three callbacks. As a mapper it bulk-inserts a list of
 * messages through the message content provider and yields the inserted row count. As a query
 * callback, on a positive result it removes the activity's delete target from the adapter and
 * keeps the playing position on the same message. As a refresh listener it loads history.
 */
package app.hear.listener;

import android.content.ContentValues;
import android.net.Uri;

import com.vivo.accessibility.hear.activity.VoiceMsgActivity;
import com.vivo.accessibility.hear.entity.HearMessage;
import com.vivo.accessibility.hear.ui.VoiceMsgRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import common.DeviceUtils;
import app.model.QueryCallback;
import app.model.AbsModel;
import hear.ui.CommonWordContract;
import hear.model.HearMessageModel;
import monitor.MonitorController;
import rx.func.Mapper;
import app.common.LayoutProvider;
import widget.refresh.OnRefreshListener;
import com.torviria.widget.smartrefresh.VSmartRefreshLayout;

public final class MessageDbTask implements Mapper, QueryCallback, OnRefreshListener {
    public final VoiceMsgActivity activity;

    public MessageDbTask(VoiceMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object apply(Object obj) {
        List list = (List) obj;
        VoiceMsgActivity voiceMsgActivity = this.activity;
        // The message model is created lazily on first use and kept on the activity for later
        // calls.
        if (voiceMsgActivity.msgRepository == null) {
            voiceMsgActivity.msgRepository = new HearMessageModel();
        }
        HearMessageModel messageModel = voiceMsgActivity.msgRepository;
        Uri uri = CommonWordContract.Messages.CONTENT_URI;
        int count;
        // An empty list gives a zero-length array, so bulkInsert receives no rows.
        if (DeviceUtils.isListEmpty(list)) {
            count = 0;
        } else {
            count = list.size();
        }
        ContentValues[] valuesArray = new ContentValues[count];
        for (int i = 0; i < count; i++) {
            HearMessage message = (HearMessage) list.get(i);
            // A null entry leaves its slot in the array null instead of shifting later messages
            // down.
            if (message != null) {
                valuesArray[i] = HearMessageModel.toContentValues(message);
            }
        }
        int inserted = AbsModel.bulkInsert(messageModel.context, uri, valuesArray);
        // A count of zero or less is turned into an IllegalArgumentException, so the failure
        // reaches the caller as an exception rather than as a count of 0.
        if (inserted <= 0) {
            throw new IllegalArgumentException();
        }
        return Integer.valueOf(inserted);
    }

    @Override
    public final void onEmpty() {
    }

    @Override
    public final void onResult(Object obj) {
        VoiceMsgActivity voiceMsgActivity = this.activity;
        // Nothing happens without an adapter or with a result of zero or less.
        if (voiceMsgActivity.adapter != null && ((Integer) obj).intValue() > 0) {
            VoiceMsgRecyclerAdapter adapter = voiceMsgActivity.adapter;
            HearMessage deleteTarget = voiceMsgActivity.deleteTarget;
            if (deleteTarget != null) {
                // The playing message is captured as an object before removal, because removing an
                // earlier item shifts its index. For example, with index 4 playing and index 1
                // deleted, the same message is found again at index 3.
                boolean hasCurrent = adapter.isValidPosition(adapter.playingPosition);
                ArrayList<HearMessage> messages = adapter.messages;
                HearMessage currentMessage;
                if (hasCurrent) {
                    currentMessage = messages.get(adapter.playingPosition);
                } else {
                    currentMessage = null;
                }
                messages.remove(deleteTarget);
                // Re-locate the current message; clear it when it was the deleted one
                if (currentMessage != null && !adapter.isValidPosition(adapter.playingPosition = messages.indexOf(currentMessage))) {
                    ((VoiceMsgActivity) adapter.host).stopTts(null);
                }
                adapter.notifyDataSetChanged();
            }
            // The delete event is reported for every positive result, even when there was no
            // delete target to remove.
            MonitorController.getInstance().report("A678|1|8|10", VoiceMsgActivity.buildMsgActionParams("delete", false), DeviceUtils.isAccessibilityApp());
        }
    }

    /** Pulling the list down loads the next older page of history. */
    @Override
    public final void onRefresh(LayoutProvider layout) {
        activity.loadHistory((VSmartRefreshLayout) layout, false);
    }
}
