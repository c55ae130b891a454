package support;

/** Layout helper. */
public final class DebugLog {
    /** (a - b) / divisor + offset, e.g. the offset that centres one height in another. */
    public static int centerOffset(int a, int b, int divisor, int offset) {
        // Integer division truncates toward zero: (100 - 40) / 2 + 0 is 30, and (5 - 2) / 2 is 1.
        // A divisor of 0 throws.
        return (a - b) / divisor + offset;
    }
}
