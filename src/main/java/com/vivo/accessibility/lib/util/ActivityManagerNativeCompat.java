/*
 * Looks up android.app.ActivityManagerNative by reflection once, at class load, and exposes its
 * static getDefault result. A missing class or failed call is logged and yields null instead of an
 * exception.
 */
package com.vivo.accessibility.lib.util;

import java.lang.reflect.Method;

/**
 * {@link android.app.ActivityManagerNative} 的兼容类
 */
public class ActivityManagerNativeCompat {
    public static Class<?> nativeClass;

    /**
     * Throws on any instantiation, so only the static members are usable.
     */
    public ActivityManagerNativeCompat() {
        throw new AssertionError();
    }

    static {
        Class<?> clazz = null;
        try {
            clazz = Class.forName("android.app.ActivityManagerNative");
        } catch (ClassNotFoundException ignored) {
        }
        nativeClass = clazz;
    }

    public static Object getDefault() {
        Object result = null;
        try {
            Method method = nativeClass.getMethod("getDefault");
            result = method.invoke(null);
        } catch (Exception e) {
            Logit.e("VA11Y-", "ActivityManagerNativeCompat#getDefault", e);
        }
        return result;
    }

}
