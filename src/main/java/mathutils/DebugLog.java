package mathutils;

/** Interpolation helper. */
public final class DebugLog {
    /** (from - to) * fraction + base: the value a fraction of the way from base. */
    public static float interpolate(float from, float to, float fraction, float base) {
        // For example, (10, 4, 0.5, 1) gives (10 - 4) * 0.5 + 1 = 4.
        return (from - to) * fraction + base;
    }
}
