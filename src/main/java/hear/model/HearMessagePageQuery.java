/*
 * RxJava mapper that ignores its input and loads one page of hear messages. limit and offset are
 * appended to the sort clause, and mode chooses the direction.
 */
package hear.model;

import android.net.Uri;

import com.vivo.accessibility.hear.entity.HearMessage;

import hear.ui.CommonWordContract;

import java.util.ArrayList;
import java.util.Collections;

import rx.func.Mapper;

public final class HearMessagePageQuery implements Mapper {
    public final int limit;
    public final int offset;
    public final HearMessageModel model;
    public final int mode;
    public HearMessagePageQuery(HearMessageModel model, int limit, int offset, int mode) {
        this.mode = mode;
        this.model = model;
        this.limit = limit;
        this.offset = offset;
    }
    @Override
    public Object apply(Object t) {
        switch (mode) {
            case 0: {
                Uri uri = CommonWordContract.Uris.hearMessageUri;
                // Mode 0 takes a page counted from the newest message, then reverses it. For
                // example, limit 20 and offset 20 give the 21st to 40th newest, returned oldest
                // first.
                String order = "modify_time desc  LIMIT " + limit + " OFFSET " + offset;
                ArrayList<HearMessage> msgs = model.query(model.context, uri, null, null, order);
                Collections.reverse(msgs);
                return msgs;
            }
            default: {
                Uri uri = CommonWordContract.Uris.hearMessageUri;
                // Any other mode pages forward from the oldest message and is not reversed.
                String order = "modify_time asc  LIMIT " + limit + " OFFSET " + offset;
                return model.query(model.context, uri, null, null, order);
            }
        }
    }
}
