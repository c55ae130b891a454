package com.torviria.core.utils;

/**
 * Device form of the widget style (phone here).
 */
public class VDeviceUtils {
    public static boolean isPad() {
        return "tablet".equals(VSystemPropertiesUtils.get("ro.vivo.device.type", ""));
    }
}
