package app.privacy.dialog;

import util.PrivacyAgreementUtil;

import android.content.DialogInterface;

import com.vivo.accessibility.hear.activity.VoiceMsgActivity.PrivacyCallbackImpl;

public final class PrivacyDeclineClickListener implements DialogInterface.OnClickListener {
    public final PrivacyDialog owner;

    public PrivacyDeclineClickListener(PrivacyDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (owner.callback != null) {
            // The cast assumes the callback is always a PrivacyCallbackImpl; any other type
            // throws.
            PrivacyCallbackImpl callbackImpl = (PrivacyCallbackImpl) owner.callback;
            // Declining clears the stored agreement before the hosting activity is closed.
            PrivacyAgreementUtil.setPrivacyAgreed(false);
            callbackImpl.activity.finish();

            owner.callback.getClass();
        }
    }
}
