/*
 * Converts a Context plus a database Cursor into one value of type T.
 */
package com.vivo.accessibility.lib.db;

import android.content.Context;
import android.database.Cursor;

public interface CursorDataExecutor<T> {
    T extractData(Context context, Cursor cursor);
}
