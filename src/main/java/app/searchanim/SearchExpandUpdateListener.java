/*
 * Passes each animated Float to the search view's setListAlpha, which decides how the value
 * affects the list.
 */
package app.searchanim;

import android.animation.ValueAnimator;

import com.torviria.widget.search.VSearchView;

public final class SearchExpandUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final VSearchView searchView;

    public SearchExpandUpdateListener(VSearchView view) {
        this.searchView = view;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float expandProgress = (Float) valueAnimator.getAnimatedValue();
        this.searchView.setListAlpha(expandProgress);
    }
}
