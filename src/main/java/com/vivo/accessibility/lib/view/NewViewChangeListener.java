/*
 * Listener for the animation that brings in the new view of an item change run by
 * ListItemAnimator. When the animation starts it reports the new holder's change as starting. When
 * it ends it detaches itself from the ViewPropertyAnimator and puts the view back to alpha 1 and
 * zero translation. It then reports the change finished, removes the holder from the owner's
 * changeAnimations and calls dispatchFinishedWhenDone. The false flag passed with the holder is
 * the one the old-view listener passes as true.
 */
package com.vivo.accessibility.lib.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

// Resets the new item's view after its change animation and reports it to the owner.
public final class NewViewChangeListener extends AnimatorListenerAdapter {
    @Override
    public final void onAnimationStart(Animator animation) {
        mOwner.dispatchChangeStarting(mChangeInfo.newHolder, false);
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Detaching first means later animations started on this view's animator no longer call
        // back into this listener.
        mViewAnimator.setListener(null);
        View view = mView;
        view.setAlpha(1);
        view.setTranslationX(0);
        view.setTranslationY(0);
        mOwner.dispatchChangeFinished(mChangeInfo.newHolder, false);
        mOwner.changeAnimations.remove(mChangeInfo.newHolder);
        mOwner.dispatchFinishedWhenDone();
    }
    public final ViewPropertyAnimator mViewAnimator;
    public final ListItemAnimator mOwner;
    public final ListItemAnimator.ChangeInfo mChangeInfo;
    public final View mView;
    public NewViewChangeListener(
            ListItemAnimator owner,
            ListItemAnimator.ChangeInfo changeInfo,
            ViewPropertyAnimator newViewAnimator,
            View newView) {

        mOwner = owner;
        mChangeInfo = changeInfo;
        mViewAnimator = newViewAnimator;
        mView = newView;
    }
}
