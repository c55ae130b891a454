/*
 * Negative-button listener that PrivacyDialog's builder installs; it acts only when the owning
 * dialog has a callback, so with a null callback the click changes nothing.
 */
package app.privacy.dialog;

import sysinfo.DeviceUtils;

import android.content.DialogInterface;

public final class PrivacyDeclineClickListener implements DialogInterface.OnClickListener {
    public final PrivacyDialog owner;

    public PrivacyDeclineClickListener(PrivacyDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The callback is read at click time, so one assigned after create still receives the
        // event.
        if (owner.callback != null) {
            // Declining clears the stored agreement before the host closes (onDecline).
            DeviceUtils.setPrivacyAgreed(false);
            owner.callback.onDecline();
        }
    }
}
