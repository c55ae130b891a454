package app.privacy.dialog;

import app.util.CrashReporter;
import app.util.SharedPrefsHelper;
import sysinfo.DeviceUtils;

import android.content.DialogInterface;

public final class PrivacyAcceptClickListener implements DialogInterface.OnClickListener {
    public final PrivacyDialog owner;

    public PrivacyAcceptClickListener(PrivacyDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
        if (owner.callback != null) {
            DeviceUtils.setPrivacyAgreed(true);
            // Both preference flags record that the privacy prompt has been answered.
            SharedPrefsHelper.setDefaultPreference(true, "sp_privacy_dia");
            SharedPrefsHelper.setPreference(true, "com.vivo.accessibility_preferences_call", "sp_call_privacy_shown");
            // Crash collection starts only after consent is recorded.
            CrashReporter.initCrashCollector();
            // The host (the main screen) refreshes its state in onAccept.
            owner.callback.onAccept();
            // The agreement is written again after the host's callback runs.
            DeviceUtils.setPrivacyAgreed(true);
        }
    }
}
