package seekbar.gear;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.torviria.widget.vgearseekbar.VAbsSeekbar;

public final class SeekbarStartListener extends AnimatorListenerAdapter {
    public final VAbsSeekbar seekbar;

    public SeekbarStartListener(VAbsSeekbar seekbar) {
        this.seekbar = seekbar;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        // suppressAnimation becomes true when the animation starts. SeekbarEndResetListener clears it on end or
        // cancel.
        this.seekbar.suppressAnimation = true;
    }
}
