/*
 * Handles button presses on the voice-message screen's dialogs, with type picking the action. Type
 * 0 accepts the privacy terms and starts the screen, type 1 closes the activity, type 2 closes the
 * microphone permission dialog and opens this app's system details settings, and any other type
 * only closes that dialog.
 */
package app.hear.listener;

import com.vivo.accessibility.hear.activity.VoiceMsgActivity;

import app.util.SharedPrefsHelper;

public final class VoiceMsgDialogClickListener implements android.content.DialogInterface.OnClickListener {
    public final int type;
    public final VoiceMsgActivity activity;

    public VoiceMsgDialogClickListener(VoiceMsgActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(android.content.DialogInterface dialogInterface, int i) {
        int type = this.type;
        VoiceMsgActivity activity = this.activity;
        switch (type) {
            case 0: {
                activity.getClass();
                Boolean bool = Boolean.TRUE;
                // Consent is saved in both the default preferences and the call preferences file
                // before crash collection starts; history then loads, and recognition begins
                // unless listening has already started.
                SharedPrefsHelper.setDefaultPreference(bool, "sp_privacy_dia");
                SharedPrefsHelper.setPreference(bool, "com.vivo.accessibility_preferences_call", "sp_call_privacy_shown");
                app.util.CrashReporter.initCrashCollector();
                activity.privacyAgreed = bool;
                activity.loadHistory(null, false);
                activity.onPrivacyAccepted();
                if (!activity.listeningStarted) {
                    activity.startRecognize();
                }
                break;
            }
            case 1: {
                activity.finish();
                break;
            }
            case 2: {
                activity.dismissMicPermissionDialog();
                boolean z = activity.freeformSupported;
                android.content.Intent intent = new android.content.Intent();
                String action = intent.getAction();
                // A fresh Intent has no action, so this check always ends up setting the
                // application details settings action.
                if (android.text.TextUtils.isEmpty(action) || !"android.settings.APPLICATION_DETAILS_SETTINGS".equals(action)) {
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                }
                // Single top when freeform is supported, otherwise a new cleared task
                if (z) {
                    intent.addFlags(android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP);
                } else {
                    intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK | android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK);
                }
                String packageName = activity.getPackageName();
                // The package URI names this app, so settings opens its own details page, where
                // permissions can be granted.
                android.net.Uri uri = android.net.Uri.fromParts("package", packageName, null);
                intent.setData(uri);
                activity.startActivity(intent);
                break;
            }
            default: {
                activity.dismissMicPermissionDialog();
                break;
            }
        }
    }
}
