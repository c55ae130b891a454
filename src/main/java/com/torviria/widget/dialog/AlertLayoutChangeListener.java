package com.torviria.widget.dialog;

import android.view.View;

/**
 * Keeps the top cover view, the touch area of the slide gesture, as wide as the dialog background.
 */
final class AlertLayoutChangeListener implements View.OnLayoutChangeListener {
    private final AlertController mAlert;

    AlertLayoutChangeListener(AlertController alert) {
        mAlert = alert;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                               int oldRight, int oldBottom) {
        View cover = mAlert.mTopCoverView;
        // The width is set only when it differs, so the layout pass this triggers finds equal
        // widths and stops.
        if (cover != null && cover.getLayoutParams() != null && cover.getLayoutParams().width != right - left) {
            cover.getLayoutParams().width = right - left;
            cover.requestLayout();
        }
    }
}
