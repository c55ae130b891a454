/*
 * Animates a point whose x and y coordinates come from two separate float animatables. It has no
 * keyframe list of its own, so it can only be used by building the combined animation.
 */
package anim.value;

import android.graphics.PointF;

import frames.Keyframe;
import keyframe.BaseKeyframeAnimation;
import keyframe.FloatKeyframeAnimation;
import keyframe.SplitDimensionPathKeyframeAnimation;

import java.util.List;

public final class AnimatableSplitDimensionPathValue implements AnimatableValue<PointF, PointF> {

    public final FloatAnimatableValue xAnimatable;
    public final FloatAnimatableValue yAnimatable;

    public AnimatableSplitDimensionPathValue(
            FloatAnimatableValue xAnimatable, FloatAnimatableValue yAnimatable) {
        this.xAnimatable = xAnimatable;
        this.yAnimatable = yAnimatable;
    }

    /**
     * Each call builds two new float animations and joins them. The casts hold because
     * FloatAnimatableValue.createAnimatable returns a FloatKeyframeAnimation.
     */
    @Override // anim.value.AnimatableValue
    public final BaseKeyframeAnimation<PointF, PointF> createAnimatable() {
        return new SplitDimensionPathKeyframeAnimation(
                (FloatKeyframeAnimation) this.xAnimatable.createAnimatable(),
                (FloatKeyframeAnimation) this.yAnimatable.createAnimatable());
    }

    @Override // anim.value.AnimatableValue
    public final List<Keyframe<PointF>> getKeyframes() {
        // There is no single keyframe list to return, so callers must go through createAnimatable;
        // this call always throws.
        throw new UnsupportedOperationException("Cannot call getKeyframes on AnimatableSplitDimensionPathValue.");
    }

    @Override // anim.value.AnimatableValue
    public final boolean isStatic() {
        // The point stays fixed only if both axes do; one animated axis is enough to make it
        // non-static.
        return this.xAnimatable.isStatic() && this.yAnimatable.isStatic();
    }
}
