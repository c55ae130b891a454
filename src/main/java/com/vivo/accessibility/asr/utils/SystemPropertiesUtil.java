/*
 * Reads Android system properties by reflection on android.os.SystemProperties.get(String,
 * String), looked up once in the static block. If that lookup fails, both fields stay null and
 * each getter returns the caller's default.
 */
package com.vivo.accessibility.asr.utils;

import java.lang.reflect.Method;

public class SystemPropertiesUtil {
    public static Method getMethod;
    public static Class<?> clazz;

    static {
        try {
            clazz = Class.forName("android.os.SystemProperties");
            if (null != clazz) {
                getMethod = clazz.getDeclaredMethod("get", new Class[]{String.class, String.class});
                if (getMethod != null) {
                    // setAccessible lets the later invoke calls skip Java access checks on this
                    // method.
                    getMethod.setAccessible(true);
                }
            }
        } catch (Exception e) {
        }
    }

    public static String getSystemProperty(String key, String value) {
        if (getMethod != null && null != clazz) {
            try {
                // get is static, so the receiver passed to invoke is ignored. The property's text
                // comes back, or the given default when the property is unset.
                return (String) getMethod.invoke(clazz, new Object[]{key, value});
            } catch (Exception e) {
            }
        }
        // Reached when reflection is unavailable or the call throws, so the caller's default
        // stands.
        return value;
    }

    public static int getSystemProperty(int key, int value) {
        // Returns value whenever the lookup is missing or the reflective call throws.
        if (getMethod != null && null != clazz) {
            try {
                return (Integer) getMethod.invoke(clazz, new Object[]{key, value});
            } catch (Exception e) {
            }
        }
        return value;
    }

    public static boolean getSystemProperty(boolean key, boolean value) {
        if (getMethod != null && null != clazz) {
            try {
                return (Boolean) getMethod.invoke(clazz, new Object[]{key, value});
            } catch (Exception e) {
            }
        }
        return value;
    }
}
