package com.torviria.core.utils;

/**
 * Reads android.os.SystemProperties, a hidden class, by reflection.
 */
public class VSystemPropertiesUtils {
    public static String get(String key, String def) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            return (String) c.getMethod("get", String.class, String.class).invoke(null, key, def);
        } catch (Exception e) {
            return def;
        }
    }
}
