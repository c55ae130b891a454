/*
 * Drives the return to normal mode: the view's switch-to-normal hook runs at animation start and
 * the layout reset at animation end.
 */
package app.searchanim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.torviria.widget.search.VSearchView;

public final class SearchTransitionAdapter extends AnimatorListenerAdapter {
    public final VSearchView searchView;

    public SearchTransitionAdapter(VSearchView view) {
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
     * Cancel does nothing extra; onAnimationEnd still follows a cancel, so the layout reset runs
     * either way.
     */
    @Override // android.animation.AnimatorListenerAdapter
    public void onAnimationCancel(Animator animation) {
    }
}
