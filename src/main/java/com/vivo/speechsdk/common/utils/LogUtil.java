/*
 * A level filter over android.util.Log. A message is written only when its level is at or above
 * sLogValue, which defaults to INFO. Every entry's tag is the shared prefix TAG followed by the
 * caller's tag, and setTag changes that prefix for all later calls. When the threshold is exactly
 * VERBOSE, printPrivate output is also enabled.
 */
package com.vivo.speechsdk.common.utils;

import android.annotation.SuppressLint;
import android.util.Log;

public class LogUtil {

    private static String TAG = "_V_Speech";

    public static final String LOG_CTRL = "persist.sys.log.ctrl";

    private static int sLogValue = Log.INFO;

    /**
     * Values outside VERBOSE..ASSERT fall back to INFO instead of being kept. Example: DEBUG lets
     * d, i, w and e through but still drops v.
     */
    public static void setLogValue(int value) {
        if (value < Log.VERBOSE || value > Log.ASSERT) {
            sLogValue = Log.INFO;
        } else {
            sLogValue = value;
        }
    }

    /**
     * True only at the VERBOSE threshold; higher settings such as DEBUG keep private output off.
     */
    public static boolean isPrivateLog() {
        return sLogValue == Log.VERBOSE;
    }

    private static boolean isLoggable(int level) {
        return level >= sLogValue;
    }

    /**
     * Example: setTag("asr") makes d("Net", ...) log under the tag "_V_Speech-asr-Net".
     */
    public static void setTag(String userTag) {
        TAG = "_V_Speech-" + userTag +"-";
    }

    @SuppressLint("LogTagMismatch")
    public static void d(String tag, String msg) {
        if (isLoggable(Log.DEBUG)) {
            Log.d(TAG + tag, msg);
        }
    }

    @SuppressLint("LogTagMismatch")
    public static void v(String tag, String msg) {
        if (isLoggable(Log.VERBOSE)) {
            Log.v(TAG + tag, msg);
        }

    }

    @SuppressLint("LogTagMismatch")
    public static void e(String tag, String msg) {
        if (isLoggable(Log.ERROR)) {
            Log.e(TAG + tag, msg);
        }
    }

    @SuppressLint("LogTagMismatch")
    public static void w(String tag, String msg) {
        if (isLoggable(Log.WARN)) {
            Log.w(TAG + tag, msg);
        }
    }

    @SuppressLint("LogTagMismatch")
    public static void i(String tag, String msg) {
        if (isLoggable(Log.INFO)) {
            Log.i(TAG + tag, msg);
        }
    }

    @SuppressLint("LogTagMismatch")
    public static void i(String tag, String msg, Throwable tr) {
        if (isLoggable(Log.INFO)) {
            Log.i(TAG + tag, msg, tr);
        }
    }

    @SuppressLint("LogTagMismatch")
    public static void w(String tag, String msg, Throwable tr) {
        if (isLoggable(Log.WARN)) {
            Log.w(TAG + tag, msg, tr);
        }
    }

    @SuppressLint("LogTagMismatch")
    public static void e(String tag, String msg, Throwable tr) {
        if (isLoggable(Log.ERROR)) {
            Log.e(TAG + tag, msg, tr);
        }
    }

    /**
     * The parts are joined with no separator. They are concatenated only when private logging is
     * on, which also guarantees the v call that follows passes its level check.
     */
    public static void printPrivate(String tag, String... strs) {
        if (isPrivateLog()) {
            StringBuilder str = new StringBuilder();
            for (String c: strs) {
                str.append(c);
            }
            v(tag, str.toString());
        }
    }
}
