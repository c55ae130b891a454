/*
 * Clicks a menu item's root view when run, for example when posted to a handler, so the item's
 * click listener fires as if the user had tapped it.
 */
package com.torviria.widget.vlinearmenu;

public final class PerformClickRunnable implements Runnable {
    public final VTalraLinView.MenuItemViewHolder itemHolder;
    public PerformClickRunnable(VTalraLinView.MenuItemViewHolder menuItemViewHolder) {
        this.itemHolder = menuItemViewHolder;
    }
    @Override // java.lang.Runnable
    public final void run() {
        this.itemHolder.itemRoot.performClick();
    }
}
