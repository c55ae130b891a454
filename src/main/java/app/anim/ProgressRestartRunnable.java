package app.anim;

import android.graphics.drawable.AnimatedVectorDrawable;

import com.torviria.widget.components.progress.VProgressBar;

/**
 * VProgressBar start callback
 */
public final class ProgressRestartRunnable implements Runnable {
    /**
     * Same restart as ProgressRestartCallback, as a runnable for posting. The cast fails if
     * progressBar.spinnerDrawable holds another drawable type.
     */
    public final VProgressBar progressBar;

    public ProgressRestartRunnable(VProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public final void run() {
        ((AnimatedVectorDrawable) progressBar.spinnerDrawable).start();
    }

}
