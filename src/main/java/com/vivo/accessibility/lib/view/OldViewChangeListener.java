/*
 * Listener for the animation that takes away the old view of an item change run by
 * ListItemAnimator. When the animation starts it reports the old holder's change as starting. When
 * it ends it detaches itself from the ViewPropertyAnimator and puts the view back to alpha 1 and
 * zero translation. It then reports the change finished and removes the holder from the owner's
 * changeAnimations. Finally it calls dispatchFinishedWhenDone, passing true with the holder where
 * the new-view listener passes false.
 */
package com.vivo.accessibility.lib.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

// Resets the old item's view after its change animation and reports it to the owner.
public final class OldViewChangeListener extends AnimatorListenerAdapter {
    @Override
    public final void onAnimationStart(Animator animation) {
        mOwner.dispatchChangeStarting(mChangeInfo.oldHolder, true);
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        mViewAnimator.setListener(null);
        View view = mView;
        view.setAlpha(1);
        view.setTranslationX(0);
        view.setTranslationY(0);
        mOwner.dispatchChangeFinished(mChangeInfo.oldHolder, true);
        // The holder leaves changeAnimations before dispatchFinishedWhenDone runs, so that call
        // runs with this holder already removed.
        mOwner.changeAnimations.remove(mChangeInfo.oldHolder);
        mOwner.dispatchFinishedWhenDone();
    }

    public final ViewPropertyAnimator mViewAnimator;
    public final ListItemAnimator mOwner;
    public final ListItemAnimator.ChangeInfo mChangeInfo;
    public final View mView;

    public OldViewChangeListener(
            ListItemAnimator owner,
            ListItemAnimator.ChangeInfo changeInfo,
            ViewPropertyAnimator oldViewAnimator,
            View view) {

        mOwner = owner;
        mChangeInfo = changeInfo;
        mViewAnimator = oldViewAnimator;
        mView = view;
    }
}
