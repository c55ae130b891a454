/*
 * Copies each frame's animated value, which must be a Float, into the button's progress field. It
 * then calls updateVigourStyle or updateDefaultStyle depending on vigourStyle.
 */
package view.anim;

import android.animation.ValueAnimator;

import com.vivo.accessibility.lib.view.BbkMoveBoolButton;

public final class MoveButtonProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final BbkMoveBoolButton button;

    public MoveButtonProgressUpdateListener(BbkMoveBoolButton button) {
        this.button = button;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float progress = (Float) valueAnimator.getAnimatedValue();
        BbkMoveBoolButton bbkMoveBoolButton = this.button;
        // Assigned first, so the chosen update method draws with the new progress.
        bbkMoveBoolButton.progress = progress;
        if (bbkMoveBoolButton.vigourStyle) {
            bbkMoveBoolButton.updateVigourStyle();
        } else {
            bbkMoveBoolButton.updateDefaultStyle();
        }
    }
}
