/*
 * Model for recent search words: it maps provider rows to RecentSearchWord and queries them by
 * descending order_time. context starts null and is passed straight to query, so it has to be
 * assigned before queryRecentWords is called. onResult logs a success, while onError does nothing.
 */
package hear.model;

import app.model.AbsModel;
import app.model.ResultCallback;
import app.util.LogUtil2;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import com.vivo.accessibility.hear.entity.RecentSearchWord;

import hear.ui.CommonWordContract;

import java.util.ArrayList;

public final class RecentSearchWordsModel extends AbsModel<RecentSearchWord> implements ResultCallback {
    private static final String TAG = "RecentSearchWordsModel";
    public ContentResolver contentResolver;
    public Context context;

    @Override
    public final Object mapCursor(Cursor cursor) {
        RecentSearchWord m = new RecentSearchWord();
        m.setId(cursor.getInt(cursor.getColumnIndex("_id")));
        // The search word text is stored in the msg_content column.
        m.setSearchWord(cursor.getString(cursor.getColumnIndex("msg_content")));
        m.setCreateTime(cursor.getLong(cursor.getColumnIndex("create_time")));
        m.setOrderTime(cursor.getLong(cursor.getColumnIndex("order_time")));
        return m;
    }

    @Override
    public final <T> void onResult(T o) {
        LogUtil2.logDebug(TAG, "on data add success");
    }

    @Override
    public final void onError() {}

    /**
     * The recent search words, newest first. Runs on the caller's thread.
     */
    public ArrayList<RecentSearchWord> queryRecentWords() {
        return query(context, CommonWordContract.RecentSearchWords.CONTENT_URI, null, null, "order_time desc");
    }

}
