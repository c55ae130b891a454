package com.vivo.upgradelibrary.common.log;

import android.util.Log;

/**
 * Log helper of the upgrade library; tags are prefixed so its lines can be filtered together.
 */
public final class Logger {
    private static final String PREFIX = "Upgrade.";

    private Logger() {
    }

    public static void debug(String tag, String msg) {
        Log.d(PREFIX + tag, msg);
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(PREFIX + tag, msg);
    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(PREFIX + tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }

    public static void debugThrowable(String tag, String msg, Throwable tr) {
        Log.d(PREFIX + tag, msg, tr);
    }
}
