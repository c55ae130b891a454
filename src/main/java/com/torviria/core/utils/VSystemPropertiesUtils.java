package com.torviria.core.utils;

import java.lang.reflect.Method;

/**
 * Reads a system property through the hidden android.os.SystemProperties class; any failure
 * gives the default.
 */
public class VSystemPropertiesUtils {
    public static String get(String key, String def) {
        try {
            // Looked up by reflection on every call; if the class or method is missing, the catch
            // returns def.
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, def);
        } catch (Throwable e) {
            return def;
        }
    }
}
