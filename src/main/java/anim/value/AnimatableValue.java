/*
 * Contract for an animated value: it builds its keyframe animation, exposes its keyframes, and
 * reports whether it is static.
 */
package anim.value;

import frames.Keyframe;
import keyframe.BaseKeyframeAnimation;

import java.util.List;

public interface AnimatableValue<K, A> {

    BaseKeyframeAnimation<K, A> createAnimatable();

    List<Keyframe<K>> getKeyframes();

    boolean isStatic();
}
