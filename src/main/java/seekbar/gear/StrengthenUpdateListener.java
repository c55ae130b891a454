/*
 * Update listener that grows the track from minHeight toward maxHeight with the animated value,
 * moves the thumb height from its intrinsic height toward maxHeight, then recomputes the drawable
 * bounds.
 */
package seekbar.gear;

import android.animation.ValueAnimator;

import com.torviria.widget.vgearseekbar.VigourSeekbar;

public final class StrengthenUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final VigourSeekbar seekbar;

    public StrengthenUpdateListener(VigourSeekbar seekbar) {
        this.seekbar = seekbar;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        VigourSeekbar vigourSeekbar = this.seekbar;
        int startTrack = vigourSeekbar.minHeight;
        // With minHeight 4, maxHeight 10 and an animated value of 0.5, trackHeight becomes
        // (10-4)*0.5+4 = 7; the cast truncates any fraction.
        vigourSeekbar.trackHeight = (int) (((vigourSeekbar.maxHeight - startTrack) * floatValue) + startTrack);
        int intrinsicHeight = vigourSeekbar.thumb.getIntrinsicHeight();
        vigourSeekbar.thumbHeight = (int) (((vigourSeekbar.maxHeight - vigourSeekbar.thumb.getIntrinsicHeight()) * floatValue) + intrinsicHeight);
        vigourSeekbar.updateDrawableBounds(vigourSeekbar.getWidth(), vigourSeekbar.getHeight());
    }
}
