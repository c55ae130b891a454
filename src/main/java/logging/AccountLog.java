package logging;

import app.util.LogUtil2;

/** Log of the account and identifier code. */
public final class AccountLog {
    public static void info(String tag, String msg) {
        LogUtil2.logInfo(tag, msg);
    }

    public static void error(String tag, Throwable e) {
        // Logged at error level, with the fixed text "error is " before the throwable.
        LogUtil2.logErrorWithThrowable(tag, "error is ", e);
    }
}
