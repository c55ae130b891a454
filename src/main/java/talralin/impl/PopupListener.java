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
        VTalraLinView menuView = this.menuView;
        // The responsive window value is read but unused; showing the popup is not changed by this
        // callback.
        int window = menuView.responsiveState.window;
    }

    @Override
    public final void onAfterShow(VListPopupWindow popupWindow) {
    }
}
