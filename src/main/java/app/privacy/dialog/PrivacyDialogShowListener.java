/*
 * Show listener stored in the builder's mOnShowListener; when the owner has a callback it calls
 * getClass on it, and a show event changes nothing else here.
 */
package app.privacy.dialog;

import android.content.DialogInterface;

public final class PrivacyDialogShowListener implements DialogInterface.OnShowListener {
    public final PrivacyDialog owner;

    public PrivacyDialogShowListener(PrivacyDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onShow(DialogInterface arg0) {
        if (owner.callback != null) {
            owner.callback.getClass();
        }
    }
}
