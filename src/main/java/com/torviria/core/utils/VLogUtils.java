package com.torviria.core.utils;

import android.util.Log;

/**
 * Log helper of the widget library; debug and verbose lines only when sIsDebugOn.
 */
public class VLogUtils {
    public static boolean sIsDebugOn = Log.isLoggable("torviria", Log.DEBUG);

    public static void d(String tag, String msg) {
        if (sIsDebugOn) {
            Log.d(tag, msg);
        }
    }

    public static void v(String tag, String msg) {
        if (sIsDebugOn) {
            Log.v(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
