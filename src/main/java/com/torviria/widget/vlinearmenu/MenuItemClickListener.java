/*
 * Handles a tap on a bottom menu item. It asks the owning menu view to select the item, then
 * reports the item's order and then the item itself to the menu listener, if one is set.
 */
package com.torviria.widget.vlinearmenu;

import android.view.View;

import talralin.impl.MenuItem2;

public final class MenuItemClickListener implements View.OnClickListener {
    public final VTalraLinView.MenuAdapter menuHolder;
    public final MenuItem2 item;
    public MenuItemClickListener(VTalraLinView.MenuAdapter menuAdapter, MenuItem2 menuItem2) {
        this.menuHolder = menuAdapter;
        this.item = menuItem2;
    }
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        VTalraLinView vTalraLinView = this.menuHolder.menuView;
        MenuItem2 menuItem2 = this.item;
        // Selection runs before the null checks, so the view updates even when no listener is
        // attached or the item is null.
        VTalraLinView.selectBottomMenuNotMore(vTalraLinView, menuItem2);
        VTalraLinView.MenuListener menuListener = vTalraLinView.menuListener;
        if (menuListener == null || menuItem2 == null) {
            return;
        }
        // The index reported is the item's order field, not its adapter position; callers get the
        // index first and the item second.
        menuListener.onIndexSelected(menuItem2.order);
        vTalraLinView.menuListener.onItemSelected(menuItem2);
    }
}
