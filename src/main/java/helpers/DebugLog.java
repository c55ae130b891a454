package helpers;

/**
 * String helpers for log and toString text.
 */
public final class DebugLog {
    private DebugLog() {
    }

    /**
     * Appends the two parts to the builder and returns its text.
     */
    public static String concat(StringBuilder sb, String first, String second) {
        return sb.append(first).append(second).toString();
    }
}
