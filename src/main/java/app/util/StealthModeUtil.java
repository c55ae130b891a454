/*
 * Reports whether stealth mode is on by reflectively asking a platform permission manager class;
 * it returns false below API 31 or when any reflective step fails.
 */
package app.util;

import android.os.Build;

import java.lang.reflect.Method;

/**
 * 隐身模式相关工具类
 */
public class StealthModeUtil {
    public static Method stealthModeMethod;

    /**
     * 是否隐身模式中
     *
     * @return true:隐身
     */
    public static boolean isStealthModeEnabled() {
        boolean isStealthMode = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            try {
                Class<?> vivoPermissionManagerClass = Class.forName("com.vivo.services.security.client.VivoPermissionManager");
                // Cached in a static field so the lookup happens once, though the class itself is
                // still resolved on every call.
                if (null == stealthModeMethod) {
                    stealthModeMethod = vivoPermissionManagerClass.getMethod("isStealthModeSensorPrivacyEnabled", int.class, String.class);
                }
                // A new manager instance is created on each call, and the fixed arguments 1 and
                // this app's package name are passed to it.
                isStealthMode = (boolean) stealthModeMethod.invoke(vivoPermissionManagerClass.newInstance(), 1, "com.vivo.accessibility");
            } catch (Exception e) {
                LogUtil2.logError("StealthModeUtil", "isStealthModeSensorPrivacyEnabled error is " + e.getMessage());
                isStealthMode = false;
            }
        }
        return isStealthMode;
    }
}
