package common;

import android.util.Log;

/** String building and debug-log helpers. */
public final class DebugLog {
    /**
     * Uses plain + concatenation, so a null part is written as "null".
     */
    public static String join(String first, String second) {
        return first + second;
    }

    public static String concat(String prefix, Object value) {
        return prefix + value;
    }

    public static String concatWithInt(String prefix, int value) {
        return prefix + value;
    }

    /** A cache key made of two parts, e.g. a font path and its variation settings. */
    public static String buildKey(String first, String second) {
        // e.g. ("a.ttf", "wght 700") gives "a.ttf_wght 700". Parts that contain "_" can produce
        // the same key for different pairs.
        return first + "_" + second;
    }

    public static StringBuilder newBuilder(String first, Object value, String second) {
        return new StringBuilder(first).append(value).append(second);
    }

    public static void appendIntAndText(Object value, StringBuilder builder, String text) {
        builder.append(value).append(text);
    }

    public static void appendAndLog(StringBuilder builder, Object value, String tag) {
        // Appends to the caller's own builder before logging, so the builder keeps the value
        // afterwards.
        Log.d(tag, builder.append(value).toString());
    }
}
