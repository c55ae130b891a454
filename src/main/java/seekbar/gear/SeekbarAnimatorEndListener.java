package seekbar.gear;

import android.animation.Animator;

import com.torviria.widget.vgearseekbar.VAbsSeekbarNewStyle;

/**
 * AnimatorListener that finalizes progress animations.
 * Sets the progress to the target value and resets the slider's state flags
 * when an animation completes or is cancelled.
 */
public final class SeekbarAnimatorEndListener implements Animator.AnimatorListener {

    public final VAbsSeekbarNewStyle style;
    public final float targetValue;

    /**
     * @param style the slider to finalize
     * @param targetValue the target progress value set at animation end
     */
    public SeekbarAnimatorEndListener(VAbsSeekbarNewStyle style, float targetValue) {
        this.style = style;
        this.targetValue = targetValue;
    }

    /**
     * Finalizes the animation by applying the target progress value.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        // The float target is rounded, so 12.6 becomes 13, because animateToProgress takes an int progress.
        int targetToSnap = Math.round(targetValue);
        // Finalize progress at target
        style.animateToProgress(targetToSnap, false, true);
        style.dragging = false;
        // updateExclusionRects() runs only when moved was set, and moved is cleared afterwards, so
        // it runs at most once per animation.
        if (style.moved) {
            style.updateExclusionRects();
        }
        style.moved = false;
        // pressedLocked marks the animation as running from start to end or cancel. Both exits clear it the
        // same way.
        style.pressedLocked = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Treat cancel same as end: ensure progress lands on target state
        int targetToSnap = Math.round(targetValue);
        // Same body as onAnimationEnd, so both exits leave the same state; keep the two in step.
        style.animateToProgress(targetToSnap, false, true);
        style.dragging = false;
        if (style.moved) {
            style.updateExclusionRects();
        }
        style.moved = false;
        style.pressedLocked = false;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        style.pressedLocked = true;
    }

    @Override
    public void onAnimationRepeat(Animator animation) { }
}
