package logging;

import app.util.LogUtil2;

/** Debug log of the scrolling widgets. */
public final class Logger {
    public static void log(String tag, String msg) {
        LogUtil2.logDebug(tag, msg);
    }

    public static void warn(String tag, String msg) {
        // Same as log, but at warning level.
        LogUtil2.logWarning(tag, msg);
    }
}
