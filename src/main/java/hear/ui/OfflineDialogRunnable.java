/*
 * Rebuilds the shared offline dialog from the current offline state and shows it unless it is
 * already showing.
 */
package hear.ui;

import offline.OfflineManager;

public final class OfflineDialogRunnable implements Runnable {
    @Override
    public void run() {
        OfflineDialogState.dialog = OfflineDialogState.createDialog(OfflineManager.getInstance().config.state);
        if (!OfflineDialogState.dialog.isShowing()) {
            OfflineDialogState.dialog.show();
        }
    }
}
