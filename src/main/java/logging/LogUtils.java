package logging;

import app.util.LogUtil2;

/** Error log of the web view code. */
public final class LogUtils {
    public static void logError(String tag, String msg) {
        // Passed unchanged to LogUtil2 at error level.
        LogUtil2.logError(tag, msg);
    }
}
