package app.util;

import android.database.Cursor;

/**
 * Cursor helper for the content models.
 */
public final class CursorUtil {
    /** Closes the cursor; null is allowed. */
    public static void close(Cursor cursor) {
        // Callers can close in a finally block even when no cursor was obtained.
        if (cursor != null) {
            cursor.close();
        }
    }
}
