package seekbar.gear;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.torviria.widget.vgearseekbar.VAbsSeekbar;

public final class SeekbarEndResetListener extends AnimatorListenerAdapter {
    public final VAbsSeekbar seekbar;

    public SeekbarEndResetListener(VAbsSeekbar seekbar) {
        this.seekbar = seekbar;
    }

    /**
     * Both cancel and end clear suppressAnimation, so it does not stay set once the animation stops.
     */
    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
        this.seekbar.suppressAnimation = false;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        this.seekbar.suppressAnimation = false;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
    }
}
