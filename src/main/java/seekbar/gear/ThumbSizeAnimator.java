/*
 * Update listener that grows the thumb background from the thumb's intrinsic size by sizeDelta
 * scaled with the animated value, then lays the thumb out again.
 */
package seekbar.gear;

import android.animation.ValueAnimator;

import com.torviria.widget.vgearseekbar.VAbsSeekbar;

public final class ThumbSizeAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final VAbsSeekbar seekbar;
    public final int sizeDelta;

    public ThumbSizeAnimator(VAbsSeekbar seekbar, int sizeDelta) {
        this.seekbar = seekbar;
        this.sizeDelta = sizeDelta;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        VAbsSeekbar vAbsSeekbar = this.seekbar;
        if (vAbsSeekbar.mThumb != null) {
            vAbsSeekbar.thumbWidth = vAbsSeekbar.mThumb.getIntrinsicWidth();
            vAbsSeekbar.thumbHeight = vAbsSeekbar.mThumb.getIntrinsicHeight();
            // Each frame starts again from the intrinsic size: thumbWidth 20, sizeDelta 16 and
            // value 0.5 give backgroundWidth 28. A negative sizeDelta makes the background smaller
            // than the thumb.
            vAbsSeekbar.backgroundWidth = vAbsSeekbar.thumbWidth + ((int) (this.sizeDelta * floatValue));
            vAbsSeekbar.backgroundHeight = vAbsSeekbar.thumbHeight + ((int) (floatValue * this.sizeDelta));
        }
        vAbsSeekbar.updateThumbBounds(vAbsSeekbar.getWidth(), vAbsSeekbar.getHeight());
    }
}
