/*
 * Null-tolerant string checks and unboxing of loosely typed values, returning false, "null" or the
 * caller's default when a value is null or of the wrong type.
 */
package com.torviria.core.utils;

import android.text.TextUtils;

/** Null-safe string and unboxing helpers. */
public class VStringUtils {
    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean equals(String a, String b) {
        // Two nulls count as equal here, unlike in equalNoNull.
        return TextUtils.equals(a, b);
    }

    /** Equal and not null. */
    public static boolean equalNoNull(String a, String b) {
        // Two nulls give false.
        return a != null && a.equals(b);
    }

    public static boolean hasNumber(CharSequence text) {
        if (text != null) {
            for (int i = 0; i < text.length(); i++) {
                // Character.isDigit accepts the digits of any script, not only ASCII 0-9.
                if (Character.isDigit(text.charAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String getObjectSimpleName(Object object) {
        return object == null ? "null" : object.getClass().getSimpleName();
    }

    public static boolean safeUnbox(Boolean value) {
        return value != null && value;
    }

    public static boolean safeUnboxBoolean(Object value, boolean def) {
        // Only a real Boolean counts; the string "true" gives def.
        return value instanceof Boolean ? (Boolean) value : def;
    }

    public static float safeUnboxFloat(Object value, float def) {
        return value instanceof Number ? ((Number) value).floatValue() : def;
    }

    public static int safeUnboxInteger(Object value, int def) {
        // Any Number is accepted and narrowed, so a Float 2.7 gives 2.
        return value instanceof Number ? ((Number) value).intValue() : def;
    }
}
