package helper;

/** String and layout helpers. */
public final class DebugLog {
    public static String appendAndBuild(StringBuilder builder, Object value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    /** (a - b) / divisor + offset, e.g. the offset that centres one height in another. */
    public static int centerOffset(int a, int b, int divisor, int offset) {
        // Integer division truncates toward zero, so (31, 20, 2, 0) gives 5.
        return (a - b) / divisor + offset;
    }
}
