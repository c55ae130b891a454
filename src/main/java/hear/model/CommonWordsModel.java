/*
 * Data model for common words behind a content URI; it maps cursor rows to CommonWord and words
 * back to ContentValues. initDefaultWordsIfNeeded seeds the table from a string-array resource. It
 * first checks the in-memory flag and then a persisted preference flag, and builds the words only
 * when both are false. CommonWordTask then converts and bulk-inserts them. The ResultCallback
 * methods log the outcome, and onError also reports an event. updateWord rewrites a word's text
 * and order time, matched by its id.
 */
package hear.model;

import app.common.DeviceUtils2;
import app.model.AbsModel;
import app.model.CompletionCallback;
import app.model.ResultCallback;
import app.util.LogUtil2;
import app.util.SharedPrefsHelper;
import app.util.ThreadPools;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.R;
import com.vivo.accessibility.hear.entity.CommonWord;

import hear.ui.CommonWordContract;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;

public final class CommonWordsModel extends AbsModel<CommonWord> implements ResultCallback {
    public final Context context = BaseApplication.appContext;
    public final ContentResolver contentResolver = context.getContentResolver();
    private static final String K_INIT = "sp_common_word_init";
    private static final String TAG = "CommonWordsModel";
    /**
     * Set by CommonWordTask.accept once seeding is scheduled, and copied from preferences here, so
     * repeat calls skip the preference read.
     */
    public boolean initialized = false;

    @Override
    public final Object mapCursor(Cursor cursor) {
        CommonWord m = new CommonWord();
        // Columns are looked up by name, so the cursor must include _id, msg_content, create_time
        // and order_time.
        m.setId(cursor.getInt(cursor.getColumnIndex("_id")));
        m.setCommonWord(cursor.getString(cursor.getColumnIndex("msg_content")));
        m.setCreateTime(cursor.getLong(cursor.getColumnIndex("create_time")));
        m.setOrderTime(cursor.getLong(cursor.getColumnIndex("order_time")));
        return m;
    }

    @Override
    public final <T> void onResult(T o) {
        LogUtil2.logDebug(TAG, "on data add success");
    }

    @Override
    public final void onError() {
        LogUtil2.logDebug(TAG, "on data add fail");
        DeviceUtils2.reportEvent("10105_6", "10105_6_1", "hear");
    }

    /**
     * A null word gives null; _id is not written, so only text and the two times go into the row.
     */
    public static ContentValues getContentValues(CommonWord commonWord) {
        if (commonWord == null) {
            return null;
        }
        ContentValues values = new ContentValues();
        values.put("msg_content", commonWord.getCommonWord());
        values.put("create_time", commonWord.getCreateTime());
        values.put("order_time", commonWord.getOrderTime());
        return values;
    }

    public void initDefaultWordsIfNeeded() {
        LogUtil2.logDebug(TAG, "1 is init " + this.initialized);
        if (this.initialized) {
            return;
        }
        // The persisted flag defaults to false when it has never been written.
        initialized = (Boolean) SharedPrefsHelper.getPreference(Boolean.FALSE, "com.vivo.accessibility_preferences", K_INIT);
        LogUtil2.logDebug(TAG, "is init " + this.initialized);
        if (!initialized) {
            final String[] array = this.context.getResources().getStringArray(R.array.hear_common_word_default_text);
            int i = 0;
            int len = ((array == null) ? 0 : array.length);
            ArrayList<CommonWord> words = null;
            if (len != 0) {
                words = new ArrayList<>();
                long time = System.currentTimeMillis() - 4000L;
                while (i < len) {
                    // Earlier array entries get later times, in 1000 ms steps. With 3 words, entry
                    // 0 gets now-1000, entry 1 gets now-2000 and entry 2 gets now-3000, so the
                    // newest-first order_time sort keeps array order.
                    long orderTime = time + (len - i) * 1000;
                    CommonWord word = new CommonWord();
                    word.setCommonWord(array[i]);
                    word.setCreateTime(orderTime);
                    word.setOrderTime(orderTime);
                    words.add(word);
                    ++i;
                }
            }
            // Conversion runs on the thread-pool scheduler and the inserting consumer runs on the
            // main thread; errors are only logged.
            Single.just(words).map(new CommonWordTask(this, 0))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(ThreadPools.getScheduler())
                    .subscribe(new CommonWordTask(this, 1),
                            error -> LogUtil2.logErrorWithThrowable(TAG, "error is ", (Throwable) error));
        }
    }

    public void updateWord(CommonWord word, CompletionCallback callback) {
        ContentValues values = new ContentValues();
        values.put("order_time", word.getOrderTime());
        values.put("msg_content", word.getCommonWord());
        Uri uri = CommonWordContract.Uris.commonWordUri;
        // The row is matched by id; create_time is left as stored.
        updateAsync(context, uri, values, "_id = ?", new String[]{String.valueOf(word.getId())}, callback);
    }
}
