package accountlog;

import app.util.LogUtil2;

/** Log of the account code; debug output follows the app's debug-log switch. */
public final class AccountLog {
    /**
     * Copied once when this class loads; later changes to LogUtil2.loggable do not reach it.
     */
    public static final boolean debugEnabled = LogUtil2.loggable;

    public static void logDebug(String tag, String msg) {
        LogUtil2.logDebug(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        LogUtil2.logInfo(tag, msg);
    }

    public static void logException(String tag, Throwable e) {
        LogUtil2.logErrorWithThrowable(tag, "error is ", e);
    }
}
