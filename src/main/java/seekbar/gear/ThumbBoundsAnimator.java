/*
 * Update listener that slides the thumb horizontally from lastThumbLeft to targetPosition while
 * keeping its top and bottom. It refreshes the gesture exclusion rects on every frame and records
 * the final left edge once the animation reaches its end value.
 */
package seekbar.gear;

import android.animation.ValueAnimator;
import android.graphics.Rect;

import com.torviria.widget.vgearseekbar.VAbsSeekbar;

public final class ThumbBoundsAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final VAbsSeekbar seekbar;
    public final int targetPosition;

    public ThumbBoundsAnimator(VAbsSeekbar seekbar, int targetPosition) {
        this.seekbar = seekbar;
        this.targetPosition = targetPosition;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        VAbsSeekbar vAbsSeekbar = this.seekbar;
        Rect bounds = vAbsSeekbar.mThumb.getBounds();
        vAbsSeekbar.thumbWidth = vAbsSeekbar.mThumb.getIntrinsicWidth();
        int start = vAbsSeekbar.lastThumbLeft;
        int target = this.targetPosition;
        // Moves by a fraction of the distance in either direction: start 100, target 40 and value
        // 0.25 give 100 - (int)(60*0.25) = 85.
        int left = target > start ? start + ((int) ((target - start) * floatValue)) : start - ((int) ((start - target) * floatValue));
        vAbsSeekbar.mThumb.setBounds(left, bounds.top, vAbsSeekbar.thumbWidth + left, bounds.bottom);
        vAbsSeekbar.updateGestureExclusionRects();
        // lastThumbLeft is committed only on the exact value 1.0, so a run that stops earlier
        // keeps the old start for the next animation.
        if (floatValue == 1.0f) {
            vAbsSeekbar.lastThumbLeft = vAbsSeekbar.mThumb.getBounds().left;
        }
    }
}
