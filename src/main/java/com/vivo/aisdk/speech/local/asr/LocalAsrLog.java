/*
 * Static logging front end over android.util.Log that prefixes every tag and drops messages below
 * a process-wide minimum priority. The level and the tag prefix are static fields shared by every
 * caller and changed through setLogLevel and setTagSuffix. Each log method checks the level before
 * calling Log.
 */
package com.vivo.aisdk.speech.local.asr;

import android.util.Log;

public class LocalAsrLog {
    public static final String LOG_CTRL_PROPERTY = "persist.sys.log.ctrl";

    private static int logLevel = Log.INFO;

    private static String tagPrefix = "_V_AISDK_LocalAsr-";

    /**
     * Rebuilds the whole prefix from the fixed base, so repeated calls replace the suffix instead
     * of stacking it.
     */
    public static void setTagSuffix(String tagSuffix) {
        LocalAsrLog.tagPrefix = "_V_AISDK_LocalAsr-" + tagSuffix + "-";
    }

    private static boolean isLevelEnabled(int level) {
        return level >= logLevel;
    }

    public static void info(String tag, String msg) {
        if (isLevelEnabled(Log.INFO)) {
            Log.i(LocalAsrLog.tagPrefix + tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        if (isLevelEnabled(Log.WARN)) {
            Log.w(LocalAsrLog.tagPrefix + tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (isLevelEnabled(Log.ERROR)) {
            Log.e(LocalAsrLog.tagPrefix + tag, msg);
        }
    }

    public static void debug(String tag, String msg) {
        if (isLevelEnabled(Log.DEBUG)) {
            Log.d(LocalAsrLog.tagPrefix + tag, msg);
        }
    }

    public static void errorWithThrowable(String tag, String msg, Throwable t) {
        if (isLevelEnabled(Log.ERROR)) {
            Log.e(LocalAsrLog.tagPrefix + tag, msg, t);
        }
    }

    /**
     * Accepts VERBOSE (2) through 7 and otherwise falls back to INFO. For example, 0 becomes 4,
     * after which debug (3) is dropped and warn (5) is written.
     */
    public static void setLogLevel(int lvl) {
        logLevel = (lvl >= Log.VERBOSE && lvl <= 7) ? lvl : Log.INFO;
    }

    public static boolean isVerbose() {
        return logLevel == Log.VERBOSE;
    }

    public static void verbose(String tag, String msg) {
        if (isLevelEnabled(Log.VERBOSE)) {
            Log.v(LocalAsrLog.tagPrefix + tag, msg);
        }
    }

    public static void warnWithThrowable(String tag, String msg, Throwable t) {
        if (isLevelEnabled(Log.WARN)) {
            Log.w(LocalAsrLog.tagPrefix + tag, msg, t);
        }
    }
}
