/*
 * Each frame casts the animated value to Float, so the driving ValueAnimator must produce floats,
 * as ofFloat does, or a ClassCastException is thrown.
 */
package view.anim;

import android.animation.ValueAnimator;

import com.vivo.accessibility.lib.view.BbkMoveBoolButton;

/**
 * Feeds the animated value into offThumbRadius and redraws in whichever style the button uses.
 */
public final class MoveButtonPositionUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final BbkMoveBoolButton button;

    public MoveButtonPositionUpdateListener(BbkMoveBoolButton button) {
        this.button = button;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float progress = (Float) valueAnimator.getAnimatedValue();
        BbkMoveBoolButton btn = this.button;
        // Set before the style branch, so either update method reads this frame's radius.
        btn.offThumbRadius = progress;
        if (btn.vigourStyle) {
            btn.updateVigourStyle();
        } else {
            btn.updateDefaultStyle();
        }
    }
}
