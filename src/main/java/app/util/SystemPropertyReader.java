package app.util;

import java.lang.reflect.Method;

public final class SystemPropertyReader {
    public static final Class<?> SYSTEM_PROPERTIES_CLASS;
    public static final Method getMethod;

    static {
        Class<?> cls = null;
        Method method = null;
        try {
            // Resolved once in the static initializer; if reflection fails both fields stay null
            // and every lookup returns the caller's default.
            cls = Class.forName("android.os.SystemProperties");
            method = cls.getDeclaredMethod("get", String.class, String.class);
            if (method != null) {
                method.setAccessible(true);
            }
        } catch (Exception unused) {
        }
        SYSTEM_PROPERTIES_CLASS = cls;
        getMethod = method;
    }

    public static String getSystemProperty(String str, String str2) {
        Class<?> cls = SYSTEM_PROPERTIES_CLASS;
        if (cls != null && getMethod != null) {
            try {
                // The default passed to the property getter is str2, so a missing property
                // comes back as str2, as it does when reflection fails.
                return (String) getMethod.invoke(cls, str, str2);
            } catch (Exception e2) {
                LogUtil2.logErrorWithThrowable("GetSystemProperites", "error is ", e2);
            }
        }
        return str2;
    }
}
