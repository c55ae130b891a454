/*
 * Maps each frame's animated fraction to the popup's look: a scale of 0.8 plus 0.2 times the
 * fraction, a view alpha equal to the fraction, and a background alpha of the fraction times 255.
 */
package app.tips;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.view.View;

public final class ShowUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final TipsPopupWindow popup;

    public ShowUpdateListener(TipsPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float fraction = (Float) valueAnimator.getAnimatedValue();

        TipsPopupWindow popup = this.popup;
        View view = popup.animView;
        float scale = (0.2f * fraction) + 0.8f;
        view.setScaleX(scale);
        popup.animView.setScaleY(scale);
        popup.animView.setAlpha(fraction);
        Drawable background = popup.contentLayout.getBackground();
        // A fraction of 0.25 gives scale 0.85 and background alpha 63.
        background.setAlpha((int) (fraction * 255.0f));
        background.invalidateSelf();
    }
}
