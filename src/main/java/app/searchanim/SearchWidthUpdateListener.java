/*
 * Applies the same width shrink as the expand listener, but the value drives the list mask alpha
 * through the static VSearchView.setListMaskAlpha instead of the list alpha.
 */
package app.searchanim;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

import com.torviria.widget.search.VSearchView;

public final class SearchWidthUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final VSearchView searchView;

    public SearchWidthUpdateListener(VSearchView view) {
        this.searchView = view;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float widthProgress = (Float) valueAnimator.getAnimatedValue();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.searchView.searchContentLayout.getLayoutParams();
        // The result is truncated: width 1000 and button 150 give 955 at value 0.3, while at 0.33
        // the 950.5 is stored as 950.
        layoutParams.width = (int) (this.searchView.searchContentWidth - (this.searchView.rightButtonWidth * widthProgress));
        // Setting the params back is what requests a new layout with the changed width.
        this.searchView.searchContentLayout.setLayoutParams(layoutParams);
        VSearchView.setListMaskAlpha(this.searchView, widthProgress);
    }
}
