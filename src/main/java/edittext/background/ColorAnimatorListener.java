/*
 * Drives the stroke color of the edit text background across an animator's lifecycle by forwarding
 * fixed progress values to EditTextBackgroundController.applyAnimatedColors. Start and cancel pass
 * 1.0, which picks the first color of each pair at full weight. End passes -1.0, which picks the
 * second color, so the background settles on the second color once the animation finishes.
 */
package edittext.background;

import android.animation.Animator;
import android.animation.ValueAnimator;

public final class ColorAnimatorListener implements Animator.AnimatorListener {
    public final EditTextBackgroundController owner;
    /**
     * Always false from the constructor, so applyAnimatedColors also stores each color as an
     * override on the background, and later rebuilds keep it.
     */
    public final boolean colorsOnly;
    public final Integer[] strokeColors;
    public final Integer[] solidColors;

    public ColorAnimatorListener(EditTextBackgroundController owner, Integer[] strokeColors) {
        this.owner = owner;
        this.colorsOnly = false;
        this.strokeColors = strokeColors;
        this.solidColors = null;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        ValueAnimator animator = (ValueAnimator) animation;
        EditTextBackgroundController.applyAnimatedColors(owner, colorsOnly, 1.0F, 1.0F, strokeColors, solidColors);
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        EditTextBackgroundController.applyAnimatedColors(owner, colorsOnly, -1.0F, -1.0F, strokeColors, solidColors);
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        EditTextBackgroundController.applyAnimatedColors(owner, colorsOnly, 1.0F, 1.0F, strokeColors, solidColors);
    }
}
