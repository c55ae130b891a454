/*
 * Static helpers. The two empty checks treat null as empty. The device check and the event report
 * forward their arguments unchanged to sysinfo.DeviceUtils.
 */
package app.common;

import java.util.Collection;
import java.util.List;

/** Collection, device and report helpers. */
public final class DeviceUtils2 {
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmptyList(List<?> list) {
        return list == null || list.isEmpty();
    }

    /** True on the vendor OS. */
    public static boolean isOsDevice() {
        return sysinfo.DeviceUtils.isVivoOs();
    }

    public static void reportEvent(String eventId, String key, String value) {
        sysinfo.DeviceUtils.reportEvent(eventId, key, value);
    }
}
