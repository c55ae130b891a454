/*
 * Wraps android.util.Log with a shared tag prefix and one static minimum level. Each method logs
 * only when its priority reaches that level, so with the default INFO, calls to d and v are
 * dropped. setLogValue and setTag change this shared state for every caller in the process.
 */
package com.vivo.speechsdk.base.utils;

import android.util.Log;

public class LogUtil {
	public final static String LOG_CTRL = "persist.sys.log.ctrl";
	public static String tag = "_V_Speech";
	public static int level = Log.INFO; //默认普通日志等级

	/**
	 * Android priorities rise from VERBOSE (2) to ASSERT (7); e.g. level WARN (5) lets w and e
	 * through but drops i (4).
	 */
	public static boolean isLoggable(int level) {
		return level >= LogUtil.level;
	}

	public static void d(String tag, String message) {
		if (isLoggable(Log.DEBUG)) {
			// The prefix is prepended to the caller's tag, e.g. "_V_SpeechBbklogReceiver" by
			// default.
			Log.d(LogUtil.tag + tag, message);
		}
	}

	public static void e(String tag, String message, Throwable t) {
		if (isLoggable(Log.ERROR)) {
			Log.e(LogUtil.tag + tag, message, t);
		}
	}

	public static void e(String tag, String message) {
		if (isLoggable(Log.ERROR)) {
			Log.e(LogUtil.tag + tag, message);
		}
	}

	public static void i(String tag, String message) {
		if (isLoggable(Log.INFO)) {
			Log.i(LogUtil.tag + tag, message);
		}
	}

	public static boolean isPrivateLog() {
		// True only at VERBOSE, the lowest level, where every call is logged.
		return level == Log.VERBOSE;
	}

	public static void setLogValue(int i) {
		// Out-of-range values such as 0 or 8 fall back to INFO.
		if (i >= Log.VERBOSE && i <= Log.ASSERT) {
			level = i;
		} else {
			level = Log.INFO;
		}
	}

	//修改公共tag
	public static void setTag(String tag) {
		// E.g. setTag("asr") gives the prefix "_V_Speech-asr-", so a later d("Net", ...) logs
		// under "_V_Speech-asr-Net".
		LogUtil.tag = "_V_Speech" + "-" + tag + "-";
	}

	public static void v(String tag, String message) {
		if (isLoggable(Log.VERBOSE)) {
			Log.v(LogUtil.tag + tag, message);
		}
	}

	public static void w(String tag, String message) {
		if (isLoggable(Log.WARN)) {
			Log.w(LogUtil.tag + tag, message);
		}
	}

	public static void w(String tag, String message, Throwable t) {
		if (isLoggable(Log.WARN)) {
			Log.w(LogUtil.tag + tag, message, t);
		}
	}
}
