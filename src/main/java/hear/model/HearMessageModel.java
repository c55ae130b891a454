package hear.model;

import app.model.AbsModel;
import app.model.CompletionCallback;
import app.model.ResultCallback;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.hear.entity.HearMessage;

public final class HearMessageModel extends AbsModel<HearMessage> {
    public final Context context = BaseApplication.appContext;
    public final ContentResolver contentResolver = context.getContentResolver();
    /** The same resolver, under the name the main screen passes to insert, update and delete. */
    public final ContentResolver resolver = contentResolver;
    /** The value bound to the selection that buildSelectionByKeyWords returns. */
    public String[] keyWordArgs;

    /**
     * Selection for the messages that contain keyWords; the keyword goes in keyWordArgs, which the
     * search query binds.
     */
    public StringBuffer buildSelectionByKeyWords(String keyWords) {
        keyWordArgs = new String[]{"%" + keyWords + "%"};
        return new StringBuffer("msg_content LIKE ?");
    }

    /** insertAsync on the model's context, whose resolver the main screen passes in. */
    public void insert(ContentResolver resolver, Uri uri, ContentValues values, ResultCallback callback) {
        insertAsync(context, uri, values, callback);
    }

    /** updateAsync on the model's context, whose resolver the main screen passes in. */
    public void update(ContentResolver resolver, Uri uri, ContentValues values, String selection,
                       String[] selectionArgs, CompletionCallback callback) {
        updateAsync(context, uri, values, selection, selectionArgs, callback);
    }

    @Override
    public final Object mapCursor(Cursor cursor) {
        HearMessage msg = new HearMessage();
        msg.setMsgId(cursor.getInt(cursor.getColumnIndex("_id")));
        msg.setMsgContent(cursor.getString(cursor.getColumnIndex("msg_content")));
        msg.setMsgType(cursor.getInt(cursor.getColumnIndex("msg_type")));
        msg.setModifyTime(cursor.getLong(cursor.getColumnIndex("modify_time")));
        // The status comes from the "success" column.
        msg.setStatus(cursor.getInt(cursor.getColumnIndex("success")));
        msg.setMark(cursor.getString(cursor.getColumnIndex("mark")));
        return msg;
    }

    /**
     * A null message gives null. Not every field is written here: _id and success are left out,
     * while play_progress and description, which mapCursor never reads, are put in.
     */
    public static ContentValues toContentValues(HearMessage msg) {
        if (msg == null) {
            return null;
        }
        ContentValues values = new ContentValues();
        values.put("msg_content", msg.getMsgContent());
        values.put("msg_type", msg.getMsgType());
        values.put("play_progress", msg.getPlayProgress());
        values.put("modify_time", msg.getModifyTime());
        values.put("description", msg.getDesc());
        values.put("mark", msg.getMark());
        return values;
    }
}
