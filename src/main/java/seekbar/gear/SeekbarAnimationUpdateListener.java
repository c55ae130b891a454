package seekbar.gear;

import android.animation.ValueAnimator;

import com.torviria.widget.vgearseekbar.VAbsSeekbarNewStyle;

/**
 * Animation listener that applies animated progress values to the slider.
 * <p>
 * On each animation frame, the animated float value is rounded and passed
 * to the slider.
 */
public final class SeekbarAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final VAbsSeekbarNewStyle style;
    @SuppressWarnings("FieldCanBeLocal")
    public final int targetValue;

    /**
     * Constructs an animation listener for the slider.
     *
     * @param style the slider instance to update during animation
     * @param targetValue the target progress value at the end of animation
     */
    public SeekbarAnimationUpdateListener(VAbsSeekbarNewStyle style, int targetValue) {
        this.style = style;
        this.targetValue = targetValue;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float animatedValue = (float) animation.getAnimatedValue();
        // Rounding to the nearest int, so 3.5f becomes 4, keeps each frame on whole progress
        // steps.
        int intermediateValue = Math.round(animatedValue);
        style.applyProgressFromTouch(intermediateValue);
        // These two results are discarded and have no effect.
        Math.round(targetValue);
        Math.round(animatedValue);
    }
}
