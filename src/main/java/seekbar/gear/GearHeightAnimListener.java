/*
 * Grows the thumb during an animation: on each frame, thumbHeight becomes the thumb's intrinsic
 * height plus the animated fraction of heightDelta, and the track is laid out again.
 */
package seekbar.gear;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;

import com.torviria.widget.vgearseekbar.VTickProgressBar;

/**
 * 档位进度条 thumb 高度动画监听器。
 */
public final class GearHeightAnimListener implements ValueAnimator.AnimatorUpdateListener {
    public final VTickProgressBar bar;
    public final int heightDelta;

    public GearHeightAnimListener(VTickProgressBar bar, int heightDelta) {
        this.bar = bar;
        this.heightDelta = heightDelta;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float alpha = (Float) animation.getAnimatedValue();

        Drawable thumb = bar.thumb;
        if (thumb != null) {
            thumb.getIntrinsicWidth();
            bar.lastState = bar.thumb.getIntrinsicHeight();
            // lastState keeps the intrinsic height for the shrink listener; an intrinsic height of
            // 40, a delta of 8 and a fraction of 0.5 give 44.
            bar.thumbHeight = bar.lastState + (int) (alpha * heightDelta);
        }
        bar.layoutTrack(bar.getWidth(), bar.getHeight());
    }
}
