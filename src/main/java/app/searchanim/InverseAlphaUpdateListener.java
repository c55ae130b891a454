/*
 * Mirror of the direct alpha listener: the search list's alpha is one minus the animated value. So
 * 0 gives full opacity, 0.25 gives 0.75, and 1 hides the list.
 */
package app.searchanim;

import android.animation.ValueAnimator;

import com.torviria.widget.search.VSearchView;

public final class InverseAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final VSearchView searchView;

    public InverseAlphaUpdateListener(VSearchView view) {
        this.searchView = view;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float alpha = (Float) valueAnimator.getAnimatedValue();
        this.searchView.searchList.setAlpha(1.0f - alpha);
    }
}
