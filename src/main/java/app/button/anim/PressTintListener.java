/*
 * Applies each color from TouchAnimator's press animation as the view's background tint. It also
 * stores the color in tintColor, so the release animation starts from the color the press reached.
 */
package app.button.anim;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

/**
 * @class PressTintListener
 * @description 按下时的背景着色动画更新
 */
public final class PressTintListener implements ValueAnimator.AnimatorUpdateListener{

    public final TouchAnimator target;

    public PressTintListener(TouchAnimator target) {
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int color = (int) animation.getAnimatedValue();
        target.tintColor = color;
        target.view.setBackgroundTintList(ColorStateList.valueOf(color));
        // MULTIPLY blends the tint with the existing background instead of replacing it.
        target.view.setBackgroundTintMode(PorterDuff.Mode.MULTIPLY);
    }
}
