package app.privacy.dialog;

import app.util.CrashReporter;
import util.PreferenceUtil;
import util.PrivacyAgreementUtil;

import android.content.DialogInterface;

import com.vivo.accessibility.hear.activity.VoiceMsgActivity;
import com.vivo.accessibility.hear.activity.VoiceMsgActivity.PrivacyCallbackImpl;

public final class PrivacyAcceptClickListener implements DialogInterface.OnClickListener {
    public final PrivacyDialog owner;

    public PrivacyAcceptClickListener(PrivacyDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
        if (owner.callback != null) {
            // Like decline, this requires the callback to be a PrivacyCallbackImpl.
            PrivacyCallbackImpl callbackImpl = (PrivacyCallbackImpl) owner.callback;
            PrivacyAgreementUtil.setPrivacyAgreed(true);
            // Both preference flags record that the privacy prompt has been answered.
            PreferenceUtil.setDefaultPreference(true, "sp_privacy_dia");
            PreferenceUtil.setPreference(true, "com.vivo.accessibility_preferences_call", "sp_call_privacy_shown");
            // Crash collection starts only after consent is recorded.
            CrashReporter.initCrashCollector();
            VoiceMsgActivity activity = callbackImpl.activity;
            activity.privacyAgreed = true;
            activity.refreshState(null, false);
            activity.onPrivacyAccepted();
            // The first-acceptance hook runs only when the activity had not shown the privacy
            // prompt before.
            if (!activity.isPrivacyShown) {
                activity.onFirstPrivacyAccepted();
            }
            // The agreement is written again after the activity callbacks run.
            PrivacyAgreementUtil.setPrivacyAgreed(true);

            owner.callback.getClass();
        }
    }
}
