/*
 * Settles a progress animation by seeking to the rounded target whether it ends or is cancelled,
 * so an interrupted animation still lands on the target.
 */
package seekbar.gear;

import android.animation.Animator;

import com.torviria.widget.vgearseekbar.VTickProgressBar;

/**
 * 档位进度条进度动画结束/取消时的监听器。
 */
public final class ProgressAnimEndListener implements Animator.AnimatorListener {
    public final VTickProgressBar bar;
    public final float targetProgress;

    public ProgressAnimEndListener(VTickProgressBar bar, float targetProgress) {
        this.bar = bar;
        this.targetProgress = targetProgress;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Math.round rounds halves up, so a target of 2.5 seeks to 3; the start and repeat
        // callbacks do nothing.
        int progressInt = Math.round(targetProgress);
        bar.seekToProgress(progressInt, false);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        int progressInt = Math.round(targetProgress);
        bar.seekToProgress(progressInt, false);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
