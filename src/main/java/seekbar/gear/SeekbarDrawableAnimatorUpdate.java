package seekbar.gear;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import com.torviria.widget.vgearseekbar.VAbsSeekbarNewStyle;

/**
 * Animation listener that applies animated progress values to the slider.
 * <p>
 * When {@code accessibilityManager} is enabled, the progress drawable level and thumb position are
 * updated directly from the animated value; otherwise the rounded value is passed
 * to the slider.
 */
public final class SeekbarDrawableAnimatorUpdate implements ValueAnimator.AnimatorUpdateListener {

    public final VAbsSeekbarNewStyle seekbar;
    @SuppressWarnings("FieldCanBeLocal")
    public final float targetValue;

    /**
     * Constructs an animation listener for the slider.
     *
     * @param seekbar the slider instance to update during animation
     * @param targetValue the target progress value at the end of animation
     */
    public SeekbarDrawableAnimatorUpdate(VAbsSeekbarNewStyle seekbar, float targetValue) {
        this.seekbar = seekbar;
        this.targetValue = targetValue;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float animatedValue = (float) animation.getAnimatedValue();
        // accessibilityManager decides the path: direct drawable and thumb update, or progress
        // updates through applyProgressFromTouch.
        boolean isAccessibilityEnabled = seekbar.accessibilityManager.isEnabled();
        if (isAccessibilityEnabled) {
            // Set the drawable level directly and trigger a repaint
            Drawable dr = seekbar.getCurrentDrawableCompat();
            // For a LayerDrawable the progress layer is targeted; if there is none, the whole
            // drawable is used.
            if (dr instanceof LayerDrawable) {
                Drawable pd = ((LayerDrawable) dr).findDrawableByLayerId(android.R.id.progress);
                dr = pd != null ? pd : seekbar.getCurrentDrawableCompat();
            }
            int min = seekbar.getMinCompat();
            int range = seekbar.getMax() - min;
            // Example: min 0, max 200, value 50 gives 0.25, which becomes level 2500 of the
            // 0..10000 drawable range. An empty or inverted range gives 0, which avoids division
            // by zero.
            float fraction = range > 0 ? ((animatedValue - min) / (float) range) : 0f;
            if (dr != null) {
                dr.setLevel((int) (fraction * 10000));
            } else {
                // With no drawable to update, a plain repaint is still requested.
                seekbar.invalidate();
            }
            // Reposition the thumb to match the animated progress
            Drawable thumb = seekbar.thumbDrawable;
            if (thumb != null) {
                int w = seekbar.getWidth();
                // Integer.MIN_VALUE is passed as the last argument to layoutThumb.
                seekbar.layoutThumb(w, thumb, fraction, Integer.MIN_VALUE);
                seekbar.invalidate();
            }
        } else {
            // Apply the animated intermediate progress value to the UI
            seekbar.applyProgressFromTouch(Math.round(animatedValue));
        }
        // These results are discarded and have no effect.
        Math.round(targetValue);
        Math.round(animatedValue);
    }
}
