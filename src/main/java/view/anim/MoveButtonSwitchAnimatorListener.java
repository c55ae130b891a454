/*
 * Counterpart of MoveButtonAnimatorListener for toOffAnimator. At the start it locks checked
 * changes and sets offThumbRadius to thumbMinRadius. At the end it unlocks, restores
 * pathInterpolator on toOffAnimator and reports a user-driven change.
 */
package view.anim;

import android.animation.Animator;

import com.vivo.accessibility.lib.view.BbkMoveBoolButton;

public final class MoveButtonSwitchAnimatorListener implements Animator.AnimatorListener {
    public final BbkMoveBoolButton button;

    public MoveButtonSwitchAnimatorListener(BbkMoveBoolButton bbkMoveBoolButton) {
        this.button = bbkMoveBoolButton;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        // A cancel only clears the lock, and the end handler, which Android calls after a cancel,
        // does the rest.
        this.button.checkedLocked = false;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        BbkMoveBoolButton bbkMoveBoolButton = this.button;
        bbkMoveBoolButton.checkedLocked = false;
        // Later runs of toOffAnimator use pathInterpolator, whatever interpolator this run had.
        bbkMoveBoolButton.toOffAnimator.setInterpolator(bbkMoveBoolButton.pathInterpolator);
        if (bbkMoveBoolButton.checkedChangedByUser) {
            BbkMoveBoolButton.OnCheckedChangeListener onCheckedChangeListener = bbkMoveBoolButton.onCheckedChangeListener;
            if (onCheckedChangeListener != null) {
                onCheckedChangeListener.onCheckedChanged(bbkMoveBoolButton, bbkMoveBoolButton.checked);
            }
            // touchMode is cleared only when checkedChangedByUser is set, after the listener callback.
            bbkMoveBoolButton.touchMode = 0;
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        BbkMoveBoolButton bbkMoveBoolButton = this.button;
        bbkMoveBoolButton.checkedLocked = true;
        bbkMoveBoolButton.offThumbRadius = bbkMoveBoolButton.thumbMinRadius;
    }
}
