/*
 * Handles one item's move animation for a ListItemAnimator: it reports move-starting and
 * move-finished for the holder, and on cancel snaps the view's translation back. deltaX and deltaY
 * are tested only against zero, to pick the axes to reset.
 */
package view.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.accessibility.lib.view.ListItemAnimator;

public final class ItemMoveAnimatorListener extends AnimatorListenerAdapter {
    public final ListItemAnimator listAnimator;
    public final RecyclerView.ViewHolder holder;
    public final int deltaX;
    public final View view;
    public final int deltaY;
    public final ViewPropertyAnimator animator;

    public ItemMoveAnimatorListener(
            ListItemAnimator listAnimator, RecyclerView.ViewHolder holder, int i,
            View view, int j, ViewPropertyAnimator animator) {
        this.listAnimator = listAnimator;
        this.holder = holder;
        this.deltaX = i;
        this.view = view;
        this.deltaY = j;
        this.animator = animator;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        // Only an axis with a nonzero delta is reset, so a move along one axis leaves the other
        // translation untouched.
        if (this.deltaX != 0) {
            this.view.setTranslationX(0.0f);
        }
        if (this.deltaY != 0) {
            this.view.setTranslationY(0.0f);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // This handler also runs after a cancel. It detaches the listener, then removes holder
        // from moveAnimations before dispatchFinishedWhenDone.
        this.animator.setListener(null);
        this.listAnimator.dispatchMoveFinished(this.holder);
        ListItemAnimator listAnimator = this.listAnimator;
        listAnimator.moveAnimations.remove(this.holder);
        listAnimator.dispatchFinishedWhenDone();
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.listAnimator.dispatchMoveStarting(this.holder);
    }
}
