/*
 * Logging facade over VLog that prefixes every tag with VA11Y-; debug output is gated by loggable,
 * while info, warning, error and verbose always log.
 */
package app.util;

import android.os.Build;

import vivo.util.VLog;

public final class LogUtil2 {
    /**
     * Fixed at class load: true when persist.sys.log.ctrl reads yes or the build type is eng, so a
     * change to the property takes effect only in a new process.
     */
    public static final boolean loggable;

    static {
        loggable = "yes".equals(DeviceReflectionUtil.getSystemProperty("persist.sys.log.ctrl", "no")) || "eng".equals(Build.TYPE);
        "1".equals(DeviceReflectionUtil.getSystemProperty("persist.sys.is_root", "unknow"));
    }

    public static final void logDebug(String tag, String msg) {
        if (loggable) {
            VLog.d("VA11Y-" + tag, msg);
        }
    }

    public static final void logDebugWithException(String tag, String msg, Exception exc) {
        if (loggable) {
            VLog.d("VA11Y-".concat(tag), msg, exc);
        }
    }

    public static final void logError(String tag, String msg) {
        VLog.e("VA11Y-" + tag, msg);
    }

    public static final void logErrorWithThrowable(String tag, String msg, Throwable throwable) {
        VLog.e("VA11Y-" + tag, msg, throwable);
    }

    public static final void logInfo(String tag, String msg) {
        VLog.i("VA11Y-" + tag, msg);
    }

    /**
     * Always logs under the tag VA11Y-DBHelper, whoever calls it.
     */
    public static final void logVerbose(String msg) {
        VLog.v("VA11Y-DBHelper", msg);
    }

    public static final void logWarning(String tag, String msg) {
        VLog.w("VA11Y-".concat(tag), msg);
    }
}
