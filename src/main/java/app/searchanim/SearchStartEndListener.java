/*
 * Drives the transition into search mode. At animation start it runs the view's switch-to-search
 * hook and then the search layout setup, in that order. At end, which also follows a cancel, it
 * shows the soft keyboard.
 */
package app.searchanim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.torviria.widget.search.VSearchView;

public final class SearchStartEndListener extends AnimatorListenerAdapter {
    public final VSearchView searchView;

    public SearchStartEndListener(VSearchView view) {
        this.searchView = view;
    }

    @Override // android.animation.AnimatorListenerAdapter
    public void onAnimationStart(Animator animation) {
        VSearchView.onSwitchToSearchStart(this.searchView);
        VSearchView.enterSearchLayout(this.searchView);
    }

    @Override // android.animation.AnimatorListenerAdapter
    public void onAnimationEnd(Animator animation) {
        VSearchView.showSoftKeyboard(this.searchView);
    }
}
