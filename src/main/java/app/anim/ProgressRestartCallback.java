package app.anim;

import android.graphics.drawable.Animatable2;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;

import com.torviria.widget.components.progress.VProgressBar;

/**
 * VProgressBar start callback
 */
public final class ProgressRestartCallback extends Animatable2.AnimationCallback {
    public final VProgressBar progressBar;

    public ProgressRestartCallback(VProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public final void onAnimationEnd(final Drawable drawable) {
        super.onAnimationEnd(drawable);
        // The restart is posted to the next animation frame instead of running inside the end
        // dispatch. It restarts progressBar.spinnerDrawable, not the drawable passed in, and the cast assumes
        // that field holds an AnimatedVectorDrawable.
        progressBar.postOnAnimation(new Runnable() {
            @Override
            public final void run() {
                ((AnimatedVectorDrawable) progressBar.spinnerDrawable).start();
            }
        });
    }

}
