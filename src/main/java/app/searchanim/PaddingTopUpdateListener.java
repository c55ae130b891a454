/*
 * Shrinks the search list's top padding as the animation advances, using padding = base -
 * (int)(base * value). With a base of 40, a value of 0.5 gives 20 and a value of 1 gives 0.
 */
package app.searchanim;

import android.animation.ValueAnimator;
import android.view.View;

import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.search.VSearchView;

public final class PaddingTopUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int basePaddingTop;
    public final VSearchView searchView;

    public PaddingTopUpdateListener(VSearchView view, int basePaddingTop) {
        this.searchView = view;
        this.basePaddingTop = basePaddingTop;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float paddingProgress = (Float) valueAnimator.getAnimatedValue();
        View view = searchView.searchList;
        int i = basePaddingTop;
        // The product is truncated before subtracting: with base 10 and value 0.35, 3.5 becomes 3,
        // leaving a padding of 7.
        VViewUtils.setPaddingTop(view, i - ((int) (((float) i) * paddingProgress)));
    }
}
