package com.torviria.widget.popup;


/**
 * Posted task that closes the popup window (its delayed close after an item click).
 */
public final class PopupScrollRunnable implements Runnable {
    public final VListPopupWindow popupWindow;

    public PopupScrollRunnable(VListPopupWindow window) {
        this.popupWindow = window;
    }

    @Override
    public void run() {
        this.popupWindow.dismissInternal();
    }
}
