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
        int startTrack = vigourSeekbar.J;
        // Linear from J at fraction 0 to z at fraction 1, truncated to an int. For example, J 10,
        // z 30 and fraction 0.5 give 20.
        vigourSeekbar.H = (int) (((vigourSeekbar.z - startTrack) * floatValue) + startTrack);
        float startThumb = vigourSeekbar.O;
        vigourSeekbar.I = (int) (((vigourSeekbar.d.getIntrinsicHeight() - vigourSeekbar.O) * floatValue) + startThumb);
        vigourSeekbar.A(vigourSeekbar.getWidth(), vigourSeekbar.getHeight());
    }
}
