/*
 * Mirrors PressTintListener for the release animation. Each color is stored in tintColor and
 * applied as a MULTIPLY background tint, ending at defaultStrokeColor when the animation
 * completes.
 */
package app.button.anim;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

/**
 * @class ReleaseTintListener
 * @description 松开时的背景着色动画更新
 */
public final class ReleaseTintListener implements ValueAnimator.AnimatorUpdateListener{

    public final TouchAnimator target;

    public ReleaseTintListener(TouchAnimator target) {
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int color = (int) animation.getAnimatedValue();
        // Storing the color keeps tintColor equal to the tint on screen, which is where the next
        // release animation starts.
        target.tintColor = color;
        target.view.setBackgroundTintList(ColorStateList.valueOf(color));
        target.view.setBackgroundTintMode(PorterDuff.Mode.MULTIPLY);
    }
}
