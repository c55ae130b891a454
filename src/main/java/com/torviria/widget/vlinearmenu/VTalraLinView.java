/*
 * Builds a vertical menu bar whose one child is a container holding a horizontal RecyclerView that
 * never overscrolls. Callers add MenuItem2 objects to menuItems and then call notifyMenuChanged.
 * That method sorts a copy with MenuItemOrderComparator and splits it into the row list handed to
 * MenuAdapter and the overflowItems tail, creating the VListPopupWindow the first time items
 * overflow. MenuAdapter binds each row item, plus one trailing "more" cell while overflowItems is
 * non-empty, and shares the view's current width out evenly among the cells. Tint, enable and
 * selection changes are stored on the view or on the items and reach the cells on the next bind.
 */
package com.torviria.widget.vlinearmenu;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.popup.DropDownListItem;
import com.torviria.widget.popup.VListPopupWindow;

import java.util.ArrayList;

import responsive.grid.ResponsiveState;
import talralin.impl.MenuItem2;
import talralin.impl.MenuItemOrderComparator;
import talralin.impl.MenuScrollListener;
import talralin.impl.PopupListener;
import talralin.impl.TalraLinLayoutHelper;
import talralin.impl.TalraLinStyleUtils;

/**
 * A bottom action menu: a row of icon-and-title items. When there are more items than fit
 * (setMaxItems, or the device's maximum), the last place becomes a "more" item that opens the
 * rest in a {@link VListPopupWindow}. A click on an item, in the row or in the popup, is reported
 * to the {@link MenuListener}.
 */
public class VTalraLinView extends LinearLayout {
    /** Told of the item clicked: its order, then the item. */
    public interface MenuListener {
        /**
         * Both callbacks default to doing nothing, so a listener overrides only the ones it needs.
         */
        default void onIndexSelected(int order) {
        }

        default void onItemSelected(MenuItem2 item) {
        }
    }

    public final Context context;
    /**
     * Passed to TalraLinLayoutHelper for the default item cap and to TalraLinStyleUtils for the
     * icon size.
     */
    public final ResponsiveState responsiveState = new ResponsiveState();
    /**
     * Items in the order they were added; setItemEnabled indexes this list and
     * selectBottomMenuNotMore walks it, while the row shows a sorted copy.
     */
    public final ArrayList<MenuItem2> menuItems = new ArrayList<>();
    /**
     * The tail of the sorted items that did not fit, cleared and refilled by every
     * notifyMenuChanged; the adapter adds the "more" cell only while this list is non-empty.
     */
    public final ArrayList<MenuItem2> overflowItems = new ArrayList<>();
    public final LinearLayout recyclerViewContainer;
    public final RecyclerView recyclerView;
    public final View dimLayerView;
    public final MenuAdapter menuAdapter;
    /**
     * Created lazily by ensurePopupWindow and then kept, even after a later rebuild leaves nothing
     * in overflowItems.
     */
    public VListPopupWindow popupWindow;
    public MenuListener menuListener;
    /**
     * 0 leaves selection untouched, 1 keeps a single item selected, and any other value lets
     * several items stay selected; see selectBottomMenuNotMore.
     */
    public int menuSelectedChoiceMode = 0;
    public int popHorizontalOffset;
    public int popVerticalOffset;
    public boolean overScrollEnabled;
    public boolean cardStyle;
    /**
     * Read once, when the view is built.
     */
    private final float romVersion;
    /**
     * Starts as the helper's count for the current responsive state; notifyMenuChanged treats zero
     * or less as no cap.
     */
    private int maxItems;
    private int itemLayoutUIMode;
    private boolean showPopItemIcon = true;
    private boolean supportCustomBackgroundBlur = true;
    private ColorStateList titleTint;
    private ColorStateList iconTint;

    public VTalraLinView(Context context) {
        this(context, null);
    }

