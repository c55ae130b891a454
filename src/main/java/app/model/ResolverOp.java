/*
 * Performs one ContentResolver operation for a params holder from AbsModel, chosen by type: 0 is
 * update, 1 is delete, 2 is bulk insert, and any other value is a single insert. It serves as the
 * map step of AbsModel's Single pipelines, so it runs on the background scheduler. Each branch
 * returns a positive count or a non-null Uri, or else throws IllegalArgumentException, so empty
 * and failed operations both become Rx errors.
 */
package app.model;

import app.util.LogUtil2;

import rx.func.Mapper;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

public final class ResolverOp implements Mapper {
    public final AbsModel model;
    public final int type;

    public ResolverOp(AbsModel absModel,  int type) {
        this.type = type;
        model = absModel;
    }

    @Override
    public final Object apply(Object param) {
        // Each branch casts param to its own holder class, so a params object that does not match
        // the type fails with ClassCastException.
        switch (type) {
            case 2: {
                AbsModel.BulkInsertParams p = (AbsModel.BulkInsertParams) param;
                // AbsModel.bulkInsert already turns a null context, a null resolver and exceptions
                // into 0, so all of those end in the throw below.
                int size = AbsModel.bulkInsert(p.context, p.uri, p.values);
                LogUtil2.logInfo("AbsModel", "add result:" + size);
                if (size > 0) {
                    return size;
                }
                throw new IllegalArgumentException();
            }
            case 1: {
                AbsModel.DeleteParams p = (AbsModel.DeleteParams) param;
                Context context = p.context;
                Uri uri = p.uri;
                String selection = p.selection;
                String[] selectionArgs = p.selectionArgs;
                int size = 0;
                // Resolver exceptions are logged and leave size at 0, so a failed delete is
                // reported the same way as deleting no rows.
                if (context != null) {
                    try {
                        ContentResolver resolver = context.getContentResolver();
                        if (resolver != null) {
                            size = resolver.delete(uri, selection, selectionArgs);
                        }
                    } catch (Exception e) {
                        LogUtil2.logDebug("AbsModel", "delete error!");
                    }
                }
                if (size > 0) {
                    return size;
                }
                throw new IllegalArgumentException("delete result integer <= 0");
            }
            case 0: {
                AbsModel.UpdateParams p = (AbsModel.UpdateParams) param;
                Context context = p.context;
                Uri uri = p.uri;
                ContentValues values = p.values;
                String selection = p.selection;
                String[] selectionargs = p.selectionArgs;
                int size;
                size = 0;
                try {
                    if (context == null) {
                        LogUtil2.logDebug("AbsModel", "context == null");
                    } else {
                        ContentResolver resolver = context.getContentResolver();
                        if (resolver == null) {
                            LogUtil2.logDebug("AbsModel", "resolver == null");
                        } else {
                            int updated = resolver.update(uri, values, selection, selectionargs);
                            // size is assigned only after notifyChange returns, so an exception in
                            // update or in notifyChange leaves it at 0 and the branch throws.
                            resolver.notifyChange(uri, null);
                            size = updated;
                        }
                    }
                } catch (Exception e) {
                    LogUtil2.logDebug("AbsModel", "update error!");
                }
                if (size > 0) {
                    return size;
                }
                throw new IllegalArgumentException("update result <=0 ,result is " + size);
            }
            default: {
                // Reached for type 3 from AbsModel.insertAsync. It returns the inserted row's Uri,
                // and a null Uri or an exception ends in the throw.
                AbsModel.InsertParams p = (AbsModel.InsertParams) param;
                Context context = p.context;
                Uri uri = p.uri;
                ContentValues values = p.values;
                Uri size2 = null;
                if (context != null) {
                    try {
                        ContentResolver resolver = context.getContentResolver();
                        if (resolver != null) {
                            size2 = resolver.insert(uri, values);
                        }
                    } catch (Exception e) {
                        LogUtil2.logError("AbsModel", "add error!, error = " + e);
                    }
                }
                LogUtil2.logInfo("AbsModel", "addSingleAsync:" + size2);
                if (size2 != null) {
                    return size2;
                }
                throw new IllegalArgumentException();
            }
        }
    }
}
