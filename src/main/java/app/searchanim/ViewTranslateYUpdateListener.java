package app.searchanim;

import android.animation.ValueAnimator;

import com.torviria.widget.search.VSearchView;

/**
 * Moves topSearchLayout up as the value grows: y = -offsetY * value, e.g. an offset of 100 at 0.5 gives -50.
 */
public final class ViewTranslateYUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int offsetY;
    public final VSearchView searchView;

    public ViewTranslateYUpdateListener(VSearchView view, int offsetY) {
        this.searchView = view;
        this.offsetY = offsetY;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float f = (Float) valueAnimator.getAnimatedValue();
        this.searchView.topSearchLayout.setY(-((float) this.offsetY) * f);
    }
}
