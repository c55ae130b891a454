/*
 * Animator update listener that moves the seekbar's track height from startTrackHeight toward
 * minHeight and its thumb height from startThumbHeight toward the thumb's intrinsic height, then
 * lays the drawables out again with the new sizes.
 */
package seekbar.gear;

import android.animation.ValueAnimator;

import com.torviria.widget.vgearseekbar.VigourSeekbar;

public final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final VigourSeekbar seekbar;

    public ProgressUpdateListener(VigourSeekbar seekbar) {
        this.seekbar = seekbar;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        VigourSeekbar vigourSeekbar = this.seekbar;
        int startTrack = vigourSeekbar.startTrackHeight;
        // Linear interpolation: with startTrackHeight 12, minHeight 4 and an animated value of
        // 0.5, trackHeight becomes (4-12)*0.5+12 = 8, then the int cast truncates toward zero.
        vigourSeekbar.trackHeight = (int) (((vigourSeekbar.minHeight - startTrack) * floatValue) + startTrack);
        float startThumb = vigourSeekbar.startThumbHeight;
        vigourSeekbar.thumbHeight = (int) (((vigourSeekbar.thumb.getIntrinsicHeight() - vigourSeekbar.startThumbHeight) * floatValue) + startThumb);
        // Bounds are recomputed only after both heights change, so a single layout pass uses both
        // new sizes.
        vigourSeekbar.updateDrawableBounds(vigourSeekbar.getWidth(), vigourSeekbar.getHeight());
    }
}
