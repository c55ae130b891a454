package seekbar.gear;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.torviria.widget.vgearseekbar.VAbsSeekbar;

public final class SeekbarAnimatorListener extends AnimatorListenerAdapter {
    public final VAbsSeekbar seekbar;

    public SeekbarAnimatorListener(VAbsSeekbar seekbar) {
        this.seekbar = seekbar;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        this.seekbar.getClass();
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        // mShrinkAnimator and mReleaseAnimator are cancelled only if they are running, so their updates stop before this
        // animation continues. A null animator is skipped.
        VAbsSeekbar vAbsSeekbar = this.seekbar;
        ValueAnimator valueAnimator = vAbsSeekbar.mShrinkAnimator;
        if (valueAnimator != null && valueAnimator.isRunning()) {
            vAbsSeekbar.mShrinkAnimator.cancel();
        }
        ValueAnimator secondAnimator = vAbsSeekbar.mReleaseAnimator;
        if (secondAnimator != null && secondAnimator.isRunning()) {
            vAbsSeekbar.mReleaseAnimator.cancel();
        }
        vAbsSeekbar.getClass();
    }
}
