/*
 * Hides the search view's list once the animation it listens to ends.
 */
package com.torviria.widget.search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class SearchViewHideListener extends AnimatorListenerAdapter {
    public final VSearchView searchView;

    public SearchViewHideListener(VSearchView searchView, String name) {
        this.searchView = searchView;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // INVISIBLE keeps the list's layout space, where GONE would remove it.
        searchView.searchList.setVisibility(View.INVISIBLE);
    }
}
