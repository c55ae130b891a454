/*
 * Animator update listener that copies each animated value straight into the search list's alpha,
 * so an animator running from 0 to 1 fades the list in.
 */
package app.searchanim;

import android.animation.ValueAnimator;

import com.torviria.widget.search.VSearchView;

public final class DirectAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final VSearchView searchView;

    public DirectAlphaUpdateListener(VSearchView view) {
        this.searchView = view;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Float values; any other type fails this cast.
        float alpha = (Float) valueAnimator.getAnimatedValue();
        this.searchView.searchList.setAlpha(alpha);
    }
}
