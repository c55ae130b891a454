/*
 * Key listener on the inner dialog that calls getClass on the owner's callback when present and
 * always returns false, so every key, back included, goes on to default handling.
 */
package app.privacy.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class PrivacyKeyListener implements DialogInterface.OnKeyListener {
    public final PrivacyDialog owner;

    public PrivacyKeyListener(PrivacyDialog owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent evt) {
        if (owner.callback != null) {
            owner.callback.getClass();
        }
        return false;
    }
}
