package view.anim;

import android.animation.ValueAnimator;

import com.vivo.accessibility.lib.view.BbkMoveBoolButton;

/**
 * Feeds the animated value into onThumbRadius, then redraws the button.
 */
public final class MoveButtonOffsetUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final BbkMoveBoolButton button;

    public MoveButtonOffsetUpdateListener(BbkMoveBoolButton bbkMoveBoolButton) {
        this.button = bbkMoveBoolButton;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Needs a float-valued animator; an int animator fails at this cast.
        float progress = (Float) valueAnimator.getAnimatedValue();
        BbkMoveBoolButton bbkMoveBoolButton = this.button;
        bbkMoveBoolButton.onThumbRadius = progress;
        // Both draw styles read the updated onThumbRadius, so it is assigned before branching.
        if (bbkMoveBoolButton.vigourStyle) {
            bbkMoveBoolButton.updateVigourStyle();
        } else {
            bbkMoveBoolButton.updateDefaultStyle();
        }
    }
}
