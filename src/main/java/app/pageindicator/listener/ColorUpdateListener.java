package app.pageindicator.listener;

import android.animation.ValueAnimator;

import com.torviria.widget.pageindicator.VPageIndicatorImp;

/**
 * Sets the indicator's longClickBgColor from backgroundColor and the animated Integer on every frame, then redraws.
 */
public final class ColorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final VPageIndicatorImp indicator;

    public ColorUpdateListener(final VPageIndicatorImp indicator) {
        this.indicator = indicator;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        indicator.longClickBgColor = VPageIndicatorImp.withAlpha(this.indicator.backgroundColor, (Integer) animator.getAnimatedValue());
        this.indicator.invalidate();
    }
}
