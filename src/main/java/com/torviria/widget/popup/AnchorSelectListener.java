/*
 * Animation listener that marks the popup's anchor view as selected when the animation ends and
 * also when it is cancelled, so the anchor finishes selected either way; the anchor must be set by
 * then.
 */
package com.torviria.widget.popup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.ListPopupWindow;


public final class AnchorSelectListener extends AnimatorListenerAdapter {
    public final VListPopupWindow popupWindow;

    public AnchorSelectListener(VListPopupWindow window) {
        this.popupWindow = window;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        ((ListPopupWindow) this.popupWindow).getAnchorView().setSelected(true);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        ((ListPopupWindow) this.popupWindow).getAnchorView().setSelected(true);
    }
}
