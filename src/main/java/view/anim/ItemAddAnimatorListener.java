/*
 * Handles one item's add animation for a ListItemAnimator: it forwards start and end as
 * add-starting and add-finished for the holder, and a cancel restores full alpha on the view.
 */
package view.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.accessibility.lib.view.ListItemAnimator;

public final class ItemAddAnimatorListener extends AnimatorListenerAdapter {
    public final ListItemAnimator listAnimator;
    public final RecyclerView.ViewHolder holder;
    public final View view;
    public final ViewPropertyAnimator animator;

    public ItemAddAnimatorListener(
            View view, ViewPropertyAnimator animator,
            RecyclerView.ViewHolder holder, ListItemAnimator listAnimator) {
        this.listAnimator = listAnimator;
        this.holder = holder;
        this.view = view;
        this.animator = animator;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        this.view.setAlpha(1.0f);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Clearing the listener keeps later animations on the same view's ViewPropertyAnimator
        // from reaching this instance. Android calls onAnimationEnd after a cancel, so this
        // cleanup also runs for cancelled animations, and holder leaves addAnimations before
        // dispatchFinishedWhenDone runs.
        this.animator.setListener(null);
        this.listAnimator.dispatchAddFinished(this.holder);
        ListItemAnimator listAnimator = this.listAnimator;
        listAnimator.addAnimations.remove(this.holder);
        listAnimator.dispatchFinishedWhenDone();
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.listAnimator.dispatchAddStarting(this.holder);
    }
}
