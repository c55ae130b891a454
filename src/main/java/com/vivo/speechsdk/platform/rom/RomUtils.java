package com.vivo.speechsdk.platform.rom;

import com.vivo.speechsdk.base.utils.SystemPropertiesUtil;

/**
 * The ROM version the device reports in its system properties, "" when none.
 */
public class RomUtils {
    public static String getRomVersion() {
        // The default "" is returned when the property is not set.
        return SystemPropertiesUtil.getSystemProperty("ro.vivo.os.version", "");
    }
}
