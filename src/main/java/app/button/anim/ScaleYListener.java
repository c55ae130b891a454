/*
 * Records each scaleY value from the press animation in TouchAnimator.scaleYStart. The release
 * animation uses that value as its starting scale, so it continues from where the press stopped.
 */
package app.button.anim;

import android.animation.ValueAnimator;

/**
 * @class ScaleYListener
 * @description 记录按下动画当前的 Y 轴缩放值
 */
public final class ScaleYListener implements ValueAnimator.AnimatorUpdateListener{
    public final TouchAnimator target;
    public ScaleYListener(TouchAnimator target){
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        target.scaleYStart = (float) animation.getAnimatedValue();
    }
}
