/*
 * Tracks the life of a BbkMoveBoolButton animation. While the animation runs, checkedLocked is
 * set, and at the start onThumbRadius jumps to thumbMaxRadius. At the end the lock clears and
 * toOnAnimator gets pathInterpolator back. A user-driven change is then reported to
 * onCheckedChangeListener before touchMode returns to 0.
 */
package view.anim;

import android.animation.Animator;

import com.vivo.accessibility.lib.view.BbkMoveBoolButton;

public final class MoveButtonAnimatorListener implements Animator.AnimatorListener {
    public final BbkMoveBoolButton button;

    public MoveButtonAnimatorListener(BbkMoveBoolButton button) {
        this.button = button;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        // A cancel only releases the lock; no listener is notified and touchMode is kept.
        this.button.checkedLocked = false;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        BbkMoveBoolButton btn = this.button;
        btn.checkedLocked = false;
        // Later runs of toOnAnimator use pathInterpolator, whatever interpolator this run had.
        btn.toOnAnimator.setInterpolator(btn.pathInterpolator);
        if (btn.checkedChangedByUser) {
            BbkMoveBoolButton.OnCheckedChangeListener ocl = btn.onCheckedChangeListener;
            if (ocl != null) {
                ocl.onCheckedChanged(btn, btn.checked);
            }
            btn.touchMode = 0;
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        BbkMoveBoolButton btn = this.button;
        btn.checkedLocked = true;
        btn.onThumbRadius = btn.thumbMaxRadius;
    }
}
