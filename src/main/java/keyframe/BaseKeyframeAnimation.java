package keyframe;

/**
 * An animation over keyframes of type K giving values of type A.
 */
public abstract class BaseKeyframeAnimation<K, A> {
    /**
     * Abstract here; each subclass decides how its value of type A is produced.
     */
    public abstract A getValue();
}
