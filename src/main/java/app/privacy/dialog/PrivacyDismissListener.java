/*
 * Dismiss listener on the inner dialog; when the owner's callback is set it calls getClass on it,
 * and otherwise it does nothing.
 */
package app.privacy.dialog;

import android.content.DialogInterface;

public final class PrivacyDismissListener implements DialogInterface.OnDismissListener {
    public final PrivacyDialog owner;

    public PrivacyDismissListener(PrivacyDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface arg0) {
        if (owner.callback != null) {
            owner.callback.getClass();
        }
    }
}
