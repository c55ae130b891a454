/*
 * Handles a tap on a row of the menu's overflow popup. It updates the selection flags in the
 * popup's item list according to the choice mode, marks the row checked and rebinds the visible
 * rows. It then disables the tapped entry, reports the matching overflow MenuItem2 to the menu
 * listener and closes the popup after a short delay. The tapped index is used for both
 * popupWindow.allItems and menuView.overflowItems, so the two lists must share the same order.
 */
package talralin.impl;

import android.view.View;
import android.widget.AdapterView;

import com.torviria.core.utils.VCollectionUtils;
import com.torviria.widget.popup.VListPopupWindow;
import com.torviria.widget.vlinearmenu.VTalraLinView;

import java.util.ArrayList;

import com.torviria.widget.popup.DropDownListItem;
import com.torviria.widget.popup.PopupScrollRunnable;

/**
 * 列表项点击监听器。
 */
public final class MenuItemClickListener implements AdapterView.OnItemClickListener {

    public final VTalraLinView menuView;
    
    public MenuItemClickListener(VTalraLinView menuView) {
        this.menuView = menuView;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int index, long itemId) {
        VTalraLinView menuView = this.menuView;
        VListPopupWindow popupWindow = menuView.popupWindow;
         // 比较id 手动设置点击效果
        final ArrayList<DropDownListItem> allItems = popupWindow.allItems;
        DropDownListItem clickItem = (DropDownListItem) VCollectionUtils.getItem(allItems, index);
        if (clickItem != null) {
            int choiceMode = popupWindow.choiceMode;
            // Choice mode 0 skips all selection work. Modes 2 and 3 only mark the tapped item and
            // leave the others as they are; any other non-zero mode clears every item whose itemId
            // differs, so only one id stays selected.
            if (choiceMode != 0) {
                if (choiceMode != 2 && choiceMode != 3) {
                    for (int i = 0; i < VCollectionUtils.size(allItems); i++) {
                        DropDownListItem outsideItem = (DropDownListItem) VCollectionUtils.getItem(allItems, i);
                        if (outsideItem != null) {
                            if (clickItem.itemId == outsideItem.itemId) {
                                if (!outsideItem.itemSelected) {
                                    outsideItem.itemSelected = true;
                                }
                            }
                            else {
                                outsideItem.itemSelected = false;
                            }
                        }
                    }
                }
                clickItem.itemSelected = true;
                if (popupWindow.getListView() != null) {
                    // Ends as the last position whose itemId matches, or -1 when none does.
                    int updateSelectPos = -1;
                    int checkedItemId = clickItem.itemId;
                    ArrayList<DropDownListItem> finalItem = new ArrayList<>();
                    VCollectionUtils.addAll(finalItem, popupWindow.allItems);
                    for (int i = 0; i < VCollectionUtils.size(finalItem); i++) {
                        DropDownListItem item = (DropDownListItem) VCollectionUtils.getItem(finalItem, i);
                        if (item != null) {
                            if (item.itemId == checkedItemId) {
                                updateSelectPos = i;
                            }
                        }
                    }
                    popupWindow.getListView().setItemChecked(updateSelectPos, clickItem.itemSelected);
                    int firstVisibleItemPos = popupWindow.getListView().getFirstVisiblePosition();
                    int lastVisibleItemPos = popupWindow.getListView().getLastVisiblePosition();
                    // Rows are rebound only when the checked position is on screen. Child i shows
                    // item i + first: with positions 3 to 7 visible, five children are walked and
                    // child 0 is bound to item 3.
                    if (updateSelectPos <= lastVisibleItemPos && firstVisibleItemPos <= updateSelectPos) {
                        for (int i = 0; i < (lastVisibleItemPos - firstVisibleItemPos) + 1; i++) {
                            View child = popupWindow.getListView().getChildAt(i);
                            if (child.getTag() instanceof VListPopupWindow.ItemViewHolder) {
                                popupWindow.bindItemState((VListPopupWindow.ItemViewHolder) child.getTag(),
                                        (DropDownListItem) VCollectionUtils.getItem(allItems, i + firstVisibleItemPos));
                            }
                        }
                    }
                }
            }
        }

        final DropDownListItem item = (DropDownListItem) VCollectionUtils.getItem(menuView.popupWindow.allItems, index);
        if (item != null) {
            // The tapped entry is disabled before the popup closes, whatever the choice mode.
            item.itemEnable = false;
        }
        final MenuItem2 menuItem = (MenuItem2) VCollectionUtils.getItem(menuView.overflowItems, index);
        VTalraLinView.selectBottomMenuNotMore(menuView, menuItem);

        VTalraLinView.MenuListener menuListener = menuView.menuListener;
        // onIndexSelected receives the item's order, not the tapped index, and both callbacks are
        // skipped when no overflow item sits at that index.
        if (menuListener != null && menuItem != null) {
            menuListener.onIndexSelected(menuItem.order);
            menuView.menuListener.onItemSelected(menuItem);
        }
        // 延迟关闭弹窗
        popupWindow = menuView.popupWindow;
        popupWindow.dismissing = true;
        // Modes 1 to 3 wait 250 ms before closing; every other mode waits 60 ms.
        long delay = popupWindow.choiceMode == 1 ||
                popupWindow.choiceMode == 2 ||
                popupWindow.choiceMode == 3 ? 250L : 60L;
        popupWindow.dismissing = true;
        final View anchorView = popupWindow.getAnchorView();
        // Without an anchor view the popup is dismissed at once; otherwise the close runs on the
        // anchor's queue after the delay.
        if (anchorView == null) {
            popupWindow.dismissInternal();
        } else {
            anchorView.postDelayed(new PopupScrollRunnable(popupWindow), delay);
        }
    }
}
