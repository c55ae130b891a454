/*
 * Holds the shared state of a voice-selection dialog and the listeners wired to it. The offline
 * flag decides which voice speaker 1 means, and the SpeechPlayer plays previews and is told when
 * the dialog closes. Choosing a voice dismisses the dialog, saves the voice name under
 * "speaker_key_name" and reports it with the online type and role code.
 */
package hear.ui;

import android.content.DialogInterface;

import com.torviria.widget.dialog.VDialog;
import com.vivo.accessibility.R;
import com.vivo.accessibility.lib.adapter.SpeechAdapter;

import app.device.DeviceUtils2;
import monitor.MonitorController;
import app.util.SharedPrefsHelper;

import java.util.HashMap;
import java.util.Map;

import speech.SpeechPlayer;

public final class SpeechDialogManager {
    /**
     * Read on each selection and preview; true picks yige for speaker 1 and reports online_type 0.
     */
    public static boolean isOffline;
    public static String role;
    public static VDialog dialog;
    public static SpeechPlayer callback;

    /**
     * Maps the speaker index to a saved voice name and a reporting role: 0 is yunye, 2 is the
     * child voice, and 1 and any other value give yige offline or yiyi online.
     */
    public static final SpeechAdapter.SpeechSelectionListener speechCallback = new SpeechAdapter.SpeechSelectionListener() {
        @Override
        public void onSelected(int speaker) {
            dismissDialog();
            String roleName = "yiyi";
            switch (speaker) {
                case 2:
                    roleName = "yige_child";
                    role = "xm";
                    break;
                case 0:
                    roleName = "yunye";
                    role = "yy";
                    break;
                case 1:
                default:
                    if (isOffline) {
                        roleName = "yige";
                        role = "yg";
                    } else {
                        // Online, roleName keeps its default value "yiyi".
                        role = "yiyi";
                    }
                    break;
            }
            SharedPrefsHelper.setDefaultPreference(roleName, "speaker_key_name");
            // Example: offline with speaker 1 saves "yige" and reports online_type 0 with role yg.
            // Online with speaker 1 saves "yiyi" with online_type 1 and role yiyi.
            String onlineType = isOffline ? "0" : "1";
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("online_type", onlineType);
            paramsMap.put("role", role);
            MonitorController.getInstance().reportEvent("A678|2|1|10", paramsMap, DeviceUtils2.isPad());
        }

        // Plays a preview clip without saving anything. Speaker 1 depends on isOffline, 2 plays
        // R.raw.xiaomeng and 0 plays R.raw.yunye; any other index, or a null player, plays
        // nothing.
        @Override
        public void onHornClick(int speaker) {
            switch (speaker) {
                case 1:
                    if (callback != null) {
                        if (isOffline) {
                            callback.play(R.raw.yige);
                        } else {
                            callback.play(R.raw.yiyi);
                        }
                    }
                    break;
                case 2:
                    if (callback != null) {
                        callback.play(R.raw.xiaomeng);
                    }
                    break;
                default:
                    if (callback != null) {
                        if (speaker == 0) {
                            callback.play(R.raw.yunye);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Calls onFinished on the shared player whenever the dialog is dismissed, if a player is set.
     */
    public static final DialogInterface.OnDismissListener dismissCallback = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            if (callback != null) {
                callback.onFinished();
            }
        }
    };

    /**
     * Does nothing when no dialog is stored or it is not showing.
     */
    public static void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
