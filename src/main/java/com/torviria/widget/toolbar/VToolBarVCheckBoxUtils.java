/*
 * Adds, finds and configures a check box shown as a toolbar menu item registered under the fixed
 * id 65519. On the first call the add method builds the check box inside a centered container and
 * registers it with the toolbar; later calls reuse the existing view. The get, type and setter
 * methods all find the check box through the same item id and view id lookup, so they do nothing,
 * or return null or -1, until the add method has run.
 */
package com.torviria.widget.toolbar;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.RestrictTo;
import androidx.appcompat.widget.VActionMenuViewInternal;

import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VViewUtils;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class VToolBarVCheckBoxUtils {

    private static final String TAG = "VToolBarVCheckBoxUtils";

    // 65519 is the menu item id under which the check box is registered in the toolbar.
    public static int addMenuItemVCheckBox(VToolbar vToolbar) {
        // Whether a view is already registered under the id decides between building a new check
        // box and reusing the existing one, so repeated calls do not add duplicates.
        View item = vToolbar.getMenuItemView(65519);
        VToolbarCheckBox vToolbarCheckBox = null;
        FrameLayout vToolbarCheckBoxContainer = null;
        // New path: the check box is wrapped in a FrameLayout at wrap-content size with centered
        // gravity, and the container, not the check box, is what the toolbar registers.
        if (item == null) {
            Context context = vToolbar.getContext();
            vToolbarCheckBoxContainer = new FrameLayout(context);
            vToolbarCheckBox = new VToolbarCheckBox(context, vToolbar);
            vToolbarCheckBox.setId(R.id.torviria_vtoolbar_menu_vcheckbox_rom14_0);
            vToolbarCheckBox.setMaxLines(1);
            VToolbarCheckBox checkBox = vToolbarCheckBox;
            // The toolbar and its listener are read at click time, not when the view is built; if
            // either is null the click is dropped, otherwise it is reported as a click on the menu
            // item for the same id.
            vToolbarCheckBox.setOnClickListener(v -> {
                if (checkBox.getVToolbar() == null) {
                    return;
                }
                VActionMenuViewInternal.OnMenuItemClickListener menuItemClickListener = checkBox.getVToolbar().getOnMenuItemClickListener();
                if (menuItemClickListener == null) {
                    return;
                }
                menuItemClickListener.onMenuItemClick(checkBox.getVToolbar().getMenuItemImpl(65519));
            });
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            vToolbarCheckBoxContainer.addView(vToolbarCheckBox, lp);
            vToolbar.addMenuView(vToolbarCheckBoxContainer, 65519);
            item = vToolbarCheckBoxContainer;
        } else {
            // Reuse path: the check box is looked up by its view id inside the registered item;
            // any other view type leaves it null.
            View checkBox = item.findViewById(R.id.torviria_vtoolbar_menu_vcheckbox_rom14_0);
            if (checkBox instanceof VToolbarCheckBox) {
                vToolbarCheckBox = (VToolbarCheckBox) checkBox;
            }
        }
        // Without a check box, the id is returned with no sizing or click forwarding applied.
        if (vToolbarCheckBox == null) {
            return 65519;
        }
        // The check box is set to a square of the icon size and its container to a square of the
        // item width.
        int iconSize = VResUtils.getDimensionPixelSize(vToolbar.getContext(), R.dimen.torviria_vtoolbar_menu_item_iconsize_rom13_5);
        int itemWidth = VResUtils.getDimensionPixelSize(vToolbar.getContext(),  R.dimen.torviria_vtoolbar_menu_item_width_rom13_5);
        VViewUtils.setWidthHeight(vToolbarCheckBox, iconSize, iconSize);
        VViewUtils.setWidthHeight(vToolbarCheckBoxContainer, itemWidth, itemWidth);

        VToolbarCheckBox checkBox = vToolbarCheckBox;
        // Clicks anywhere on the item are passed to the check box through performClick, so on the
        // new path they reach the listener set above.
        item.setOnClickListener(v -> {
            checkBox.performClick();
        });
        return 65519;
    }

    /**
     * Returns null when nothing is registered under the id or the view found by id is not a
     * VToolbarCheckBox.
     */
    public static VToolbarCheckBox getMenuItemVCheckBox(VToolbar vToolbar) {
        View item = vToolbar.getMenuItemView(65519);
        if (item == null) {
            return null;
        }
        View checkView = item.findViewById(R.id.torviria_vtoolbar_menu_vcheckbox_rom14_0);
        if (!(checkView instanceof VToolbarCheckBox)) {
            return null;
        }
        return (VToolbarCheckBox) checkView;
    }

    public static int getMenuItemVCheckBoxType( VToolbar vToolbar) {
        VToolbarCheckBox vToolbarCheckBox = getMenuItemVCheckBox(vToolbar);
        if (vToolbarCheckBox == null) {
            // A return of -1 means no check box was found.
            return -1;
        }
        return vToolbarCheckBox.getVCheckBoxSelectType();
    }

    public static void setMenuItemVCheckBoxSelectType(VToolbar vToolbar, @VToolbar.VCheckboxSelectType int selectType, VToolbarCheckBox.OnCheckTypeChangedListener onCheckTypeChangedListener) {
        VToolbarCheckBox vToolbarCheckBox = getMenuItemVCheckBox(vToolbar);
        // Without a check box the call is silently ignored.
        if (vToolbarCheckBox == null) {
            return;
        }
        vToolbarCheckBox.setVCheckBoxSelectType(selectType, onCheckTypeChangedListener);
    }

    public static void setMenuItemVCheckBoxStatusChanged(VToolbar vToolbar, VToolbarCheckBox.OnCheckTypeChangedListener listener) {
        VToolbarCheckBox vToolbarCheckBox = getMenuItemVCheckBox(vToolbar);
        if (vToolbarCheckBox == null) {
            return;
        }
        // Only the listener is replaced; the current select type stays as it is.
        vToolbarCheckBox.setCheckTypeChangedListener(listener);
    }
}
