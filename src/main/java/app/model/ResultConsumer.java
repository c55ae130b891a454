/*
 * Success handler that casts the emitted value by type, 0 to Integer and any other value to Uri,
 * and forwards it to onResult when a callback is set. AbsModel.insertAsync uses type 1 for a Uri.
 */
package app.model;

import android.net.Uri;

import rx.func.ValueConsumer;

public final class ResultConsumer implements ValueConsumer {
    public final int type;
    public final ResultCallback mCallback;

    public ResultConsumer(ResultCallback callback, int i) {
        this.type = i;
        mCallback = callback;
    }

    @Override
    public final void accept(Object value) {
        switch (type) {
            case 0: {
                Integer i = (Integer) value;
                if (mCallback != null) {
                    mCallback.onResult(i);
                }
            break;}
            default: {Uri uri = (Uri) value;
            if (mCallback != null) {
                mCallback.onResult(uri);
            }
        }
        }
    }
}
