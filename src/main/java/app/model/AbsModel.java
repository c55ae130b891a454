/*
 * Wraps ContentResolver insert, bulk insert, delete, update and query calls for a content Uri. The
 * async methods pack their arguments into the nested params holders and pass them to a ResolverOp,
 * whose type number picks the operation. The work runs on the ThreadPools scheduler, and results
 * are observed on the Android main thread. ResolverOp turns a zero count or a null Uri into an
 * exception, so those cases reach the error handler rather than the success path.
 */
package app.model;

import app.util.CursorUtil;
import app.util.LogUtil2;
import app.util.ThreadPools;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import hear.model.UpgradeQueryHandler;

import java.util.ArrayList;

public abstract class AbsModel<T> implements CursorMapper<T> {

    /**
     * Synchronous bulk insert that returns the provider's row count. It returns 0 when the context
     * or resolver is null or the insert throws, and notifies observers of uri only after
     * bulkInsert returns.
     */
    public static int bulkInsert(Context context, Uri uri, ContentValues[] values) {
        int size = 0;
        if (context == null) {
            return size;
        }

        try {
            ContentResolver resolver = context.getContentResolver();
            LogUtil2.logInfo("AbsModel", "resolver:" + resolver);
            if (resolver == null) {
                return size;
            }

            size = resolver.bulkInsert(uri, values);
            context.getContentResolver().notifyChange(uri, null);
        } catch (Exception e) {
            LogUtil2.logError("AbsModel", "add error!, error = " + e);
            // Any exception, including one from notifyChange after a successful insert, reports 0
            // instead of the count.
            size = 0;
        }

        return size;
    }

    /**
     * ResolverOp type 3 falls through to its default branch, an insert that emits the new row's
     * Uri. ResultConsumer type 1 casts that Uri for onResult, and ErrorConsumer calls onError when
     * the insert fails or returns null.
     */
    public final void insertAsync(@NonNull Context context, @NonNull Uri uri,
                                  @NonNull ContentValues values, @Nullable ResultCallback resultCallback) {
        LogUtil2.logInfo("AbsModel", "context:" + context);
        InsertParams params = new InsertParams();
        params.context = context;
        params.uri = uri;
        params.values = values;
        Single.just(params).map(new ResolverOp(this, 3)).subscribeOn(ThreadPools.getScheduler()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultConsumer(resultCallback, 1), new ErrorConsumer(resultCallback, uri, 1));
    }

    /**
     * ResolverOp type 1 throws when no row is removed, so a count reaches onResult only when it is
     * at least 1. A count of zero or a failure goes to the UpgradeQueryHandler instead.
     */
    public final void deleteAsync(@NonNull Context context, @NonNull Uri uri,
                                  @Nullable String selection, @Nullable String[] selectionArgs,
                                  @Nullable QueryCallback callback) {
        DeleteParams delete = new DeleteParams();
        delete.context = context;
        delete.uri = uri;
        delete.selection = selection;
        delete.selectionArgs = selectionArgs;
        Single.just(delete).map(new ResolverOp(this, 1)).subscribeOn(ThreadPools.getScheduler()).observeOn(AndroidSchedulers.mainThread()).subscribe(count -> {
            if (callback != null) {
                callback.onResult(count);
            }
        }, new UpgradeQueryHandler(3, uri, callback));
    }

    /**
     * deleteAsync through the given resolver; a count of 0 reaches callback.onEmpty.
     */
    public final void delete(@NonNull ContentResolver resolver, @NonNull Uri uri,
                             @Nullable String selection, @Nullable String[] selectionArgs,
                             @Nullable QueryCallback callback) {
        // Unlike deleteAsync, exceptions from resolver.delete are not caught first and go straight
        // to the UpgradeQueryHandler.
        Single.fromCallable(() -> resolver.delete(uri, selection, selectionArgs)).subscribeOn(ThreadPools.getScheduler()).observeOn(AndroidSchedulers.mainThread()).subscribe(count -> {
            if (callback != null) {
                if (count > 0) {
                    callback.onResult(count);
                } else {
                    callback.onEmpty();
                }
            }
        }, new UpgradeQueryHandler(3, uri, callback));
    }


    /**
     * Runs on the calling thread with a null projection, so every column is returned, and collects
     * mapCursor's result for each row in order. A null context or resolver, a null or closed
     * cursor, or no rows gives an empty list.
     */
    public final ArrayList query(Context context, Uri uri,
                                  String selection, String[] selectionArgs, String sortOrder) {
        ArrayList list = new ArrayList<>();
        if (context == null) {
            return list;
        }

        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            if (resolver == null) {
                return list;
            }

            cursor = resolver.query(uri, null, selection, selectionArgs, sortOrder);
            if (cursor != null && !cursor.isClosed()) {
                if (cursor.moveToFirst()) {
                    do {
                        Object m = mapCursor(cursor);
                        list.add(m);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            // An exception during iteration is only logged, so the rows mapped before it are still
            // returned.
            LogUtil2.logDebug("AbsModel", "find error!");
        } finally {
            CursorUtil.close(cursor);
        }

        return list;
    }


    /**
     * ResolverOp type 0 notifies observers of uri after the update and throws when no row changed.
     * onUpdated therefore fires only for a count of at least 1, and zero rows or an error go to
     * the UpgradeQueryHandler.
     */
    public final void updateAsync(@NonNull Context context, @NonNull Uri uri,
                                   @Nullable ContentValues values, @Nullable String selection,
                                   @Nullable String[] selectionArgs, @Nullable CompletionCallback callback) {
        UpdateParams updateParams = new UpdateParams();
        updateParams.context = context;
        updateParams.uri = uri;
        updateParams.values = values;
        updateParams.selection = selection;
        updateParams.selectionArgs = selectionArgs;
        Single.just(updateParams).map(new ResolverOp(this, 0)).subscribeOn(ThreadPools.getScheduler()).observeOn(AndroidSchedulers.mainThread()).subscribe(count -> {
            if (callback != null) {
                callback.onUpdated();
            }
        }, new UpgradeQueryHandler(2, callback, uri));
    }


    public static final class BulkInsertParams {
        @NonNull
        public Context context;
        @NonNull
        public Uri uri;
        @NonNull
        public ContentValues[] values;
    }

    public static final class DeleteParams {
        @NonNull
        public Context context;
        @NonNull
        public Uri uri;
        @Nullable
        public String selection;
        @Nullable
        public String[] selectionArgs;
    }

    public static final class InsertParams {
        @NonNull
        public Context context;
        @NonNull
        public Uri uri;
        @NonNull
        public ContentValues values;
    }

    public static final class UpdateParams {
        @NonNull
        public Context context;
        @NonNull
        public Uri uri;
        @Nullable
        public String selection;
        @Nullable
        public String[] selectionArgs;
        @Nullable
        public ContentValues values;
    }

}
