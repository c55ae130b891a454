/*
 * Static helpers build a string from a prefix, a value and a closing part. Some start a new
 * StringBuilder, and some extend one the caller passes in. Two of them write the joined text to
 * the debug log under a caller-given tag instead of returning it.
 */
package util;

import android.util.Log;

/** String-building and debug-log helpers. */
public final class DebugLog {
    public static String concat(String prefix, Object value) {
        return prefix + value;
    }

    public static String concatInt(String prefix, int value) {
        return prefix + value;
    }

    public static StringBuilder buildMessage(String prefix, Object value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    /**
     * The caller's builder is changed in place, so it still holds the appended value and end
     * character after the call returns.
     */
    public static String appendAndBuild(StringBuilder builder, Object value, char end) {
        return builder.append(value).append(end).toString();
    }

    public static String appendIntAndClose(StringBuilder builder, int value, char end) {
        return builder.append(value).append(end).toString();
    }

    public static String format(StringBuilder builder, String value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    /**
     * This mutates the caller's builder before logging it, so reusing that builder afterwards
     * carries the logged text along.
     */
    public static void appendAndLog(StringBuilder builder, Object value, String tag) {
        Log.d(tag, builder.append(value).toString());
    }

    public static void logValue(String message, Object value, String tag) {
        Log.d(tag, message + value);
    }
}
