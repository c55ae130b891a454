package com.torviria.core.utils;

import android.content.Context;

/**
 * The OS version of the widget style. Read from the system property ro.vivo.os.version when the
 * device has it; otherwise the newest style this library draws, 14.
 */
public class VRomVersionUtils {
    private static final float DEFAULT_ROM_VERSION = 14.0f;

    public static float getCurrentRomVersion() {
        try {
            return Float.parseFloat(VSystemPropertiesUtils.get("ro.vivo.os.version", ""));
        } catch (NumberFormatException e) {
            return DEFAULT_ROM_VERSION;
        }
    }

    public static float getMergedRomVersion(Context context) {
        return getCurrentRomVersion();
    }

    public static boolean isRomLessThanOS5_0(float romVersion) {
        return romVersion < 15.0f;
    }
}
