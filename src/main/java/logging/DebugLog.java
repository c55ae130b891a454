package logging;

import com.torviria.core.utils.VLogUtils;

/**
 * Log text helpers of the resource maps: builders started from several parts, and a boolean
 * appended and logged.
 */
public final class DebugLog {
    private DebugLog() {
    }

    public static StringBuilder builderOfThree(String a, String b, String c) {
        return new StringBuilder().append(a).append(b).append(c);
    }

    public static StringBuilder builderOfFive(String a, String b, String c, String d, String e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }

    /** Appends value to the builder and logs the text at debug level under tag. */
    public static void appendAndLog(StringBuilder sb, boolean value, String tag) {
        VLogUtils.d(tag, sb.append(value).toString());
    }
}
