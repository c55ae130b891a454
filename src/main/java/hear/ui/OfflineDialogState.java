package hear.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.format.Formatter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import app.device.DeviceUtils2;
import monitor.MonitorController;
import offline.OfflineManager;

import com.torviria.core.utils.VRomVersionUtils;
import com.vivo.accessibility.R;

/** Shared state of the offline-speech dialogs: the screen, its handler, its callback and the open dialog. */
public class OfflineDialogState {
    /**
     * The static fields must be set before createDialog; the builder uses this context.
     */
    public static Context context;
    public static Handler handler;
    public static OfflineDialogCallback callback;
    public static Dialog dialog;

    /** The screen's answer to offline state changes (105: back online). */
    public interface OfflineDialogCallback {
        void onAction(int state);
    }

    /** Reports a tap on an offline dialog button (1: download again, 2: restore online). */
    public static void reportEvent(String eventId, String button) {
        Map<String, String> params = new HashMap<>();
        // The tapped button's value goes under "btn".
        params.put("btn", button);
        MonitorController.getInstance().trackEvent(eventId, params, DeviceUtils2.isPad());
    }

    /**
     * The offline-resource download dialog for a download state (106: failed, else downloading);
     * its button stops the download and lets the next error build its own dialog.
     */
    public static Dialog createDialog(int state) {
        // A merged ROM version below 13 uses AlertDialogBuilder, otherwise VDialogBuilder.
        com.torviria.widget.dialog.DialogBuilder builder = VRomVersionUtils.getMergedRomVersion(context) < 13.0f
                ? new com.torviria.widget.dialog.AlertDialogBuilder(context, -7) : new com.torviria.widget.dialog.VDialogBuilder(context, -7);
        builder.setTitle(context.getString(R.string.hear_offline_download_title));
        builder.setMessage(context.getString(state == 106 ? R.string.hear_offline_download_err : R.string.hear_offline_download_subtitle));
        builder.setNegativeButton(context.getString(R.string.hear_offline_quit_download), (dialog, which) -> {
            OfflineManager.getInstance().cancelRequests();
            // State 0 drops a held 106, and clearing dialog lets the next error build a new dialog
            // instead of updating this one.
            OfflineManager.getInstance().config.state = 0;
            OfflineDialogState.dialog = null;
        });
        return builder.create();
    }

    /**
     * Shows a download state in the open download dialog: progress and a pause without network
     * (101, 104) after the downloading text, a failure (106, kept as the offline state until "quit
     * download") as the failed text; all finished (0) closes it.
     */
    public static void showDownloadState(int state, long progress) {
        // 106 is recorded even with no dialog open, so a later dialog opens on the failure text.
        if (state == 106) {
            OfflineManager.getInstance().config.state = 106;
        }
        // With no dialog showing, only a 106 has any effect.
        if (dialog != null && dialog.isShowing()) {
            if (state == 0) {
                dialog.dismiss();
                dialog = null;
                return;
            }
            // While the stored state is 106 the failure text wins over any later progress, until
            // quit download resets it; progress is a byte count shown as a short size.
            Context context = dialog.getContext();
            ((TextView) dialog.findViewById(android.R.id.message)).setText(OfflineManager.getInstance().config.state == 106
                    ? context.getString(R.string.hear_offline_download_err)
                    : context.getString(R.string.hear_offline_download_subtitle) + "\n" + Formatter.formatShortFileSize(context, progress));
        }
    }
}
