/*
 * Wraps VLog so every tag gets the shared prefix. Debug output is gated by flags read from system
 * properties when the class loads. Only the d and r methods are conditional; error, info, warn and
 * verbose always log. proIdMask hides digit runs after pro_id= before they reach a log.
 */
package com.vivo.accessibility.lib.util;

import android.os.Build;
import android.text.TextUtils;

import vivo.util.VLog;

public class Logit {
    public static final String KEY_VIVO_LOG_CTRL = "persist.sys.log.ctrl";
    public static final String LOGTAG = "VA11Y-";
    /**
     * DEBUG is true when the log-control property is "yes", and otherwise only on eng builds. It
     * is read once, so a later property change is not seen.
     */
    public static boolean DEBUG = (!"yes".equals(ReflectionUtils.getSystemProperties(KEY_VIVO_LOG_CTRL, "no"))) ? "eng".equals(Build.TYPE) : true;
    /**
     * The "unknow" default never equals "1", so a missing property leaves ISROOT false.
     */
    public static boolean ISROOT = "1".equals(ReflectionUtils.getSystemProperties("persist.sys.is_root", "unknow"));

    public static final void d(String tag, String message) {
        if (DEBUG) {
            VLog.d(LOGTAG + tag, message);
        }
    }

    public static final void e(String tag, String message) {
        VLog.e(LOGTAG + tag, message);
    }

    public static final void i(String tag, String message) {
        VLog.i(LOGTAG + tag, message);
    }

    public static final void v(String tag, String message) {
        VLog.v(LOGTAG + tag, message);
    }

    public static final void w(String tag, String message) {
        VLog.w(LOGTAG + tag, message);
    }

    public static final void e(String tag, String message, Throwable e) {
        VLog.e(LOGTAG + tag, message, e);
    }

    public static final void i(String tag, String message, Throwable e) {
        VLog.i(LOGTAG + tag, message, e);
    }

    public static final void w(String tag, String message, Throwable e) {
        VLog.w(LOGTAG + tag, message, e);
    }

    public static final void d(String tag, String message, Throwable e) {
        if (DEBUG) {
            VLog.d(LOGTAG + tag, message, e);
        }
    }

    /**
     * 打印只能在root和debug环境都通过的时候打印,此打印只在调试阶段打印,不可打印用户信息
     */
    public static final void r(String tag, String message) {
        if (ISROOT && DEBUG) {
            VLog.d(LOGTAG + tag, message);
        }
    }

    /**
     * 隐藏用户的营销id
     */
    public static String proIdMask(String input) {
        String keyword = "pro_id=";
        if (TextUtils.isEmpty(input)) {
            return input;
        }
        String regMatch = keyword + "\\d{15}";
        // Only fifteen digits directly after the keyword are replaced: pro_id=123456789012345&x
        // becomes pro_id=xxxxxxxxxxxxxxx&x. A longer run keeps its digits past the fifteenth, and
        // a shorter run is left as is.
        return input.replaceAll(regMatch, "pro_id=xxxxxxxxxxxxxxx");
    }
}
