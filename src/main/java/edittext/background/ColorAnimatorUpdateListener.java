/*
 * On each animation frame, reads the animator's "strokeColor" and "solidColor" values as signed
 * weights and hands them to EditTextBackgroundController.applyAnimatedColors. A positive weight
 * selects the first color of a pair and a negative weight selects the second, with the absolute
 * value passed as the alpha argument.
 */
package edittext.background;

import android.animation.ValueAnimator;

import com.torviria.core.utils.VStringUtils;

public final class ColorAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final EditTextBackgroundController owner;
    public final boolean colorsOnly;
    public final Integer[] strokeColors;
    public final Integer[] solidColors;

    public ColorAnimatorUpdateListener(EditTextBackgroundController owner, Integer[] strokeColors) {
        this.owner = owner;
        this.colorsOnly = false;
        this.strokeColors = strokeColors;
        this.solidColors = null;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // getAnimatedValue returns null when the animator has no property with this name, and 1.0f
        // is supplied to safeUnboxFloat for that case.
        float safeUnboxFloat = VStringUtils.safeUnboxFloat(animation.getAnimatedValue("strokeColor"), 1.0f);
        float safeUnboxFloat2 = VStringUtils.safeUnboxFloat(animation.getAnimatedValue("solidColor"), 1.0f);
        EditTextBackgroundController.applyAnimatedColors(this.owner, this.colorsOnly, safeUnboxFloat, safeUnboxFloat2, this.strokeColors, this.solidColors);
    }
}
