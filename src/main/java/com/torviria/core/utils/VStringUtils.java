package com.torviria.core.utils;

/**
 * Null-safe unboxing.
 */
public class VStringUtils {
    public static boolean safeUnbox(Boolean value) {
        return value != null && value;
    }

    public static float safeUnboxFloat(Float value) {
        return value == null ? 0f : value;
    }
}
