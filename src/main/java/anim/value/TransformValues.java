/*
 * Holds four optional animatables, two point-like and two float-valued, as one group; any of them
 * may be null.
 */
package anim.value;

import androidx.annotation.Nullable;

public final class TransformValues {

    @Nullable
    public final AnimatableFactory pointValue;
    @Nullable
    public final AnimatableFactory vectorValue;
    @Nullable
    public final FloatAnimatableValue floatValue;
    @Nullable
    public final FloatAnimatableValue scaleValue;

    /**
     * Stores the given references as they are; no check is made on them.
     */
    public TransformValues(@Nullable AnimatableFactory pointValue, @Nullable AnimatableFactory vectorValue, @Nullable FloatAnimatableValue floatValue, @Nullable FloatAnimatableValue scaleValue) {
        this.pointValue = pointValue;
        this.vectorValue = vectorValue;
        this.floatValue = floatValue;
        this.scaleValue = scaleValue;
    }
}
