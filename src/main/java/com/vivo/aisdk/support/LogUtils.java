/*
 * Wraps VLog with a shared tag prefix and a level gate. Each method passes a bit mask to
 * isDebugOn, which allows output when all of the mask's bits are set in sLogValue. It also allows
 * output when sDebugOpen is true or when two system properties force debugging. setLogValue and
 * setTag change the mask and the prefix for all later calls.
 */
package com.vivo.aisdk.support;

import android.content.Context;
import android.text.TextUtils;

import vivo.util.VLog;

public class LogUtils {
    /**
     * setTag turns this into "AiSdk-" plus the sub-tag; tagged overloads then append "-" and the
     * tag, e.g. setTag("asr") with d("X", m) logs under "AiSdk-asr-X".
     */
    private static String TAG = "AiSdk";
    /**
     * The masks nest: e uses 3, w 7, i 15, d 31 and v 63. The default 31 passes all but v, since
     * 31 & 63 is 31, not 63.
     */
    private static int sLogValue = 31;

    private static boolean sDebugOpen = false;

    public static void d(String tag, String msg) {
        if (isDebugOn(31)) {
            VLog.d(TAG + "-" + tag, msg);
        }
    }

    public static void d(String msg) {
        if (isDebugOn(31)) {
            VLog.d(TAG, msg);
        }
    }

    public static void e(String tag, Throwable tr) {
        if (isDebugOn(3)) {
            // Logs under the base TAG alone and passes the tag argument as the message.
            VLog.e(TAG, tag, tr);
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (isDebugOn(3)) {
            VLog.e(TAG + "-" + tag, msg, tr);
        }
    }

    public static void e(String tag, String msg) {
        if (isDebugOn(3)) {
            VLog.e(TAG + "-" + tag, msg);
        }
    }

    public static void e(String msg) {
        if (isDebugOn(3)) {
            VLog.e(TAG, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (isDebugOn(15)) {
            VLog.i(TAG + "-" + tag, msg);
        }
    }

    public static void i(String msg) {
        if (isDebugOn(15)) {
            VLog.i(TAG, msg);
        }
    }

    private static boolean isDebugOn(int type) {
        if ((sLogValue & type) == type) {
            return true;
        }
        if (sDebugOpen) {
            return true;
        }
        // Read on every gated call that the mask rejects; both properties must match exactly, and
        // their absent default "unknow" makes the override false.
        String debug = SystemPropertiesUtils.getSystemProperty("persist.aisdk.debug", "unknow");
        String log = SystemPropertiesUtils.getSystemProperty("persist.sys.is_root", "unknow");
        return TextUtils.equals("true", debug)
                && TextUtils.equals("1", log);
    }

    public static void setTag(String subTag) {
        TAG = String.format("%s-", "AiSdk") + subTag;
    }

    public static void setLogValue(Context context, int logValue) {
        if (!Utils.checkLogValueValid(logValue)) {
            // An invalid value falls back to 15, which allows e, w and i but not d or v.
            logValue = 15;
        }

        // without the system signature the log value is capped
        if (!PackageUtils.isSystemSignature(context)) {
            LogUtils.d( "is not system signature.");
            // Without the system signature, e.g. a request for 63 is lowered to 15, so d and v
            // output then depends on the debug override.
            if (logValue > 15) {
                logValue = 15;
            }
        }
        sLogValue = logValue;
    }

    public static void v(String tag, String msg) {
        if (isDebugOn(63)) {
            VLog.v(TAG + "-" + tag, msg);
        }
    }

    public static void v(String msg) {
        if (isDebugOn(63)) {
            VLog.v(TAG, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (isDebugOn(7)) {
            VLog.w(TAG + "-" + tag, msg);
        }
    }

    public static void w(String msg) {
        if (isDebugOn(7)) {
            VLog.w(TAG, msg);
        }
    }
}
