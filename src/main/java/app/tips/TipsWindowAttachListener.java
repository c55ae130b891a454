package app.tips;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.ViewTreeObserver;
import android.view.animation.PathInterpolator;

/**
 * Runs the show animation once the tip's window is attached: the window's root view scales and
 * fades in from the arrow tip, and its shadow is set on each layout.
 */
public final class TipsWindowAttachListener implements ViewTreeObserver.OnWindowAttachListener {
    public final TipsPopupWindow popup;

    public TipsWindowAttachListener(TipsPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onWindowAttached() {
        // The root view is used so the whole popup animates. It is kept so that detach can remove
        // the layout listener.
        TipsPopupWindow popup = this.popup;
        popup.animView = popup.container.getRootView();
        popup.animView.addOnLayoutChangeListener(popup.layoutChangeListener);
        // The pivot at the arrow tip makes the scale grow out of the arrow.
        PointF arrowTopPoint = popup.tipsLayout.getArrowTopPoint();
        popup.animView.setPivotX(arrowTopPoint.x);
        popup.animView.setPivotY(arrowTopPoint.y);
        // The fraction runs from 0 to 1 over 300 ms, and the update listener drives each frame
        // from it.
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(300L);
        animator.setInterpolator(new PathInterpolator(0.25f, 0.1f, 0.25f, 1.0f));
        animator.addUpdateListener(new ShowUpdateListener(popup));
        animator.addListener(new ShowAnimatorListener(popup));
        animator.start();
    }

    @Override
    public void onWindowDetached() {
        // Removing itself keeps a reattached container from running the show animation again.
        popup.container.getViewTreeObserver().removeOnWindowAttachListener(this);
        // Null when the window is detached before it was ever attached.
        if (popup.animView != null) {
            popup.animView.removeOnLayoutChangeListener(popup.layoutChangeListener);
        }
    }
}
