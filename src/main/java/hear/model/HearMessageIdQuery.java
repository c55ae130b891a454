/*
 * RxJava mapper that ignores its input and loads every hear message whose _id is at least the
 * given id, ordered by ascending modify_time.
 */
package hear.model;

import android.net.Uri;

import hear.ui.CommonWordContract;

import rx.func.Mapper;

public final class HearMessageIdQuery implements Mapper {
    public final int id;
    public final HearMessageModel model;
    public HearMessageIdQuery(HearMessageModel model, int id) {
        this.model = model;
        this.id = id;
    }

    @Override
    public Object apply(Object o) {
        Uri uri = CommonWordContract.Uris.hearMessageUri;
        return model.query(model.context, uri, "_id >= ?", new String[]{String.valueOf(id)}, "modify_time asc");
    }
}
