package util;

import app.util.LogUtil2;

/** Log of the responsive-grid code. */
public final class LogUtils {
    private static final String TAG = "Responsive";

    public static void log(String msg) {
        LogUtil2.logDebug(TAG, msg);
    }

    public static void logError(String msg) {
        LogUtil2.logError(TAG, msg);
    }

    public static void logWithTag(String tag, String msg) {
        LogUtil2.logDebug(tag, msg);
    }
}
