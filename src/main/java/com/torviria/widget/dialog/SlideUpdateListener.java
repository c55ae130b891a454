/*
 * Each spring update writes the new y and a scaled dimAmount into the window's LayoutParams; fromY
 * and toY fix the travel range.
 */
package com.torviria.widget.dialog;

import android.view.WindowManager;

import androidx.dynamicanimation.animation.DynamicAnimation;

/**
 * Moves the window with the dismiss spring and fades its dim as it travels from its start to the
 * target off screen.
 */
final class SlideUpdateListener implements DynamicAnimation.OnAnimationUpdateListener {
    private final DialogSlideHelper mHelper;
    private final float mDimAmount;
    private final int mFromY;
    private final int mToY;

    SlideUpdateListener(DialogSlideHelper helper, float dimAmount, int fromY, int toY) {
        mHelper = helper;
        mDimAmount = dimAmount;
        mFromY = fromY;
        mToY = toY;
    }

    @Override
    public void onAnimationUpdate(DynamicAnimation animation, float value, float velocity) {
        // Skip the update when there is no window or the helper is not marked attached.
        if (mHelper.mWindow == null || !mHelper.mAttached) {
            return;
        }
        WindowManager.LayoutParams attributes = mHelper.mWindow.getAttributes();
        attributes.y = (int) value;
        // Progress is clamped to 0..1 and is 1 when fromY equals toY, so no division by zero; from
        // 0 to 1000 at value 250 gives 0.25, leaving 75% of the dim.
        float progress = mToY == mFromY ? 1f : Math.min(1f, Math.max(0f, (value - mFromY) / (mToY - mFromY)));
        attributes.dimAmount = mDimAmount * (1f - progress);
        mHelper.mWindow.setAttributes(attributes);
    }
}
