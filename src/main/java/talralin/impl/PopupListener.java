/*
 * Popup callback that holds the menu view it was built for; the before-show and after-show hooks
 * are both empty, so showing the popup triggers nothing here.
 */
package talralin.impl;

import com.torviria.widget.popup.VListPopupWindow;
import com.torviria.widget.vlinearmenu.VTalraLinView;

public final class PopupListener implements VListPopupWindow.PopupCallback {

    public final VTalraLinView menuView;
    
    public PopupListener(VTalraLinView menuView) {
        this.menuView = menuView;
    }

    @Override
    public final void onBeforeShow(VListPopupWindow popupWindow) {
    }

    @Override
    public final void onAfterShow(VListPopupWindow popupWindow) {
    }
}
