/*
 * Stores conversation messages through a content provider, using AbsModel helpers with the message
 * URI. Rows are inserted from HearMessage objects, read back in pages ordered by modify_time, and
 * deleted or partly updated. Single-message updates and deletes find their row by modify_time,
 * while delMsgs matches on _id. toContentValues and extractData map the fields to and from
 * columns, but the two do not use the same set of columns.
 */
package com.vivo.accessibility.hear.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.hear.entity.HearMessage;
import com.vivo.accessibility.hear.util.Constant;
import com.vivo.accessibility.lib.db.AbsModel;
import com.vivo.accessibility.lib.db.DataManager;
import com.vivo.accessibility.lib.util.CollectionUtils;

import io.reactivex.Observable;

import java.util.Collections;
import java.util.List;

public class MessageModel extends AbsModel<HearMessage> {
    public Context context;

    public MessageModel() {
        context = BaseApplication.getAppContext();
    }

    /**
     * Synchronous bulk insert; the returned int is whatever AbsModel's add reports for the array.
     */
    public int add(List<HearMessage> messages) {
        ContentValues[] values = transformToContentValues(messages);
        return add(context, Constant.UriContent.CONTENT_URI_MSG, values);
    }

    public void addMsg(HearMessage hearMessage, DataManager.AddedCallBack callBack) {
        addSingleAsync(context, Constant.UriContent.CONTENT_URI_MSG, toContentValues(hearMessage), callBack);
    }

    public void delAllMsg(DataManager.DeletedCallBack callBack) {
        // Null selection and arguments delete every row under the message URI.
        deleteAsync(context, Constant.UriContent.CONTENT_URI_MSG, null, null, callBack);
    }

    /**
     * The row is found by its modify_time, so that timestamp serves as the message key here.
     */
    public void delMsg(HearMessage message, DataManager.DeletedCallBack callBack) {
        deleteAsync(context, Constant.UriContent.CONTENT_URI_MSG,
                "modify_time = ?", new String[]{String.valueOf(message.getModifyTime())}, callBack);
    }


    /**
     * Builds an IN clause with one placeholder per message; for two messages with ids 5 and 9 the
     * selection is "_id in ( ? , ? )" with args {"5", "9"}.
     */
    public void delMsgs(List<HearMessage> messages, DataManager.DeletedCallBack callBack) {
        StringBuilder str1 = new StringBuilder("_id");
        int len = CollectionUtils.isEmpty(messages) ? 0 : messages.size();
        String[] args = new String[len];
        str1.append(" in (");
        HearMessage message;
        for (int i = 0; i < len; i++) {
            message = messages.get(i);
            if (message == null) {
                continue;
            }
            if (i == 0) {
                str1.append(" ? ");
            } else {
                str1.append(" , ? ");
            }
            args[i] = String.valueOf(message.getMsgId());
        }
        str1.append(" )");
        deleteAsync(context, Constant.UriContent.CONTENT_URI_MSG, str1.toString(), args, callBack);
    }

    /**
     * Paging is done by adding LIMIT and OFFSET to the sort-order string; pageSize 20 and
     * dataOffset 40 give "modify_time asc  LIMIT 20 OFFSET 40", rows 41 to 60 oldest first.
     */
    public Observable<List<HearMessage>> getMessages(int pageSize, int dataOffset) {
        return Observable.just(0)
                .map(integer -> find(context, Constant.UriContent.CONTENT_URI_MSG, null, null, null,
                        "modify_time asc  LIMIT " + pageSize + " OFFSET " + dataOffset));
    }

    /**
     * Gets the newest page first, then reverses it so the page is oldest-first; with pageSize 20
     * and offset 0, this returns the latest 20 messages in time order.
     */
    public Observable<List<HearMessage>> getMessagesDesc(int pageSize, int dataOffset) {
        return Observable.just(0)
                .map(integer -> {
                    List<HearMessage> messages = find(context, Constant.UriContent.CONTENT_URI_MSG, null, null, null,
                            "modify_time desc  LIMIT " + pageSize + " OFFSET " + dataOffset);
                    Collections.reverse(messages);
                    return messages;
                });
    }

    public void updateAsrMessageContent(HearMessage message, DataManager.UpdatedCallBack callBack) {
        ContentValues values = new ContentValues();
        values.put("msg_content", message.getMsgContent());
        update(context, Constant.UriContent.CONTENT_URI_MSG, values, "modify_time = ?", new String[]{String.valueOf(message.getModifyTime())}, callBack);
    }

    public void updateMessageMark(HearMessage message, DataManager.UpdatedCallBack callBack) {
        ContentValues values = new ContentValues();
        values.put("mark", message.getMark());
        update(context, Constant.UriContent.CONTENT_URI_MSG, values, "modify_time = ?", new String[]{String.valueOf(message.getModifyTime())}, callBack);
    }

    /**
     * Writes the success column from getStatus; toContentValues does not set this column on
     * insert.
     */
    public void updateTtsMessage(HearMessage message, DataManager.UpdatedCallBack callBack) {
        ContentValues values = new ContentValues();
        values.put("success", message.getStatus());
        update(context, Constant.UriContent.CONTENT_URI_MSG, values, "modify_time = ?", new String[]{String.valueOf(message.getModifyTime())}, callBack);
    }

    /**
     * The array is as long as the list, so a null element leaves a null slot at the same index; a
     * null or empty list gives a zero-length array.
     */
    public ContentValues[] transformToContentValues(List<HearMessage> messages) {
        int len = CollectionUtils.isEmpty(messages) ? 0 : messages.size();
        ContentValues[] values = new ContentValues[len];
        for (int i = 0; i < len; i++) {
            HearMessage message = messages.get(i);
            if (message == null) {
                continue;
            }
            values[i] = toContentValues(message);
        }
        return values;
    }

    /**
     * play_progress and description are written here but extractData does not read them back, and
     * no _id is set.
     */
    public final ContentValues toContentValues(HearMessage hearMessage) {
        if (hearMessage == null) return null;
        ContentValues contentValues = new ContentValues();
        contentValues.put("msg_content", hearMessage.getMsgContent());
        contentValues.put("msg_type", hearMessage.getMsgType());
        contentValues.put("play_progress", hearMessage.getPlayProgress()); // 播放进度
        contentValues.put("modify_time", hearMessage.getModifyTime()); // 为消息修改时间
        contentValues.put("description", hearMessage.getDesc());
        contentValues.put("mark", hearMessage.getMark());
        return contentValues;
    }

    @Override
    public HearMessage extractData(Context context, Cursor cursor) {
        HearMessage item = new HearMessage();
        item.setMsgId(cursor.getInt(cursor.getColumnIndex("_id")));
        item.setMsgContent(cursor.getString(cursor.getColumnIndex("msg_content")));
        item.setMsgType(cursor.getInt(cursor.getColumnIndex("msg_type")));
        item.setModifyTime(cursor.getLong(cursor.getColumnIndex("modify_time")));
        item.setStatus(cursor.getInt(cursor.getColumnIndex("success")));
        item.setMark(cursor.getString(cursor.getColumnIndex("mark")));
        return item;
    }

}
