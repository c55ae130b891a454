/*
 * Stores and reads the user's saved common phrases through a content provider, using AbsModel
 * helpers with the common-words URI. Callers add, delete or reorder single words, and
 * getCommonWords reads the whole list. On first use, initCommonWord bulk-inserts default phrases
 * from an asset file once, and records that in shared preferences so later launches skip it.
 * toContentValues and extractData map between CommonWord objects and the msg_content, create_time
 * and order_time columns.
 */
package com.vivo.accessibility.hear.model;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.hear.entity.CommonWord;
import com.vivo.accessibility.hear.util.Constant;
import com.vivo.accessibility.lib.db.AbsModel;
import com.vivo.accessibility.lib.db.DataManager;
import com.vivo.accessibility.lib.util.CollectionUtils;
import com.vivo.accessibility.lib.util.Logit;
import com.vivo.accessibility.lib.util.SPUtils;
import com.vivo.accessibility.lib.util.ThreadPool;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * description: 常用语
 * <p>
 */
public class CommonWordsModel extends AbsModel<CommonWord> implements DataManager.AddedCallBack {
    private static final String TAG = "CommonWordsModel";
    public Context context;
    /**
     * Resolver from the application context, used only to register and unregister content
     * observers on the common-words URI.
     */
    public ContentResolver resolver = BaseApplication.getAppContext().getContentResolver();

    /**
     * In-memory guard for initCommonWord; it mirrors the sp_common_word_init preference so repeat
     * calls in one process skip the preference read.
     */
    public boolean initialized = false;

    public CommonWordsModel() {
        context = BaseApplication.getAppContext();
    }

    /**
     * The word goes in without an _id, and the callback is passed straight to addSingleAsync.
     */
    public void addCommonWord(CommonWord commonWord, DataManager.AddedCallBack callBack) {
        addSingleAsync(context, Constant.UriContent.CONTENT_URI_COMMON_WORDS, toContentValues(commonWord), callBack);
    }

    public void deleteCommonWord(CommonWord commonWord, DataManager.DeletedCallBack callBack) {
        deleteAsync(context, Constant.UriContent.CONTENT_URI_COMMON_WORDS,
                "_id = ?", new String[]{String.valueOf(commonWord.getId())}, callBack);
    }

    /**
     * The query is built inside map, so it runs only when subscribed and on whatever scheduler the
     * caller picks; newest order_time comes first.
     */
    public Observable<List<CommonWord>> getCommonWords() {
        return Observable.just(0)
                .map(integer -> find(context, Constant.UriContent.CONTENT_URI_COMMON_WORDS, null, null, null, "order_time desc"));
    }


    /**
     * Observers are registered with descendants set to true, so changes to any URI under the
     * common-words URI also notify them.
     */
    public void registerObserver(ContentObserver observer) {
        if (observer != null) {
            resolver.registerContentObserver(Constant.UriContent.CONTENT_URI_COMMON_WORDS, true, observer);
        }
    }

    public void unRegisterObserver(ContentObserver observer) {
        if (observer != null) {
            resolver.unregisterContentObserver(observer);
        }
    }

