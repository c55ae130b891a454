/*
 * Handles one item's remove animation for a ListItemAnimator: it reports remove-starting at the
 * start and remove-finished at the end, then takes the holder out of removeAnimations.
 */
package view.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.accessibility.lib.view.ListItemAnimator;

public final class ItemRemoveAnimatorListener extends AnimatorListenerAdapter {
    public final ListItemAnimator listAnimator;
    public final RecyclerView.ViewHolder holder;
    public final ViewPropertyAnimator animator;
    public final View view;

    public ItemRemoveAnimatorListener(View view, ViewPropertyAnimator animator,
            RecyclerView.ViewHolder holder, ListItemAnimator listAnimator) {
        this.listAnimator = listAnimator;
        this.holder = holder;
        this.animator = animator;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.animator.setListener(null);
        // There is no cancel override, so alpha is restored here. A cancelled animation still ends
        // with onAnimationEnd, so the view gets full alpha back either way.
        this.view.setAlpha(1.0f);
        this.listAnimator.dispatchRemoveFinished(this.holder);
        ListItemAnimator listAnimator = this.listAnimator;
        listAnimator.removeAnimations.remove(this.holder);
        listAnimator.dispatchFinishedWhenDone();
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.listAnimator.dispatchRemoveStarting(this.holder);
    }
}
