package com.torviria.widget.popup;

import android.graphics.drawable.Drawable;


import blur.BlurCallback;

/**
 * Blur result of the popup window: records it on the window and, without blur, puts the
 * background on the popup container.
 */
public final class PopupDividerListener implements BlurCallback {
    public final VListPopupWindow listPopupWindow;
    public final Drawable background;

    public PopupDividerListener(VListPopupWindow window, Drawable bg) {
        this.listPopupWindow = window;
        this.background = bg;
    }

    @Override
    public void onBlurResult(boolean z) {
        VListPopupWindow win = this.listPopupWindow;
        win.blurApplied = z;
        if (win.getListView() != null) {
            // The list view background is cleared in both states.
            win.getListView().setBackground(null);
        }
        // When the blur was applied the background stays off; otherwise it goes on the popup container.
        if (win.blurApplied) {
            return;
        }
        win.popupContainer.setBackground(this.background);
    }
}
