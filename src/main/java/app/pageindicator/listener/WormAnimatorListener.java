package app.pageindicator.listener;

import android.animation.ValueAnimator;

import com.torviria.widget.pageindicator.VPageIndicatorImp;

import common.DebugLog;

/**
 * One animator value drives either the start or the end of the worm rectangle.
 */
public final class WormAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final boolean reverse;

    public final VPageIndicatorImp indicator;

    public WormAnimatorListener(final VPageIndicatorImp indicator, final boolean reverse) {
        this.indicator = indicator;
        this.reverse = reverse;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int value = (Integer) valueAnimator.getAnimatedValue();
        // When wormForward is set, the roles swap: reverse writes wormLeft and forward writes wormRight, the opposite of
        // the other branch.
        if (this.indicator.wormForward) {
            if (reverse) {
                indicator.wormLeft = value;
            } else {
                indicator.wormRight = value;
            }
        } else {
            if (reverse) {
                indicator.wormRight = value;
            } else {
                indicator.wormLeft = value;
            }
        }
        this.indicator.invalidate();
        // Only logs when the static debugEnabled flag is on; the extra string building is skipped otherwise.
        if (VPageIndicatorImp.debugEnabled) {
            DebugLog.appendAndLog(DebugLog.newBuilder("createWormAnimator, onAnimationUpdate, rectValue = ", value, ", isWormRightSide = ")
                    .append(this.indicator.wormForward).append(", isReverse = ").append(this.reverse).append(", mWormRectStart = ")
                    .append(this.indicator.wormLeft).append(", mWormRectEnd = "), this.indicator.wormRight, "vpageindicator_5.0.0.2");
        }
    }
}
