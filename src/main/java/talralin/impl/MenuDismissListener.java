/*
 * Popup dismiss callback whose onDismiss does nothing.
 */
package talralin.impl;

import android.widget.PopupWindow;

public final class MenuDismissListener implements PopupWindow.OnDismissListener {

    @Override
    public final void onDismiss() {
    }
}
