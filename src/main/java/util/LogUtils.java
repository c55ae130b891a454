/*
 * Writes debug and error lines under one fixed grid tag, or debug lines under a tag the caller
 * supplies.
 */
package util;

import android.util.Log;

/** Log lines of the responsive grid helpers. */
public final class LogUtils {
    private static final String TAG = "ResponsiveGrid";

    private LogUtils() {
    }

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void logWithTag(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logError(String msg) {
        Log.e(TAG, msg);
    }
}
