/*
 * Passes info and warning lines to LogUtil2 at the matching level, tag and message unchanged.
 */
package log;

import app.util.LogUtil2;

/** Log of the identifier code. */
public final class AccountLog {
    public static void info(String tag, String msg) {
        LogUtil2.logInfo(tag, msg);
    }

    public static void warn(String tag, String msg) {
        LogUtil2.logWarning(tag, msg);
    }
}
