package com.vivo.upgradelibrary.common.utils;

import java.lang.reflect.Method;

public final class SystemUtils {
    private SystemUtils() {
    }

    /**
     * A build counts as domestic unless the system reports an overseas build.
     */
    public static boolean isDomestic() {
        return !"yes".equalsIgnoreCase(getProp("ro.product.overseas"));
    }

    private static String getProp(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, "");
        } catch (Exception e) {
            return "";
        }
    }
}
