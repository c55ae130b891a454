/*
 * Tracks a show animation. At its start the tip layout becomes visible and the animated view is
 * made fully transparent, so the first frame starts from nothing. At its end or on cancel the
 * popup's transitioning flag is cleared, which lets later show calls through again.
 */
package app.tips;

import android.animation.Animator;
import android.view.View;

public final class ShowAnimatorListener implements Animator.AnimatorListener {
    public final TipsPopupWindow popup;

    public ShowAnimatorListener(TipsPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        TipsPopupWindow popup = this.popup;
        popup.tipsLayout.setVisibility(View.VISIBLE);
        View view = popup.animView;
        if (view != null) {
            view.setAlpha(0.00f);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        TipsPopupWindow popup = this.popup;
        popup.isTransitioning = false;
        // Only a completed show announces the tip for accessibility; a cancel skips the
        // announcement.
        popup.sendAccessibilityEvent();
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        popup.isTransitioning = false;
    }
}
