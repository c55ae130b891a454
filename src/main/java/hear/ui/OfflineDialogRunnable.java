package hear.ui;

import offline.OfflineManager;

public final class OfflineDialogRunnable implements Runnable {
    @Override
    public void run() {
        // Builds a fresh dialog for the current offline state and shows it if needed.
        SystemPropertyUtil.dialog = SystemPropertyUtil.createDialog(OfflineManager.getInstance().config.state);
        if (!SystemPropertyUtil.dialog.isShowing()) {
            SystemPropertyUtil.dialog.show();
        }
    }
}
