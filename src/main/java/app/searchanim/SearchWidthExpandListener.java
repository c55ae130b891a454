/*
 * Narrows the search content layout and fades the list from one animated value. The width is
 * searchContentWidth - rightButtonWidth * value, truncated to int, and the same value goes to
 * setListAlpha.
 */
package app.searchanim;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

import com.torviria.widget.search.VSearchView;

public final class SearchWidthExpandListener implements ValueAnimator.AnimatorUpdateListener {
    public final VSearchView searchView;

    public SearchWidthExpandListener(VSearchView view) {
        this.searchView = view;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float expandProgress = (Float) valueAnimator.getAnimatedValue();
        // The cast requires the content layout to sit in a RelativeLayout; any other parent's
        // params fail here.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.searchView.searchContentLayout.getLayoutParams();
        // A width of 1000 and a button width of 120 at value 0.5 give 940; at value 1 the full
        // button width is removed.
        layoutParams.width = (int) (this.searchView.searchContentWidth - (this.searchView.rightButtonWidth * expandProgress));
        this.searchView.searchContentLayout.setLayoutParams(layoutParams);
        this.searchView.setListAlpha(expandProgress);
    }
}
