/*
 * Animator listener that makes the search list visible at animation start and gives it the view's
 * searchResultBackground.
 */
package app.searchanim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.torviria.widget.search.VSearchView;

public final class SearchBackgroundAdapter extends AnimatorListenerAdapter {
    public final VSearchView searchView;

    public SearchBackgroundAdapter(VSearchView view) {
        this.searchView = view;
    }

    @Override // android.animation.AnimatorListenerAdapter
    public void onAnimationStart(Animator animation) {
        this.searchView.searchList.setVisibility(View.VISIBLE);
        VSearchView view = this.searchView;
        Drawable listBg = view.searchResultBackground;
        // A ColorDrawable is applied by its color, so the list does not share that drawable
        // instance. Any other drawable, including null, goes through setBackground.
        if (listBg instanceof ColorDrawable) {
            view.searchList.setBackgroundColor(((ColorDrawable) listBg).getColor());
        } else {
            view.searchList.setBackground(listBg);
        }
    }
}
