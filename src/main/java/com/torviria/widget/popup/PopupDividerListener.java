package com.torviria.widget.popup;

import android.graphics.drawable.Drawable;


import blur.BlurCallback;

/**
 * Listener that records the state flag on the popup window and picks which view carries the
 * background.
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
        win.J = z;
        if (win.getListView() != null) {
            // The list view background is cleared in both states.
            win.getListView().setBackground(null);
        }
        // When the flag is true the background stays off; only a false flag puts it on V.
        if (win.J) {
            return;
        }
        win.V.setBackground(this.background);
    }
}
