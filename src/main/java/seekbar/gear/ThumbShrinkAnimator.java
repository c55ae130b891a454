/*
 * Update listener that shrinks the thumb background's width and height toward the thumb's own size
 * on each frame, then lays the thumb out again.
 */
package seekbar.gear;

import android.animation.ValueAnimator;

import com.torviria.widget.vgearseekbar.VAbsSeekbar;

public final class ThumbShrinkAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final VAbsSeekbar seekbar;

    public ThumbShrinkAnimator(VAbsSeekbar seekbar) {
        this.seekbar = seekbar;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        VAbsSeekbar vAbsSeekbar = this.seekbar;
        // A null thumb skips the resize, but the thumb bounds are still updated.
        if (vAbsSeekbar.mThumb != null) {
            int width = vAbsSeekbar.backgroundWidth;
            // Each frame removes a fraction of the remaining gap from the current size, not from a
            // fixed start: width 40, thumbWidth 20 and value 0.5 give 30, and a later frame at 0.5
            // gives 25.
            vAbsSeekbar.backgroundWidth = width - ((int) ((width - vAbsSeekbar.thumbWidth) * floatValue));
            int height = vAbsSeekbar.backgroundHeight;
            vAbsSeekbar.backgroundHeight = height - ((int) ((height - vAbsSeekbar.thumbHeight) * floatValue));
        }
        vAbsSeekbar.updateThumbBounds(vAbsSeekbar.getWidth(), vAbsSeekbar.getHeight());
    }
}