    /**
     * Seeds the default phrases once: the memory flag is checked first, then the stored
     * preference, and only if both are false is the asset parsed and inserted.
     */
    public void initCommonWord() {
        Logit.d(TAG, "1 is init " + initialized);
        if (initialized) {
            return;
        }
        initialized = (boolean) SPUtils.get("sp_common_word_init", false);
        Logit.d(TAG, "is init " + initialized);
        if (!initialized) {
            ArrayList<CommonWord> commonWords = new ArrayList<>();
            InputStream stream = null;
            try {
                stream = context.getResources().getAssets().open("hear_common_word.txt");
                String commonWordsString = readStream(stream);
                if (!TextUtils.isEmpty(commonWordsString)) {
                    Type type = new TypeToken<List<CommonWord>>() {
                    }.getType();
                    // The asset is a JSON array that Gson turns into CommonWord objects; a read or
                    // parse exception is only logged, leaving the list empty.
                    commonWords.addAll(new Gson().fromJson(commonWordsString, type));
                    Logit.d(TAG, "DefaultCommonWord size is:" + commonWords.size());
                } else {
                    Logit.d(TAG, "DefaultCommonWord stream is null");
                }
            } catch (Exception e) {
                Logit.d(TAG, "initDefaultCommonWord :" + e);
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (Exception e) {
                        Logit.e(TAG, "close err ", e);
                    }
                }
            }
            // The list is converted to ContentValues on the IO pool, and the result is handled on
            // the main thread. An empty list maps to null, which RxJava 2's map reports as an
            // error, so the error branch logs it and both flags stay false, and the next call
            // tries again.
            Single.just(commonWords)
                    .map(this::toContentValuesArray)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(ThreadPool.IO())
                    .subscribe(values -> {
                        // The preference and the memory flag are set when the insert is handed
                        // off, not when it succeeds; this object's callbacks below only log the
                        // outcome.
                        SPUtils.putApply("sp_common_word_init", true);
                        initialized = true;
                        add(context, Constant.UriContent.CONTENT_URI_COMMON_WORDS, values, this);
                    }, error -> {
                        Logit.e(TAG, "error is ", error);
                    });
        }
    }

    /**
     * Callback for the bulk insert started in initCommonWord; it only logs.
     */
    @Override
    public <T> void onDataAdded(T t) {
        Logit.d(TAG, "on data add success");
    }

    @Override
    public void onDataAddFail() {
        Logit.d(TAG, "on data add fail");
    }

    /**
     * Only order_time is rewritten, matched by _id; since getCommonWords sorts on order_time desc,
     * a larger value moves the word up the list.
     */
    public void updateCommonWord(CommonWord commonWord, DataManager.UpdatedCallBack callBack) {
        ContentValues values = new ContentValues();
        values.put("order_time", commonWord.getOrderTime());
        update(context, Constant.UriContent.CONTENT_URI_COMMON_WORDS, values,
                "_id = ?", new String[]{String.valueOf(commonWord.getId())}, callBack);
    }

    /**
     * No _id is written; rows get their id from the store and are later matched by _id in the
     * delete and update calls.
     */
    public final ContentValues toContentValues(CommonWord commonWord) {
        if (commonWord == null) return null;
        ContentValues values = new ContentValues();
        values.put("msg_content", commonWord.getCommonWord());
        values.put("create_time", commonWord.getCreateTime());
        values.put("order_time", commonWord.getOrderTime());
        return values;
    }

    @Override
    public CommonWord extractData(Context context, Cursor cursor) {
        CommonWord commonWord = new CommonWord();
        commonWord.setId(cursor.getInt(cursor.getColumnIndex("_id")));
        commonWord.setCommonWord(cursor.getString(cursor.getColumnIndex("msg_content")));
        commonWord.setCreateTime(cursor.getLong(cursor.getColumnIndex("create_time")));
        commonWord.setOrderTime(cursor.getLong(cursor.getColumnIndex("order_time")));
        return commonWord;
    }

    /**
     * Reads the whole stream as text in 512-char chunks, using the platform default charset. A
     * read error is printed and the text read so far is returned. Closing the reader also closes
     * the stream passed in.
     */
    public static String readStream(InputStream inputStream) throws IOException {
        InputStreamReader reader = null;
        StringBuilder builder = new StringBuilder();
        try {
            reader = new InputStreamReader(inputStream);
            char[] buf = new char[512];
            int len;
            while ((len = reader.read(buf)) != -1) {
                builder.append(new String(buf, 0, len));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    Logit.e(TAG, "error is ", e);
                }
            }
        }
        return builder.toString();
    }

    /**
     * Returns null, not an empty array, for a null or empty list; otherwise each slot i holds the
     * values of element i.
     */
    public final ContentValues[] toContentValuesArray(ArrayList<CommonWord> commonWords) {
        if (CollectionUtils.isEmpty(commonWords)) return null;
        ContentValues[] values = new ContentValues[commonWords.size()];
        int i = 0;
        for (CommonWord commonWord : commonWords) {
            values[i++] = toContentValues(commonWord);
        }
        return values;
    }
}
