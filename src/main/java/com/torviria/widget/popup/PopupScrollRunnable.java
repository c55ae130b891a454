package com.torviria.widget.popup;


/**
 * Posted task that runs b() on the popup window.
 */
public final class PopupScrollRunnable implements Runnable {
    public final VListPopupWindow popupWindow;

    public PopupScrollRunnable(VListPopupWindow window) {
        this.popupWindow = window;
    }

    @Override
    public void run() {
        // Reading the static field s0 may trigger class initialisation of the window class before
        // b() runs.
        int i = VListPopupWindow.s0;
        this.popupWindow.b();
    }
}
