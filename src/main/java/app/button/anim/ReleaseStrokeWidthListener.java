/*
 * Writes each stroke width from the release animation into TouchAnimator.strokeWidth. It then
 * invalidates the view, so drawStroke repaints with the new width.
 */
package app.button.anim;

import android.animation.ValueAnimator;

/**
 * @class ReleaseStrokeWidthListener
 * @description 松开时的描边宽度动画更新
 */
public final class ReleaseStrokeWidthListener implements ValueAnimator.AnimatorUpdateListener{
    public final TouchAnimator target;
    public ReleaseStrokeWidthListener(TouchAnimator target){
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        target.strokeWidth = (float) animation.getAnimatedValue();
        target.view.invalidate();
    }
}
