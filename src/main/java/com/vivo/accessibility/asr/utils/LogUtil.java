/*
 * Wraps VLog with a shared "ASR-" tag prefix and two flags read from system properties when the
 * class loads. Error, verbose, info and warn always write. Debug writes only while DEBUG is set,
 * and r needs both DEBUG and ISROOT. For example, d("Net", "x") logs under "ASR-Net" only when
 * DEBUG is true.
 */
package com.vivo.accessibility.asr.utils;

import android.os.Build;

import vivo.util.VLog;

/**
 * 日志输出工具类
 */
public class LogUtil {
    public static final String LOGTAG = "ASR-";

    /**
     * vivo 的专属指定 log 开关的属性
     */
    public static final String KEY_VIVO_LOG_CTRL = "persist.sys.log.ctrl";

    /**
     * True when the vendor log property is "yes" or the build type is "eng". setDEBUG can change
     * it later.
     */
    public static boolean DEBUG = "yes".equals(SystemPropertiesUtil.getSystemProperty(KEY_VIVO_LOG_CTRL, "no"))
            || "eng".equals(Build.TYPE);

    /**
     * The default "unknow" never equals "1", so a missing property leaves this false.
     */
    public static boolean ISROOT = "1".equals(SystemPropertiesUtil.getSystemProperty("persist.sys.is_root", "unknow"));

    public static final void e(String tag, String msg) {
        VLog.e(LOGTAG + tag, msg);
    }

    public static final void v(String tag, String msg) {
        VLog.v(LOGTAG + tag, msg);
    }

    public static final void d(String tag, String msg) {
        if (DEBUG) {
            VLog.d(LOGTAG + tag, msg);
        }
    }

    public static final void i(String tag, String msg) {
        VLog.i(LOGTAG + tag, msg);
    }

    public static final void w(String tag, String msg) {
        VLog.w(LOGTAG + tag, msg);
    }

    public static final void e(String tag, String msg, Throwable tr) {
        VLog.e(LOGTAG + tag, msg, tr);
    }

    public static final void i(String tag, String msg, Throwable tr) {
        VLog.i(LOGTAG + tag, msg, tr);
    }

    public static final void w(String tag, String msg, Throwable tr) {
        VLog.w(LOGTAG + tag, msg, tr);
    }

    public static final void d(String tag, String msg, Throwable tr) {
        if (DEBUG) {
            VLog.d(LOGTAG + tag, msg, tr);
        }
    }

    public static boolean isRoot() {
        return ISROOT;
    }

    public static final void r(String tag, String msg) {
        if (ISROOT && DEBUG) {
            VLog.d(LOGTAG + tag, msg);
        }
    }

    /**
     * 异步通知 debug true or false
     */
    public static void setDEBUG(boolean z) {
        // BbklogReceiver calls this on each log-switch broadcast, so debug output follows that
        // switch after startup.
        DEBUG = z;
    }
}
