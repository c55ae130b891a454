/*
 * Animator listener that sets the seekbar's progress to the rounded target when the slide
 * animation ends or is cancelled, so an interrupted slide still lands on target. Start and repeat
 * events do nothing.
 */
package seekbar.gear;

import android.animation.Animator;

import com.torviria.widget.vgearseekbar.VigourSeekbar;

public final class SlideEndListener implements Animator.AnimatorListener {
    public final VigourSeekbar seekbar;
    public final float target;

    public SlideEndListener(VigourSeekbar seekbar, float target) {
        this.seekbar = seekbar;
        this.target = target;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
        // Math.round takes the nearest int, with halves rounded up: 2.5 gives 3 and 2.4 gives 2.
        // The false flag is passed on both the cancel and end paths.
        int round = Math.round(this.target);
        this.seekbar.setProgress(round, false);
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        int round = Math.round(this.target);
        this.seekbar.setProgress(round, false);
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
    }
}
