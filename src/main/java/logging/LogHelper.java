package logging;

import app.util.LogUtil2;

/** Logs a caught exception after a message. */
public final class LogHelper {
    public static void logException(Throwable e, StringBuilder message, String tag) {
        // Appends e to the caller's builder, so message still holds it afterwards.
        LogUtil2.logError(tag, message.append(e).toString());
    }
}
