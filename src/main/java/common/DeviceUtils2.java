package common;

import java.util.Collection;

/** Collection and report helpers. */
public final class DeviceUtils2 {
    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /** Report flag: the built-in copy of the app. */
    public static boolean isAccessibilityApp() {
        return device.DeviceUtils.isAccessibilityApp();
    }
}
