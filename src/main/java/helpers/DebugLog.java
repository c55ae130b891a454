package helpers;

/** String and layout helpers. */
public final class DebugLog {
    public static String concat(String first, String second) {
        return first + second;
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    /** (a - b) / divisor + offset, e.g. the offset that centres one height in another. */
    public static int centerOffset(int a, int b, int divisor, int offset) {
        // Integer division truncates: (31, 20, 2, 0) gives 5; a divisor of 0 throws
        // ArithmeticException.
        return (a - b) / divisor + offset;
    }

    /**
     * The builder is changed in place and keeps value and suffix afterwards.
     */
    public static String appendToString(StringBuilder builder, int value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    /**
     * Appends the two parts to the builder and returns its text.
     */
    public static String concat(StringBuilder sb, String first, String second) {
        return sb.append(first).append(second).toString();
    }
}
