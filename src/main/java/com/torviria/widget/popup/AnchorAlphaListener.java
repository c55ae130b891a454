/*
 * Animation update listener that copies each animated value to the alpha of the popup's anchor
 * view; the animator must produce Float values, and frames with no anchor are skipped.
 */
package com.torviria.widget.popup;

import android.animation.ValueAnimator;


public final class AnchorAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    public final VListPopupWindow popupWindow;

    public AnchorAlphaListener(VListPopupWindow window) {
        this.popupWindow = window;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        float alpha = (Float) animator.getAnimatedValue();
        if (this.popupWindow.getAnchorView() != null) {
            this.popupWindow.getAnchorView().setAlpha(alpha);
        }
    }
}
