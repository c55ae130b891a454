package com.torviria.core.utils;

import android.content.Context;

/**
 * The system's ROM (OS) version, e.g. 14.0 for OS 4.0 and 15.0 for OS 5.0, read from the system
 * property ro.vivo.os.version. A system without it counts as ROM 13.5, the version whose
 * resources (the "_rom13_5" names) the widgets name directly, so the resource maps of
 * com.torviria.resmap keep them as they are.
 */
public class VRomVersionUtils {
    private static final float DEFAULT_ROM_VERSION = 13.5f;
    /**
     * -1 marks "not read yet". The first read is cached, so later property changes are not seen.
     */
    private static float sRomVersion = -1f;

    public static float getCurrentRomVersion() {
        if (sRomVersion < 0) {
            float version = DEFAULT_ROM_VERSION;
            try {
                String value = VSystemPropertiesUtils.get("ro.vivo.os.version", "");
                // A missing or empty property keeps 13.5. An unparsable one is logged and also
                // keeps 13.5, while "14.0" gives 14.0.
                if (!value.isEmpty()) {
                    version = Float.parseFloat(value);
                }
            } catch (NumberFormatException e) {
                VLogUtils.e("VRomVersionUtils", "bad rom version", e);
            }
            sRomVersion = version;
        }
        return sRomVersion;
    }

    /** The ROM version the widgets follow in this context. */
    public static float getMergedRomVersion(Context context) {
        // context is not used, so this always equals getCurrentRomVersion().
        return getCurrentRomVersion();
    }

    public static String getCurrentOsName() {
        return VSystemPropertiesUtils.get("ro.vivo.os.name", "vos");
    }

    public static boolean isOS4_0(float romVersion) {
        // 14.0 up to, but not including, 15.0 counts as OS 4.0.
        return romVersion >= 14.0f && romVersion < 15.0f;
    }

    public static boolean isRomLessThanOS5_0(float romVersion) {
        return romVersion < 15.0f;
    }
}