    public VTalraLinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        romVersion = VRomVersionUtils.getMergedRomVersion(context);
        maxItems = TalraLinLayoutHelper.getMaxItemCount(context, responsiveState);
        setOrientation(VERTICAL);
        setBackgroundColor(VResUtils.getColor(context, TalraLinStyleUtils.getBackgroundColorRes(this)));

        recyclerViewContainer = new LinearLayout(context);
        recyclerViewContainer.setId(R.id.item_root_container);
        addView(recyclerViewContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        menuAdapter = new MenuAdapter(this);
        recyclerView.setAdapter(menuAdapter);
        recyclerView.addOnScrollListener(new MenuScrollListener(this));
        recyclerViewContainer.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        dimLayerView = new View(context);
        dimLayerView.setId(R.id.vlinearmenuview_dim_layer);
        // Stays hidden until setDimLayerViewVisibility is called.
        dimLayerView.setVisibility(GONE);
        // Cell widths in onBindViewHolder are taken from getWidth(), which is zero until the first
        // layout and changes with later ones.
        addOnLayoutChangeListener(new MenuLayoutChangeListener(this));
    }

    public ResponsiveState getResponsiveState() {
        return responsiveState;
    }

    public float getRomVersion() {
        return romVersion;
    }

    /** 0: the float (card) menu, 1: the immersive one. */
    public int getTalraLinType() {
        return cardStyle ? 0 : 1;
    }

    // ------------------------------------------------------------------ items

    /** Adds an item; the row is rebuilt by {@link #notifyMenuChanged()}. */
    public void addMenuItem(MenuItem2 item) {
        menuItems.add(item);
    }

    /** The items, in the order they were added. */
    public ArrayList<MenuItem2> getListMenuNew() {
        // Returns the live list rather than a copy, so changes made through it are picked up by
        // the next notifyMenuChanged.
        return menuItems;
    }

    /** At most this many places in the row (the last one may be "more"). */
    public void setMaxItems(int maxItems) {
        // Takes effect only at the next notifyMenuChanged; a value of zero or less turns overflow
        // off.
        this.maxItems = maxItems;
    }

    /** Rebuilds the row and the overflow list from the items. */
    public void notifyMenuChanged() {
        // Sorting a copy keeps menuItems in the order they were added, which the index in
        // setItemEnabled relies on.
        ArrayList<MenuItem2> sorted = new ArrayList<>(menuItems);
        sorted.sort(new MenuItemOrderComparator());
        overflowItems.clear();
        ArrayList<MenuItem2> shown = new ArrayList<>(sorted);
        // With maxItems 5 and 7 items, the first 4 stay in the row and the last 3 overflow, so the
        // row shows 4 items plus "more", filling 5 places; with exactly 5 items nothing overflows
        // and all 5 are shown.
        if (maxItems > 0 && sorted.size() > maxItems) {
            shown = new ArrayList<>(sorted.subList(0, maxItems - 1));
            overflowItems.addAll(sorted.subList(maxItems - 1, sorted.size()));
            ensurePopupWindow();
        }
        // overflowItems is filled before this notify because getItemCount reads it to decide
        // whether the "more" cell exists.
        menuAdapter.items = shown;
        menuAdapter.notifyDataSetChanged();
    }

    /** Enables or disables the item at this index of the added items. */
    public void setItemEnabled(int index, boolean enabled) {
        // The index counts the order items were added in, so it can differ from the item's place
        // in the sorted row; an index out of range is ignored.
        if (index >= 0 && index < menuItems.size()) {
            menuItems.get(index).setEnabled(enabled);
            menuAdapter.notifyDataSetChanged();
        }
    }

    public void setMenuListener(MenuListener listener) {
        menuListener = listener;
    }

    // ------------------------------------------------------------------ look

    public void setShowPopItemIcon(boolean show) {
        // Read only when updatePopupItems builds the entries, so a change shows from the popup's
        // next rebuild.
        showPopItemIcon = show;
    }

    /** 3 shows the title beside the icon; other modes put it under the icon. */
    public void setItemLayoutUIMode(int mode) {
        itemLayoutUIMode = mode;
    }

