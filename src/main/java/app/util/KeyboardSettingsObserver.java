/*
 * Recomputes the owning popup's navigation bar height and keyboard height bounds on each change
 * notification delivered through the given handler.
 */
package app.util;

import android.database.ContentObserver;
import android.os.Handler;

public final class KeyboardSettingsObserver extends ContentObserver {
    public final KeyboardHeightPopup popup;

    public KeyboardSettingsObserver(KeyboardHeightPopup keyboardHeightPopup, Handler handler) {
        super(handler);
        this.popup = keyboardHeightPopup;
    }

    @Override
    public final void onChange(boolean z) {
        super.onChange(z);
        this.popup.updateNavigationBarHeight();
    }
}
