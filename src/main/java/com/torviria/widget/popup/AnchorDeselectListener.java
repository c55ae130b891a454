/*
 * Animation listener that clears the selected state of the popup's anchor view when the animation
 * starts; the anchor must already be set at that point.
 */
package com.torviria.widget.popup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.ListPopupWindow;


public final class AnchorDeselectListener extends AnimatorListenerAdapter {
    public final VListPopupWindow popupWindow;

    public AnchorDeselectListener(VListPopupWindow window) {
        this.popupWindow = window;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        ((ListPopupWindow) this.popupWindow).getAnchorView().setSelected(false);
    }
}
