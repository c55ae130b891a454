/*
 * Toolbar menu handler that switches the common word activity in and out of manage mode when the
 * manage item is tapped.
 */
package app.hear.listener;

import android.view.MenuItem;

import androidx.appcompat.widget.VToolbarInternal;

import com.vivo.accessibility.hear.activity.CommonWordActivity;

/**
 * Toggles manage mode for the manage menu item (CommonWordActivity.MENU_MANAGE_ID).
 */
public final class MenuItemClickListener implements VToolbarInternal.OnMenuItemClickListener {
    private final CommonWordActivity activity;

    public MenuItemClickListener(CommonWordActivity commonWordActivity) {
        this.activity = commonWordActivity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // A null item or any other item ID is ignored.
        if (item != null && item.getItemId() == CommonWordActivity.MENU_MANAGE_ID) {
            this.activity.toggleManageMode();
        }
        // Returning false even after toggling reports the click as not consumed, so other handlers
        // may still see it.
        return false;
    }
}