    public void setMenuTitleTint(ColorStateList tint) {
        // The rebind lets tint() apply the new list; passing null keeps whatever colors the cells
        // already have.
        titleTint = tint;
        menuAdapter.notifyDataSetChanged();
    }

    public void setMenuIconTint(ColorStateList tint) {
        iconTint = tint;
        menuAdapter.notifyDataSetChanged();
    }

    public void setSuportCustomBackgroundBlur(boolean support) {
        supportCustomBackgroundBlur = support;
    }

    public void setCustomTalraLinViewBackground(Drawable background) {
        setBackground(background);
    }

    // ------------------------------------------------------------------ popup

    private void ensurePopupWindow() {
        // Reusing the existing window keeps repeated rebuilds from registering the click and state
        // listeners again.
        if (popupWindow != null) {
            return;
        }
        popupWindow = new VListPopupWindow(context, null);
        // The name is qualified because the row cells use the unqualified MenuItemClickListener
        // that Java resolves within this package.
        popupWindow.setOnItemClickListener(new talralin.impl.MenuItemClickListener(this));
        popupWindow.stateListeners.add(new PopupListener(this));
    }

    /** The popup's items from the overflow items (same order, so the popup index is theirs). */
    public void updatePopupItems(ArrayList<MenuItem2> items) {
        // popupWindow must exist before this is called, and it is created only when
        // notifyMenuChanged finds overflow.
        ArrayList<DropDownListItem> list = new ArrayList<>();
        for (MenuItem2 item : items) {
            DropDownListItem dropDownItem = new DropDownListItem(item.title);
            // itemId carries the item's order rather than its position in the list.
            dropDownItem.itemId = item.order;
            dropDownItem.itemEnable = item.enabled;
            dropDownItem.itemSelected = item.selected;
            // The icon is copied only when showPopItemIcon is set, so the popup can list titles
            // alone.
            if (showPopItemIcon) {
                dropDownItem.leftIcon = item.icon;
            }
            list.add(dropDownItem);
        }
        popupWindow.setItems(list);
    }

    /** Marks the clicked item selected where the menu has a choice mode; "more" is never selected. */
    public static void selectBottomMenuNotMore(VTalraLinView menuView, MenuItem2 item) {
        // A null item or choice mode 0 changes nothing.
        if (item == null || menuView.menuSelectedChoiceMode == 0) {
            return;
        }
        for (MenuItem2 other : menuView.menuItems) {
            // The check compares references, so only the clicked object keeps its state; in any
            // mode other than 1 the other items stay as they were.
            if (other != item && menuView.menuSelectedChoiceMode == 1) {
                other.selected = false;
                other.setActivated(false);
            }
        }
        // The selected flag is what onBindViewHolder and updatePopupItems read back later.
        item.selected = true;
        item.setActivated(true);
    }

    /** Shows or hides the fade over the row's end (while the row can scroll further). */
    public static void setDimLayerViewVisibility(VTalraLinView menuView, int visibility) {
        VViewUtils.setVisibility(menuView.dimLayerView, visibility);
    }

    // ------------------------------------------------------------------ row

    public static final class MenuItemViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout itemRoot;
        public final View anchorView;
        public final ImageView iconView;
        public final TextView titleView;

