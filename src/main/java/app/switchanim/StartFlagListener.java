/*
 * Animator listener that sets button.u to true when an animation starts; its end, cancel and
 * repeat callbacks do nothing. Of the listeners shown, ResetAnimatorListener is the one that sets
 * u back to false.
 */
package app.switchanim;

import android.animation.Animator;

import com.torviria.widget.components.switches.VMoveBoolButton;

public final class StartFlagListener implements Animator.AnimatorListener {
    public final VMoveBoolButton button;

    public StartFlagListener(VMoveBoolButton button) {
        this.button = button;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        button.u = true;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }
}
