package com.vivo.upgradelibrary.moduleui.dialog.common;

/**
 * Runnable that makes the dialog's error message view send an accessibility event of type 128;
 * errorMessageView must be non-null when it runs.
 */
public final class SendAccessibilityEventTask implements Runnable {
    public final BaseUpgradeDialog dialog;

    public SendAccessibilityEventTask(BaseUpgradeDialog dialogIn) {
        dialog = dialogIn;
    }

    @Override // java.lang.Runnable
    public final void run() {
        dialog.errorMessageView.sendAccessibilityEvent(128);
    }
}
