package com.vivo.upgradelibrary.common.interfaces;

/**
 * Called when an upgrade needs the app to leave (a forced upgrade the user declined).
 */
public interface OnExitApplicationCallback {
    void onExitApplication();
}
