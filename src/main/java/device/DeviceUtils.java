package device;

import com.vivo.accessibility.BaseApplication;

/** Which copy of the app this is. */
public final class DeviceUtils {
    /** True when running as the built-in accessibility app rather than the store app. */
    public static boolean isAccessibilityApp() {
        return "com.vivo.accessibility".equals(BaseApplication.appContext.getPackageName());
    }
}
