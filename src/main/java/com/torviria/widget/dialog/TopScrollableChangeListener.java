package com.torviria.widget.dialog;

/**
 * Shows the divider between content and buttons while the top scroll area can scroll.
 */
final class TopScrollableChangeListener implements VCustomScrollView.OnScrollableChangeListener {
    private final AlertController mAlert;

    TopScrollableChangeListener(AlertController alert) {
        mAlert = alert;
    }

    @Override
    public void onScrollableChanged(boolean scrollable) {
        if (mAlert.mDivider != null) {
            // The divider is never shown without buttons, even when the content scrolls.
            mAlert.mDivider.setVisibility(scrollable && mAlert.mHasButtonPanel ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        // Forwarded on every change, whether or not a divider exists.
        mAlert.mDialog.onScrollableChanged(scrollable, false);
    }
}
