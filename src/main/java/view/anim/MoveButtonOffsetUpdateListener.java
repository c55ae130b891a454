package view.anim;

import android.animation.ValueAnimator;

import com.vivo.accessibility.lib.view.BbkMoveBoolButton;

/**
 * Feeds the animated value into thumbRadiusEnd, then redraws the button.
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
        bbkMoveBoolButton.thumbRadiusEnd = progress;
        // Both draw styles read the updated thumbRadiusEnd, so it is assigned before branching.
        if (bbkMoveBoolButton.newDrawStyle) {
            bbkMoveBoolButton.applyProgressDrawState();
        } else {
            bbkMoveBoolButton.applyProgressAnimation();
        }
    }
}
