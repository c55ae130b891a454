package app.pageindicator.listener;

import android.animation.ValueAnimator;

import com.torviria.widget.pageindicator.VPageIndicatorImp;

/**
 * Does the same work as ColorUpdateListener: longClickBgColor is set from backgroundColor and the animated value, then the
 * indicator redraws.
 */
public final class ColorAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final VPageIndicatorImp indicator;

    public ColorAnimatorListener(final VPageIndicatorImp indicator) {
        this.indicator = indicator;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.indicator.longClickBgColor = VPageIndicatorImp.withAlpha(this.indicator.backgroundColor, (Integer) valueAnimator.getAnimatedValue());
        this.indicator.invalidate();
    }
}
