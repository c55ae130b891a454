/*
 * Joins a prefix and a value by plain string concatenation.
 */
package text;

/** String helper. */
public final class DebugLog {
    public static String concat(String prefix, String value) {
        return prefix + value;
    }
}
