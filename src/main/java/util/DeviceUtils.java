package util;

import app.util.LogUtil2;

/** Verbose log helper. */
public final class DeviceUtils {
    public static void v(String tag, String msg) {
        LogUtil2.logDebug(tag, msg);
    }
}
