/*
 * Builds log text in a StringBuilder and writes it to the Android log: builderOfThree or
 * builderOfFive joins the fixed parts, then a log method appends the last value and logs the whole
 * text under the tag.
 */
package logging;

import android.util.Log;
import com.torviria.core.utils.VLogUtils;

/** Message-building and debug-log helpers. */
public final class DebugLog {
    public static StringBuilder builderOfThree(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c);
    }

    public static StringBuilder builderOfFive(String a, String b, String c, String d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }

    /**
     * A boolean argument resolves to the boolean overload below, which writes through VLogUtils
     * rather than Log.d; other values are boxed and land here.
     */
    public static void appendAndLog(StringBuilder builder, Object value, String tag) {
        Log.d(tag, builder.append(value).toString());
    }

    /**
     * Each append stays in the caller's builder, so logging twice with one builder repeats the
     * earlier values.
     */
    public static void logWithFlag(StringBuilder builder, boolean flag, String tag) {
        Log.d(tag, builder.append(flag).toString());
    }

    public static void logWithValue(StringBuilder builder, Object value, String tag) {
        Log.d(tag, builder.append(value).toString());
    }

    public static void logBoolean(StringBuilder builder, boolean value, String tag) {
        Log.d(tag, builder.append(value).toString());
    }

    public static void logInt(StringBuilder builder, int value, String tag) {
        Log.d(tag, builder.append(value).toString());
    }

    public static void logMessageInt(String message, int value, String tag) {
        Log.d(tag, message + value);
    }

    public static void x(String message, Object value, String tag) {
        Log.d(tag, message + value);
    }

    /**
     * The exception's toString (class and message) follows the prefix at error level; w does the
     * same at warn level.
     */
    public static void logException(Exception e, StringBuilder builder, String tag) {
        Log.e(tag, builder.append(e).toString());
    }

    public static void w(Exception e, StringBuilder builder, String tag) {
        Log.w(tag, builder.append(e).toString());
    }
    private DebugLog() {
    }

    /** Appends value to the builder and logs the text at debug level under tag. */
    public static void appendAndLog(StringBuilder sb, boolean value, String tag) {
        VLogUtils.d(tag, sb.append(value).toString());
    }}
