package layout;

/** Layout arithmetic the seek bars share when they centre one box on another. */
public final class LayoutMath {
    private LayoutMath() {
    }

    /** base moved by the size difference split in parts; e.g. (40, 20, 2, 10) gives 20. */
    public static int offsetByDifference(int larger, int smaller, int parts, int base) {
        // Integer division truncates toward zero, so (41, 20, 2, 10) also gives 20.
        return base + (larger - smaller) / parts;
    }
}
