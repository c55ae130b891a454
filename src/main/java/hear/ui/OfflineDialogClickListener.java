/*
 * Confirm-button handler for the offline prompt. It dismisses the dialog and, only if the shared
 * context, handler and callback are all set, either starts an offline-state query or shows the
 * dialog built for the current offline state. When the manager's config state is 0 it installs a
 * progress listener and sends message 201 carrying an OfflineStateTask to the manager's handler;
 * otherwise it creates and shows a dialog for that state. Event A678|10078 with value "1" is
 * reported whether or not anything was shown.
 */
package hear.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import app.util.LogUtil2;
import offline.OfflineCheckCallback;
import offline.OfflineManager;
import offline.OfflineStateTask;

public final class OfflineDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        final Context context = OfflineDialogState.context;
        final Handler handler = OfflineDialogState.handler;
        final OfflineDialogState.OfflineDialogCallback callback = OfflineDialogState.callback;
        if (context != null && handler != null && callback != null) {
            LogUtil2.logInfo("OfflineDialogUtil", "showOfflineDialog");
            if (OfflineManager.getInstance().config.state == 0) {
                OfflineManager manager = OfflineManager.getInstance();
                OfflineCheckCallback checkCallback = new OfflineCheckCallback(manager, new EmptyCallback());
                // The downloads' state reaches the download dialog on this screen's handler.
                manager.aiService.listener = (state, progress) ->
                        handler.post(() -> OfflineDialogState.showDownloadState(state, progress));
                // The message is built and sent while holding the manager's monitor, so this
                // cannot interleave with other code that synchronizes on the manager.
                synchronized (manager) {
                    Handler managerHandler = manager.aiService;
                    OfflineStateTask task = new OfflineStateTask(manager, checkCallback);
                    // 201: query the offline state on the manager's handler
                    Message message = managerHandler.obtainMessage(201);
                    message.obj = task;
                    managerHandler.sendMessage(message);
                }
            } else {
                OfflineDialogState.dialog = OfflineDialogState.createDialog(OfflineManager.getInstance().config.state);
                if (!OfflineDialogState.dialog.isShowing()) {
                    OfflineDialogState.dialog.show();
                }
            }
        }
        OfflineDialogState.reportEvent("A678|10078", "1");
    }
}
