/*
 * Contract for turning the cursor's current row into one object.
 */
package app.model;

import android.database.Cursor;

public interface CursorMapper<T> {
    public abstract Object mapCursor(Cursor cursor);
}
