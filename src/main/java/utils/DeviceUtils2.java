/*
 * Passes a tagged warning message on to the app's logger.
 */
package utils;

import app.util.LogUtil2;

/** Log helper. */
public final class DeviceUtils2 {
    public static void logWarning(String tag, String msg) {
        LogUtil2.logWarning(tag, msg);
    }
}