        public MenuItemViewHolder(LinearLayout itemRoot, ImageView iconView, TextView titleView) {
            super(itemRoot);
            this.itemRoot = itemRoot;
            // The anchor is the whole cell, not the icon alone.
            this.anchorView = itemRoot;
            this.iconView = iconView;
            this.titleView = titleView;
        }
    }

    public static final class MenuAdapter extends RecyclerView.Adapter<MenuItemViewHolder> {
        public final VTalraLinView menuView;
        public ArrayList<MenuItem2> items = new ArrayList<>();

        public MenuAdapter(VTalraLinView menuView) {
            this.menuView = menuView;
        }

        private boolean hasMore() {
            return !menuView.overflowItems.isEmpty();
        }

        @Override
        public int getItemCount() {
            // For example, 4 row items with overflow give 5 positions, the last one being "more".
            return items.size() + (hasMore() ? 1 : 0);
        }

        @Override
        public MenuItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            LinearLayout root = new LinearLayout(context);
            root.setId(R.id.item_root);
            root.setGravity(Gravity.CENTER);
            int padding = TalraLinStyleUtils.getItemPaddingStartEnd(context);
            // The vertical padding is half the side padding, so 24 px at start and end gives 12 px
            // at top and bottom.
            root.setPadding(padding, padding / 2, padding, padding / 2);
            ImageView icon = new ImageView(context);
            icon.setId(R.id.icon);
            // At this point root still has LinearLayout's default horizontal orientation, because
            // the orientation per mode is set only in onBindViewHolder, so the icon size is picked
            // for horizontal.
            int iconSize = TalraLinStyleUtils.getItemIconSize(context, menuView.responsiveState, root.getOrientation());
            root.addView(icon, new LayoutParams(iconSize, iconSize));
            TextView title = new TextView(context);
            title.setId(R.id.title);
            title.setGravity(Gravity.CENTER);
            // At least one line is allowed even if the style returns zero or less.
            title.setMaxLines(Math.max(1, TalraLinStyleUtils.getItemTitleMaxLines(context)));
            TalraLinStyleUtils.applyItemTextSize(title);
            root.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            ViewCompat.setAccessibilityDelegate(root, new ButtonAccessibilityDelegate());
            return new MenuItemViewHolder(root, icon, title);
        }

        @Override
        public void onBindViewHolder(MenuItemViewHolder holder, int position) {
            int count = getItemCount();
            // Set on every bind because holders are recycled between cells.
            holder.itemRoot.setOrientation(menuView.itemLayoutUIMode == 3 ? HORIZONTAL : VERTICAL);
            // Cells share the width evenly: 1080 px over 5 places gives 216 px each; while the
            // width is still 0 the cells wrap their content.
            int width = menuView.getWidth() > 0 && count > 0 ? menuView.getWidth() / count : ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.itemRoot.setLayoutParams(new RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Positions past the row items can only be the trailing "more" cell.
            if (position >= items.size()) {
                holder.titleView.setText(R.string.torviria_vlinearmenu_more_rom13_5);
                holder.iconView.setImageDrawable(VResUtils.getDrawable(menuView.context, R.drawable.torviria_vlinearmenu_icon_more_rom13_5));
                // The "more" cell is always enabled and opens the popup through
                // PopupMenuClickListener.
                holder.itemRoot.setEnabled(true);
                holder.itemRoot.setOnClickListener(new PopupMenuClickListener(this, holder));
                tint(holder);
                // Returning here keeps the item code below from running for the "more" cell.
                return;
            }
            MenuItem2 item = items.get(position);
            holder.titleView.setText(item.title);
            holder.iconView.setImageDrawable(item.icon);
            // A null or empty title is hidden, so the icon stands alone.
            holder.titleView.setVisibility(item.title == null || item.title.isEmpty() ? GONE : VISIBLE);
            item.bindViews(holder.iconView, null, null, null, holder.titleView);
            item.setEnabled(item.enabled);
            item.setActivated(item.selected);
            holder.itemRoot.setEnabled(item.enabled);
            // A disabled cell gets a null listener and is made unclickable, which also clears a
            // listener left on a recycled holder.
            holder.itemRoot.setOnClickListener(item.enabled ? new MenuItemClickListener(this, item) : null);
            holder.itemRoot.setClickable(item.enabled);
            tint(holder);
        }

        private void tint(MenuItemViewHolder holder) {
            // Each tint is applied only when set, so a null tint leaves the view's current color
            // in place.
            if (menuView.titleTint != null) {
                holder.titleView.setTextColor(menuView.titleTint);
            }
            if (menuView.iconTint != null) {
                holder.iconView.setImageTintList(menuView.iconTint);
            }
        }
    }
}
