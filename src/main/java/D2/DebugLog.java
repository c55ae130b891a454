/*
 * Concatenates a prefix with a value's string form; a null value becomes "null".
 */
package D2;

/** String helper. */
public final class DebugLog {
    public static String D(String prefix, Object value) {
        return prefix + value;
    }
}
