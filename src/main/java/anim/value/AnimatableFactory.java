/*
 * Wraps a keyframe list and turns it into one of several keyframe animation kinds, picked by a
 * numeric selector fixed when the object is built. It passes 0 as the base type, so toString
 * prints the keyframe values, and the list itself is the base class's value, which getKeyframes
 * and isStatic also read.
 */
package anim.value;

import keyframe.BaseKeyframeAnimation;
import keyframe.ColorKeyframeAnimation;
import keyframe.IntegerKeyframeAnimation;
import keyframe.ShapeKeyframeAnimation;
import keyframe.TextKeyframeAnimation;
import keyframe.VariantKeyframeAnimation;

import java.util.List;

public final class AnimatableFactory extends BaseEngineController {

    /**
     * Selector read on each createAnimatable call; it is final, so one instance always yields the
     * same animation kind.
     */
    public final int type2;

    public AnimatableFactory(List list, int i) {
        super(0, list);
        this.type2 = i;
    }

    // type2 selects which keyframe animation is built from the keyframe list
    @Override // anim.value.AnimatableValue
    public final BaseKeyframeAnimation createAnimatable() {
        // Each call builds a new animation over the same list. Values 1, 3 and 4 share one class
        // and differ only in the int passed (0, 1, 2). Any value outside 0 to 5, negatives
        // included, falls to the text animation; for example type2 = 9 gives a
        // TextKeyframeAnimation.
        switch (this.type2) {
            case 0:
                return new ColorKeyframeAnimation((List) this.value);
            case 1:
                return new VariantKeyframeAnimation((List) this.value, 0);
            case 2:
                return new IntegerKeyframeAnimation((List) this.value);
            case 3:
                return new VariantKeyframeAnimation((List) this.value, 1);
            case 4:
                return new VariantKeyframeAnimation((List) this.value, 2);
            case 5:
                return new ShapeKeyframeAnimation((List) this.value);
            default:
                return new TextKeyframeAnimation((List) this.value);
        }
    }
}
