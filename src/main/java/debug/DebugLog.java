/*
 * Builds log text by string concatenation and StringBuilder appends, writes it to the Android log
 * under a tag the caller passes, and holds two small float formulas. The five-argument concat
 * returns the unfinished builder so a caller can hand it to one of the log methods, which append
 * one last value and log the text at debug level, or at error level for logError. Each append also
 * changes the builder passed in, so it still holds that value afterwards.
 */
package debug;

import android.util.Log;

/** String, interpolation and debug-log helpers. */
public final class DebugLog {
    public static String concat(String prefix, Object value) {
        return prefix + value;
    }

    public static StringBuilder concat(String a, Object b, String c, Object d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }

    public static String concatInt(String prefix, int value) {
        return prefix + value;
    }

    /** (from - to) * fraction + base: the value a fraction of the way from base. */
    public static float interpolate(float from, float to, float fraction, float base) {
        return (from - to) * fraction + base;
    }

    /** (a - b) * weight + offset. */
    public static float blend(float a, float b, float offset, float weight) {
        // For example, blend(5, 3, 1, 0.5) gives (5 - 3) * 0.5 + 1 = 2.
        return (a - b) * weight + offset;
    }

    public static void log(StringBuilder builder, Object value, String tag) {
        Log.d(tag, builder.append(value).toString());
    }

    public static void logWithValue(String message, Object value, String tag) {
        Log.d(tag, message + value);
    }

    public static void logError(Exception e, StringBuilder builder, String tag) {
        Log.e(tag, builder.append(e).toString());
    }

    public static void logDebug(StringBuilder builder, boolean value, String tag) {
        Log.d(tag, builder.append(value).toString());
    }

    public static void logBoolean(StringBuilder builder, boolean value, String tag) {
        Log.d(tag, builder.append(value).toString());
    }

    public static void logFloat(StringBuilder builder, float value, String tag) {
        Log.d(tag, builder.append(value).toString());
    }
}
