/*
 * Copies four named animated values onto a page indicator on every animation frame: fade colors
 * for the selected and unselected dot, and radii for the selected and previous dot. It then
 * redraws the indicator.
 */
package app.pageindicator.listener;

import android.animation.ValueAnimator;

import com.torviria.widget.pageindicator.VPageIndicatorImp;

import common.DebugLog;

public final class ScaleAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final VPageIndicatorImp indicator;

    public ScaleAnimatorListener(final VPageIndicatorImp indicator) {
        this.indicator = indicator;
    }

    /**
     * The animator must carry Integer values named FADE, FADE_REVERSE, SCALE and SCALE_REVERSE. If
     * a name is missing, getAnimatedValue returns null and unboxing it throws
     * NullPointerException.
     */
    @Override
    public final void onAnimationUpdate(ValueAnimator it) {
        // Obtener valores de los PropertyValues
        int fade = (Integer) it.getAnimatedValue("FADE");
        int fadeReverse = (Integer) it.getAnimatedValue("FADE_REVERSE");
        int scale = (Integer) it.getAnimatedValue("SCALE");
        int scaleReverse = (Integer) it.getAnimatedValue("SCALE_REVERSE");

        // The two non-reverse values go to the selected dot. The two reverse values go to the
        // unselected color and to lastRadius, so a single animator drives both dots at once.
        this.indicator.fadeSelectedColor = fade;
        this.indicator.fadeUnselectedColor = fadeReverse;
        this.indicator.selectedRadius = scale;
        this.indicator.lastRadius = scaleReverse;
        this.indicator.invalidate();
        // The message is built only when the static debugEnabled flag is on.
        if (VPageIndicatorImp.debugEnabled) {
            StringBuilder builder = new StringBuilder("mScaleValueAnimator, onAnimationUpdate, mFadeColor = ");
            DebugLog.appendIntAndText(this.indicator.fadeSelectedColor, builder, ", mFadeReverseColor = ");
            DebugLog.appendIntAndText(this.indicator.fadeUnselectedColor, builder, ", mScaleRadius = ");
            DebugLog.appendAndLog(builder.append(this.indicator.selectedRadius).append(", mScaleReverseRadius = "), this.indicator.lastRadius, "vpageindicator_5.0.0.2");
        }
    }
}
