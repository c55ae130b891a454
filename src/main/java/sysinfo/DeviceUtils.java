package sysinfo;

import android.content.Context;

/** Which generation of the vendor OS style applies. */
public final class DeviceUtils {
    /** OS 4 (ROM 14) and later. */
    public static boolean isOs4Device() {
        return DeviceUtils2.getRomVersion() >= 14d;
    }

    /** OS 5 (ROM 15) and later. */
    public static boolean isOs5Device() {
        return DeviceUtils2.getRomVersion() >= 15d;
    }

    /** Titles sit in the toolbar (OS 4 style). */
    public static boolean isTitleMode() {
        return isOs4Device();
    }

    /** A device without the vendor OS, where the plain platform look is kept. */
    public static boolean isCompatibilityDevice(Context context) {
        return !DeviceUtils2.isVivoOs();
    }
}
