/*
 * Copies each animated alpha into TouchAnimator.alphaStart, so the later release animation starts
 * from the alpha the press reached.
 */
package app.button.anim;

import android.animation.ValueAnimator;

/**
 * @class AlphaListener
 * @description 记录按下动画当前的透明度
 */
public final class AlphaListener implements ValueAnimator.AnimatorUpdateListener{

    public final TouchAnimator target;

    public AlphaListener(TouchAnimator target) {
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        target.alphaStart = (float) animation.getAnimatedValue();
    }
}
