package common;

import java.util.Collection;
import java.util.List;

/** List, collection and report helpers. */
public final class DeviceUtils {
    /**
     * Null counts as empty.
     */
    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /** Report flag: the built-in copy of the app. */
    public static boolean isAccessibilityApp() {
        // Delegates to device.DeviceUtils, a different class that shares this simple name.
        return device.DeviceUtils.isAccessibilityApp();
    }

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
