package util;

import android.content.Context;

import app.util.LogUtil2;

/** Verbose and plain log helpers and a size helper. */
public final class DeviceUtils {
    public static void v(String tag, String msg) {
        LogUtil2.logDebug(tag, msg);
    }

    public static void log(String tag, String msg) {
        LogUtil2.logDebug(tag, msg);
    }

    /**
     * The fully qualified name is needed because sysinfo.DeviceUtils has the same simple name as
     * this class.
     */
    public static int dp2px(Context context, float dp) {
        return sysinfo.DeviceUtils.dp2px(context, dp);
    }
}
