package com.torviria.widget.dialog;

import androidx.dynamicanimation.animation.DynamicAnimation;

/**
 * Cancels the dialog once the dismiss spring has carried it off screen.
 */
final class SlideEndListener implements DynamicAnimation.OnAnimationEndListener {
    private final DialogSlideHelper mHelper;

    SlideEndListener(DialogSlideHelper helper) {
        mHelper = helper;
    }

    @Override
    public void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
        // A cancelled animation leaves the dialog up. The dialog is cancelled only when the spring
        // ends normally and it is still showing.
        if (!canceled && mHelper.mDialog.isShowing()) {
            mHelper.mDialog.cancel();
        }
    }
}
