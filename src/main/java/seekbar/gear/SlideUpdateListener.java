/*
 * Animator update listener that passes each rounded animated value to
 * VigourSeekbar.setProgressFromAnimation while a slide runs toward target.
 */
package seekbar.gear;

import android.animation.ValueAnimator;

import com.torviria.widget.vgearseekbar.VigourSeekbar;

public final class SlideUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final VigourSeekbar seekbar;
    public final float target;

    public SlideUpdateListener(VigourSeekbar seekbar, float target) {
        this.seekbar = seekbar;
        this.target = target;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        // Rounding happens on every frame, so an animated value of 41.6 sets progress 42 and 41.4
        // sets 41.
        int round = Math.round(floatValue);
        VigourSeekbar.setProgressFromAnimation(this.seekbar, round);
        Math.round(this.target);
        Math.round(floatValue);
    }
}
