/*
 * Animator listener for leaving search mode. It calls onSwitchToNormalStart when the animation
 * starts and resetToNormalLayout when it ends.
 */
package app.searchanim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.torviria.widget.search.VSearchView;

public final class SearchTransitionCancelAdapter extends AnimatorListenerAdapter {
    public final VSearchView searchView;

    public SearchTransitionCancelAdapter(VSearchView view) {
        this.searchView = view;
    }

    @Override // android.animation.AnimatorListenerAdapter
    public void onAnimationStart(Animator animation) {
        this.searchView.onSwitchToNormalStart();
    }

    @Override // android.animation.AnimatorListenerAdapter
    public void onAnimationEnd(Animator animation) {
        this.searchView.resetToNormalLayout();
    }

    /**
     * Left empty because the framework calls onAnimationEnd after a cancel too, so
     * resetToNormalLayout still runs.
     */
    @Override // android.animation.AnimatorListenerAdapter
    public void onAnimationCancel(Animator animation) {
    }
}
