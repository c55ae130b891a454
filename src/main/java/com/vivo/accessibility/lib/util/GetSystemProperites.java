/*
 * Reads Android system properties through reflection on the hidden SystemProperties.get(String,
 * String). The class and method are resolved once in the static block and reused on every call.
 * get and getProperty run the same steps and differ only in parameter names.
 */
package com.vivo.accessibility.lib.util;

import java.lang.reflect.Method;

/**
 * 根据Key获取系统属性,通过反射拿到类,再拿到方法
 */
public class GetSystemProperites {
    /**
     * Both fields stay null if the lookup fails, because the static block swallows the exception.
     * Every call then returns the caller's default.
     */
    public static Class<?> systemPropertiesClass = null;

    public static Method systemPropertiesGetMethod = null;

    static {
        try {
            systemPropertiesClass = Class.forName("android.os.SystemProperties");
            if (systemPropertiesClass != null) {
                systemPropertiesGetMethod = systemPropertiesClass
                        .getDeclaredMethod("get", String.class, String.class);
                if (systemPropertiesGetMethod != null) {
                    systemPropertiesGetMethod.setAccessible(true);
                }

            }
        } catch (Exception e) {
        }
    }

    public static String get(String key, String def) {
        if (systemPropertiesClass != null && systemPropertiesGetMethod != null) {
            try {
                // get is static, so invoke ignores the receiver argument.
                String value = (String) systemPropertiesGetMethod.invoke(systemPropertiesClass, key, def);
                return value;
            } catch (Exception e) {
                Logit.e("GetSystemProperites" ,"error is ",e);
            }
        }
        return def;
    }

    /**
     * Like get, a missing property returns defaultValue, as does unavailable reflection or a
     * failed call.
     */
    public static String getProperty(String propertyName, String defaultValue) {
        if (systemPropertiesClass != null && systemPropertiesGetMethod != null) {
            try {
                return (String) systemPropertiesGetMethod.invoke(systemPropertiesClass, propertyName, defaultValue);
            } catch (Exception e) {
                Logit.e("GetSystemProperites" ,"error is ",e);
            }
        }

        return defaultValue;
    }
}
