package seekbar.gear;

import android.animation.Animator;

import com.torviria.widget.vgearseekbar.VAbsSeekbarNewStyle;

/**
 * An {@link Animator.AnimatorListener} for a progress animation of the slider.
 * <p>
 * The slider's running flag is set when the animation starts and cleared when it
 * ends or is cancelled; in both of those cases the target value is applied.
 */
public final class SeekbarFlagAnimatorListener implements Animator.AnimatorListener {

    public final VAbsSeekbarNewStyle style;
    @SuppressWarnings("FieldCanBeLocal")
    public final int targetValue;

    /**
     * Constructs an animator listener for a progress animation.
     *
     * @param style the slider instance to manage during animation lifecycle
     * @param targetValue the target progress value at the end of animation
     */
    public SeekbarFlagAnimatorListener(VAbsSeekbarNewStyle style, int targetValue) {
        this.style = style;
        this.targetValue = targetValue;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Clear the running flag
        style.snapDisabled = false;
        // Apply the final progress value
        int targetToSnap = Math.round((float) targetValue);
        style.applyProgressFromTouch(targetToSnap);
        // Only the end path calls y; a cancel applies q alone.
        style.maybeVibrate(targetToSnap);
    }

    @Override
    public void onAnimationRepeat(Animator animation) { }

    @Override
    public void onAnimationStart(Animator animation) {
        // Mark the animation as running
        style.snapDisabled = true;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Clear the flag and apply the final position
        style.snapDisabled = false;
        int targetToSnap = Math.round((float) targetValue);
        style.applyProgressFromTouch(targetToSnap);
    }
}
