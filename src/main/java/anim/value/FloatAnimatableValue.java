/*
 * Float animatable backed by a keyframe list; it builds a float keyframe animation over the list
 * held by the base class.
 */
package anim.value;

import keyframe.BaseKeyframeAnimation;
import keyframe.FloatKeyframeAnimation;

import java.util.List;

public final class FloatAnimatableValue extends BaseEngineController {
    @Override // anim.value.AnimatableValue
    public final BaseKeyframeAnimation<Float, Float> createAnimatable() {
        // Each call wraps the same list in a new animation.
        return new FloatKeyframeAnimation((List) this.value);
    }

    public FloatAnimatableValue() {
        super();
        // This constructor is not meant to be used.
        throw null;
    }

    /**
     * The type is passed to the base class, where 0 makes toString print the values.
     */
    public FloatAnimatableValue(int type, Object value) {
        super(type, value);
    }
}
