/*
 * Opens the overflow popup from a menu item. It reads the menu view's popup window, offsets and
 * selection mode, anchors the popup to the item's anchor view, loads the overflow items and shows
 * it. If the menu view has no popup window, nothing happens.
 */
package com.torviria.widget.vlinearmenu;

import android.view.View;

import com.torviria.core.utils.VDisplayUtils;
import com.torviria.core.utils.VResUtils;

public final class PopupMenuClickListener implements View.OnClickListener {
    public final VTalraLinView.MenuAdapter menuHolder;
    public final VTalraLinView.MenuItemViewHolder itemHolder;

    public PopupMenuClickListener(VTalraLinView.MenuAdapter menuAdapter, VTalraLinView.MenuItemViewHolder menuItemViewHolder) {
        this.menuHolder = menuAdapter;
        this.itemHolder = menuItemViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        VTalraLinView vTalraLinView = this.menuHolder.menuView;
        if (vTalraLinView.popupWindow == null) {
            return;
        }
        vTalraLinView.getTalraLinType();
        // Index 0 holds the horizontal offset resource and index 1 the vertical one, and the
        // branches below rely on that order.
        int[] offsetResIds = {com.torviria.widget.popup.R.dimen.torviria_vlistpopupwindow_default_dropdown_offsethor_vlinearmenuview_rom13_5, com.torviria.widget.popup.R.dimen.torviria_vlistpopupwindow_default_dropdown_offsetver_vlinearmenuview_rom13_5};
        int horizontalOffset = vTalraLinView.popHorizontalOffset;
        // Zero means no custom offset, so the default dimension resource is used instead; an
        // explicit offset of zero therefore cannot be requested this way.
        if (horizontalOffset == 0) {
            VDisplayUtils.isRtl(vTalraLinView.context);
            vTalraLinView.popupWindow.setHorizontalOffset(VResUtils.getDimensionPixelSize(vTalraLinView.context, offsetResIds[0]));
        } else {
            vTalraLinView.popupWindow.setHorizontalOffset(horizontalOffset);
        }
        int verticalOffset = vTalraLinView.popVerticalOffset;
        if (verticalOffset == 0) {
            vTalraLinView.popupWindow.setVerticalOffset(VResUtils.getDimensionPixelSize(vTalraLinView.context, offsetResIds[1]));
        } else {
            vTalraLinView.popupWindow.setVerticalOffset(verticalOffset);
        }
        // The anchor, choice mode and items are all set before show() so the popup opens in the
        // right place with the current overflow list and selection behavior.
        vTalraLinView.popupWindow.setAnchorView(this.itemHolder.anchorView);
        vTalraLinView.popupWindow.choiceMode = vTalraLinView.menuSelectedChoiceMode;
        vTalraLinView.updatePopupItems(vTalraLinView.overflowItems);
        vTalraLinView.popupWindow.show();
    }
}
