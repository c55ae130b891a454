/*
 * Passes each frame of a progress animation to the bar as a whole-number step through
 * setProgressAndLayoutThumb.
 */
package seekbar.gear;

import android.animation.ValueAnimator;

import com.torviria.widget.vgearseekbar.VTickProgressBar;

/**
 * 档位进度条进度动画的 ValueAnimator 更新监听器。
 */
public final class ProgressAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final VTickProgressBar bar;

    public ProgressAnimUpdateListener(VTickProgressBar bar) {
        this.bar = bar;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float progress = (Float) animation.getAnimatedValue();
        // Rounds to the nearest integer, so an animated 3.6 sets progress 4 and 3.4 sets 3.
        int progressInt = Math.round(progress);
        VTickProgressBar.setProgressAndLayoutThumb(bar,progressInt);
    }
}
