/*
 * Drives each frame of the popup's dismiss animation, turning the animated fraction into a scale
 * and alpha for the animated view and an alpha for the content background.
 */
package app.tips;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.view.View;

public final class DismissUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final TipsPopupWindow popup;

    public DismissUpdateListener(TipsPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float fraction = (Float) valueAnimator.getAnimatedValue();
        TipsPopupWindow popup = this.popup;
        View view = popup.animView;
        // The dismiss animator runs the fraction from 1 to 0, so scale falls from 1.0 to 0.8; a
        // fraction of 0.5 gives 0.9.
        float scale = (0.2f * fraction) + 0.8f;
        view.setScaleX(scale);
        popup.animView.setScaleY(scale);
        popup.animView.setAlpha(fraction);
        Drawable background = popup.contentLayout.getBackground();
        // A fraction of 0.5 gives alpha 127, because the int cast truncates 127.5.
        background.setAlpha((int) (fraction * 255.0f));
        background.invalidateSelf();
    }
}
