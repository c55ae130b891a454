package app.util;

import android.os.Build;

import vivo.util.VLog;

public final class LogUtil2 {
    public static final boolean loggable;

    static {
        // Debug and verbose output is enabled by a system property or by eng builds and fixed at
        // class load; errors, warnings and info are always logged.
        loggable = "yes".equals(DeviceReflectionUtil.getSystemProperty("persist.sys.log.ctrl", "no")) || "eng".equals(Build.TYPE);
        "1".equals(DeviceReflectionUtil.getSystemProperty("persist.sys.is_root", "unknow"));
    }

    public static final void logDebug(String str, String str2) {
        if (loggable) {
            VLog.d("VA11Y-" + str, str2);
        }
    }

    public static final void logDebugWithException(String str, String str2, Exception exc) {
        if (loggable) {
            VLog.d("VA11Y-".concat(str), str2, exc);
        }
    }

    public static final void logError(String str, String str2) {
        // Every tag gets the "VA11Y-" prefix, so all of this app's logs can be filtered together.
        VLog.e("VA11Y-" + str, str2);
    }

    public static final void logErrorWithThrowable(String str, String str2, Throwable th) {
        VLog.e("VA11Y-" + str, str2, th);
    }

    public static final void logInfo(String str, String str2) {
        VLog.i("VA11Y-" + str, str2);
    }

    public static final void logVerbose(String str) {
        VLog.v("VA11Y-DBHelper", str);
    }

    public static final void logWarning(String str, String str2) {
        VLog.w("VA11Y-".concat(str), str2);
    }
}
