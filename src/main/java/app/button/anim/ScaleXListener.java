/*
 * Records each scaleX value from the press animation in TouchAnimator.scaleXStart. The release
 * animation uses that value as its starting scale, so it continues from where the press stopped.
 */
package app.button.anim;

import android.animation.ValueAnimator;

/**
 * @class ScaleXListener
 * @description 记录按下动画当前的 X 轴缩放值
 */
public final class ScaleXListener implements ValueAnimator.AnimatorUpdateListener{
    public final TouchAnimator target;
    public ScaleXListener(TouchAnimator target){
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        target.scaleXStart = (float) animation.getAnimatedValue();
    }
}
