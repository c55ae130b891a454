/*
 * Ends a dismiss animation: whether the animator finishes or is cancelled, the popup window is
 * closed at once, the tip layout is hidden and the popup's dismissing flag is cleared, so a later
 * dismiss() or show can go ahead.
 */
package app.tips;

import android.animation.Animator;
import android.view.View;

public final class DismissAnimatorListener implements Animator.AnimatorListener {
    public final TipsPopupWindow popup;

    public DismissAnimatorListener(TipsPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        TipsPopupWindow popup = this.popup;
        TipsPopupWindow.dismissAfterEnd(popup);
        popup.tipsLayout.setVisibility(View.INVISIBLE);
        // Cleared last, after the window is already gone.
        popup.isDismissing = false;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        TipsPopupWindow popup = this.popup;
        TipsPopupWindow.dismissAfterCancel(popup);
        popup.tipsLayout.setVisibility(View.INVISIBLE);
        popup.isDismissing = false;
    }
}
