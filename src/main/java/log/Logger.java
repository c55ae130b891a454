package log;

import app.util.LogUtil2;

/** Debug log of the scrolling widgets. */
public final class Logger {
    public static void debug(String tag, String msg) {
        // Passed unchanged to LogUtil2 at debug level.
        LogUtil2.logDebug(tag, msg);
    }
}
