/*
 * Animation update listener that copies the animator's single float value into button.P and
 * invalidates the view, so every frame is redrawn with the new value.
 */
package app.switchanim;

import android.animation.ValueAnimator;

import com.torviria.widget.components.switches.VMoveBoolButton;

public final class ProgressUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final VMoveBoolButton button;

    public ProgressUpdater(VMoveBoolButton button) {
        this.button = button;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast only works when the animator yields Float values, as from
        // ValueAnimator.ofFloat; other value types throw ClassCastException.
        float angle = (Float)valueAnimator.getAnimatedValue();
        button.P = angle;
        button.invalidate();
    }
}
