/*
 * Runnable that shows the offline-error dialog, keeping the dialog and the active callback in
 * OfflineDialogState's static fields so that every run shares them. The dialog is built only on
 * the first run and reused afterwards. OfflineDialogState.context must be set before that first
 * run, because it supplies the builder's context and every string. Each time the dialog goes from
 * hidden to shown, a monitor event with reason 1 is tracked.
 */
package hear.ui;

import android.content.Context;

import app.device.DeviceUtils2;
import monitor.MonitorController;

import com.torviria.core.utils.VRomVersionUtils;
import com.vivo.accessibility.R;
import com.vivo.accessibility.hear.activity.VoiceMsgActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 离线错误弹窗处理任务
 */
public final class OfflineErrorDialogTask implements Runnable {
    public final OfflineDialogState.OfflineDialogCallback handler;

    public OfflineErrorDialogTask(OfflineDialogState.OfflineDialogCallback handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        // Overwritten on every run, even when the dialog already exists, so the most recent
        // handler replaces any earlier one.
        OfflineDialogState.callback = handler;
        if (OfflineDialogState.dialog == null) {
            Context context = OfflineDialogState.context;
            float romVersion = VRomVersionUtils.getMergedRomVersion(context);
            com.torviria.widget.dialog.DialogBuilder builder;
            // Builds with AlertDialogBuilder below ROM version 13 and with VDialogBuilder from 13 up;
            // both are driven through the same DialogBuilder calls.
            if (romVersion < 13.0f) {
                builder = new com.torviria.widget.dialog.AlertDialogBuilder(context, -7);
            } else {
                builder = new com.torviria.widget.dialog.VDialogBuilder(context, -7);
            }
            builder.setTitle(OfflineDialogState.context.getString(R.string.hear_offline_error_dialog_title));
            builder.setMessage(OfflineDialogState.context.getString(R.string.hear_offline_error_dialog_content));
            // Not cancelable, so the back key and outside taps do not dismiss it and the user must
            // pick a button.
            builder.setCancelable(false);
            builder.setPositiveButton(OfflineDialogState.context.getString(R.string.hear_offline_download_again),
                    new OfflineDialogClickListener());
            builder.setNegativeButton(OfflineDialogState.context.getString(R.string.hear_dialog_btn_negative),
                    new DismissClickListener());
            builder.setNeutralButton(OfflineDialogState.context.getString(R.string.hear_offline_restore_online),
                    new CancelReminderListener());
            OfflineDialogState.dialog = builder.create();
            // Tablets get a transparent window background; other devices have their window
            // adjusted by DialogUtils.
            if (DeviceUtils2.isPad()) {
                OfflineDialogState.dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            } else {
                DialogUtils.adjustDialogWindow(OfflineDialogState.context, OfflineDialogState.dialog.getWindow());
            }
        }

        // Prevents a second show, and a second tracked event, when a later run finds the dialog
        // already visible.
        if (!OfflineDialogState.dialog.isShowing()) {
            OfflineDialogState.dialog.show();
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("reason", "1");
            MonitorController.getInstance().trackEvent("A678|10077",
                    paramsMap, DeviceUtils2.isPad());
        }
    }
}
