package frames;

/**
 * One keyframe of an animated value: its start and end value.
 */
public class Keyframe<T> {
    public T startValue;
    public T endValue;

    public Keyframe(T value) {
        startValue = value;
        endValue = value;
    }

    /**
     * A keyframe whose value does not change.
     */
    public boolean isStatic() {
        // Compares references, so two equal but separate objects do not count as static.
        return startValue == endValue;
    }
}
