/*
 * Writes each stroke width from the press animation into TouchAnimator.strokeWidth and invalidates
 * the view. drawStroke reads that field, and the release animation starts from it.
 */
package app.button.anim;

import android.animation.ValueAnimator;

/**
 * @class StrokeWidthListener
 * @description 按下时的描边宽度动画更新
 */
public final class StrokeWidthListener implements ValueAnimator.AnimatorUpdateListener{
    public final TouchAnimator target;
    public StrokeWidthListener(TouchAnimator target){
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        target.strokeWidth = (float) animation.getAnimatedValue();
        target.view.invalidate();
    }
}
