/*
 * Error handler for the insert pipeline. It casts the incoming value to Throwable, calls the
 * callback's onError when a callback is set, and logs the Uri. Both type values take these same
 * steps, and AbsModel.insertAsync builds it with type 1.
 */
package app.model;

import app.util.LogUtil2;

import android.net.Uri;

import rx.func.ValueConsumer;

public final class ErrorConsumer implements ValueConsumer {
    public final int type;
    public final ResultCallback mCallback ;
    public final Uri uri;

    public ErrorConsumer(ResultCallback resultCallback, Uri uri, int i) {
        this.type = i;
        mCallback = resultCallback;
        this.uri = uri;
    }

    @Override
    public final void accept(Object value) {
        switch (type) {
            case 0: {
                Throwable param = (Throwable)value;
                if (mCallback != null) {
                    mCallback.onError();
                }
                LogUtil2.logError("AbsModel", "add error :" + uri.toString());
            break;}
            default: {
                Throwable param = (Throwable)value;
                if (mCallback != null) {
                    mCallback.onError();
                }
                LogUtil2.logError("AbsModel", "add error :" + uri.toString());
            }
        }
    }
}
