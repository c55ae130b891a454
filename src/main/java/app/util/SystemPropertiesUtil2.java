/*
 * Reads Android system properties through the hidden SystemProperties class, returning the given
 * default whenever the property is unset or reflection fails.
 */
package app.util;

import android.annotation.SuppressLint;

import java.lang.reflect.Method;

/**
 * 通过反射读取 SystemProperties 属性
 */
public class SystemPropertiesUtil2 {
    public static final Class<?> systemPropertiesClass;

    static {
        Class<?> propertiesClass = null;
        try {
            // Resolved once when the class loads; if the class is absent, the field stays null.
            propertiesClass = Class.forName("android.os.SystemProperties");
        } catch (ClassNotFoundException ignored) {
        }

        systemPropertiesClass = propertiesClass;
    }

    /***
     * 获取属性值
     * @param key 属性名
     * @param defaultValue 默认值
     * @return 如果指定key属性没有被设置则获取不到值，则返回defaultValue值；否则直接返回其值
     */
    @SuppressLint("SecDev_Quality_DR_34")
    public static String getSystemProperty(String key, String defaultValue) {
        String value = defaultValue;
        try {
            // With a null class this line throws, and the catch returns the default; the method is
            // looked up again on every call.
            final Method getMethod = systemPropertiesClass.getMethod("get",
                    String.class, String.class);
            value = (String) getMethod.invoke(null, key, defaultValue);
        } catch (Exception e) {
        }
        return value;
    }

}
