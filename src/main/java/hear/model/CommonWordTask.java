/*
 * One RxJava callback object that CommonWordsModel uses to seed its default common words, with its
 * mapper behaviour chosen by index. As a mapper, index 0 turns a list of CommonWord into
 * ContentValues rows, and any other index queries all stored common words by descending
 * order_time. As a consumer, whatever the index, it marks both the model and shared preferences as
 * initialized. It then bulk-inserts the rows on the thread-pool scheduler and hands the outcome to
 * result and error consumers on the main thread.
 */
package hear.model;

import app.common.DeviceUtils2;
import app.model.AbsModel;
import app.model.ErrorConsumer;
import app.model.ResolverOp;
import app.model.ResultConsumer;
import app.util.LogUtil2;
import app.util.SharedPrefsHelper;
import app.util.ThreadPools;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.vivo.accessibility.hear.entity.CommonWord;

import hear.ui.CommonWordContract;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Iterator;

import rx.func.Mapper;
import rx.func.ValueConsumer;

public final class CommonWordTask implements Mapper, ValueConsumer {
    /**
     * Read only by apply: 0 converts rows, and any other value runs the query.
     */
    public final int index;
    public final CommonWordsModel model;
    public CommonWordTask(CommonWordsModel model, int idx) {
        index = idx;
        this.model = model;
    }
    @Override
    public Object apply(Object o) {
        switch (index) {
            case 0: {
                ArrayList<CommonWord> words = (ArrayList<CommonWord>) o;
                ContentValues[] values;
                if (DeviceUtils2.isEmpty(words)) {
                    // A null or empty list gives null rather than an empty array, and accept
                    // passes that null on as the insert values.
                    values = null;
                } else {
                    values = new ContentValues[words.size()];
                    Iterator<CommonWord> iterator = words.iterator();
                    int i = 0;
                    while (iterator.hasNext()) {
                        values[i] = CommonWordsModel.getContentValues(iterator.next());
                        i++;
                    }
                }
                return values;
            }
            default: {
                Uri uri = CommonWordContract.Uris.commonWordUri;
                return model.query(model.context, uri, null, null, "order_time desc");
            }
        }
    }

    @Override
    public void accept(Object o) {
        ContentValues[] values = (ContentValues[]) o;
        // The flag is written before the insert is even scheduled, not after it succeeds.
        SharedPrefsHelper.setDefaultPreference(Boolean.TRUE, "sp_common_word_init");
        model.initialized = true;
        Uri uri = CommonWordContract.Uris.commonWordUri;
        Context context = model.context;
        LogUtil2.logInfo("AbsModel", "context:" + context);
        AbsModel.BulkInsertParams request = new AbsModel.BulkInsertParams();
        request.context = context;
        request.uri = uri;
        request.values = values;
        // The resolver operation runs off the main thread, and ResultConsumer or ErrorConsumer
        // receives the outcome on the main thread.
        Single.just(request).map(new ResolverOp(model, 2))
                .subscribeOn(ThreadPools.getScheduler()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultConsumer(model, 0), new ErrorConsumer(model, uri, 0));
    }
}
