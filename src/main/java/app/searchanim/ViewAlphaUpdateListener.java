package app.searchanim;

import android.animation.ValueAnimator;

import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.search.VSearchView;

/**
 * Applies each animated Float value as the alpha of the view's topSearchLayout through VViewUtils.
 */
public final class ViewAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final VSearchView searchView;

    public ViewAlphaUpdateListener(VSearchView view) {
        this.searchView = view;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float alpha = (Float) valueAnimator.getAnimatedValue();
        VViewUtils.setViewAlpha(this.searchView.topSearchLayout, alpha);
    }
}
