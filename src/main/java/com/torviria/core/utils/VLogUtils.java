package com.torviria.core.utils;

import android.util.Log;

/**
 * Log helper of the widget library. Debug and verbose lines are written only while the debug
 * switch (system property persist.sys.log.ctrl = "yes") is on; info, warning and error lines
 * always go out.
 */
public class VLogUtils {
    private static final String TAG = "torviria";

    /**
     * Read once when the class loads. The field is public and not final, so code may switch
     * logging at run time.
     */
    public static boolean sIsDebugOn = "yes".equals(VSystemPropertiesUtils.get("persist.sys.log.ctrl", "no"));

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (sIsDebugOn) {
            // String.valueOf writes a null message as "null".
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void v(String tag, String msg) {
        if (sIsDebugOn) {
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        // Info, warning and error lines ignore sIsDebugOn.
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}
