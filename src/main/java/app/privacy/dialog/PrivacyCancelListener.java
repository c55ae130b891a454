/*
 * Cancel listener that PrivacyDialog's builder sets on the inner dialog; on cancel it only calls
 * getClass on the owner's callback, and only when that callback is non-null.
 */
package app.privacy.dialog;

import android.content.DialogInterface;

public final class PrivacyCancelListener implements DialogInterface.OnCancelListener {
    public final PrivacyDialog owner;

    public PrivacyCancelListener(PrivacyDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onCancel(DialogInterface arg0) {
        if (owner.callback != null) {
            owner.callback.getClass();
        }
    }
}
