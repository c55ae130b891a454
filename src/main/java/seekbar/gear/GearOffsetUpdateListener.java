/*
 * Shrinks the thumb toward lastState during an animation and lays out the track again on every
 * frame.
 */
package seekbar.gear;

import android.animation.ValueAnimator;

import com.torviria.widget.vgearseekbar.VTickProgressBar;

/**
 * thumb 高度向 lastState 回落的动画更新监听器。
 */
public final class GearOffsetUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final VTickProgressBar bar;

    public GearOffsetUpdateListener(VTickProgressBar bar) {
        this.bar = bar;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float offset = (Float) animation.getAnimatedValue();

        if (bar.thumb != null) {
            int oldHeight = bar.thumbHeight;
            // Each frame removes the animated fraction of the remaining gap, truncated to an int:
            // height 48, lastState 40 and fraction 0.5 give 44.
            bar.thumbHeight = oldHeight - (int) (offset * (oldHeight - bar.lastState));
        }
        bar.layoutTrack(bar.getWidth(), bar.getHeight());
    }
}
