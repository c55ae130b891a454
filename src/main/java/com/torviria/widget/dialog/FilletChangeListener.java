/*
 * Called from VCustomRoundRectLayout.setMaxFilletLevel; records the level on the AlertController,
 * then pads both scroll views by DialogUtils.getFilletInset.
 */
package com.torviria.widget.dialog;

/**
 * Resets the scroll areas' insets when the dialog's corner (fillet) level changes.
 */
final class FilletChangeListener implements VCustomRoundRectLayout.OnFilletChangeListener {
    private final AlertController mAlert;

    FilletChangeListener(AlertController alert) {
        mAlert = alert;
    }

    @Override
    public void onFilletChanged(int level) {
        mAlert.mMaxFilletLevel = level;
        int inset = DialogUtils.getFilletInset(level, mAlert.mContext);
        if (mAlert.mTopScrollView != null) {
            // The top area takes a bottom inset only when no button panel sits below it; a level
            // of 0 or less clears both insets.
            mAlert.mTopScrollView.mInsetHelper.setInsets(inset, mAlert.mHasButtonPanel ? 0 : inset);
        }
        if (mAlert.mBottomScrollView != null) {
            mAlert.mBottomScrollView.mInsetHelper.setInsets(0, inset);
        }
    }
}
