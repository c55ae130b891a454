/*
 * Joins a prefix, any value and an optional suffix into one string; a null value appears as
 * "null".
 */
package app.text;

/** String helpers. */
public final class DebugLog {
    public static String concat(String prefix, Object value) {
        return prefix + value;
    }

    public static String concat(String prefix, Object value, String suffix) {
        return prefix + value + suffix;
    }
}
