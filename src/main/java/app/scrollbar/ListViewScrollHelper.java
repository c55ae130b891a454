/*
 * Adapts a VFastListView to FastScroller.ScrollHost, so the fast scroller can read scroll metrics,
 * fetch popup text from the adapter and jump to a row. The metric getters forward to the list's
 * scroll offset, extent and range accessors, and getItemCount returns the row count. The touch and
 * scroll hooks are empty, so this host registers no listeners of its own.
 */
package app.scrollbar;

import android.view.View;
import android.view.ViewGroupOverlay;
import android.widget.BaseAdapter;

import com.torviria.widget.scrollbar.VFastListView;

public final class ListViewScrollHelper implements FastScroller.ScrollHost {
    public final VFastListView listView;

    public ListViewScrollHelper(VFastListView view) {
        this.listView = view;
    }

    @Override
    public CharSequence getPopupText() {
        // A null adapter passes this cast, then fails the instanceof check and yields null.
        BaseAdapter adapter = (BaseAdapter) listView.getAdapter();
        
        PopupTextProvider adapterProvider = null;
        if (adapter instanceof PopupTextProvider) {
            adapterProvider = (PopupTextProvider) adapter;
        } else {
            adapterProvider = null;
        }
        
        if (adapterProvider == null) {
            return null;
        }
        
        int childCount = listView.getChildCount();
        // Text is requested only when rows are laid out and a first visible position exists, so an
        // empty or not-yet-laid-out list shows no popup.
        if (childCount != 0 && listView.getFirstVisiblePosition() != -1) {
            return adapterProvider.getText();
        }
        
        return null;
    }

    @Override
    public int getItemCount() {
        return listView != null ? listView.getCount() : 0;
    }

    @Override
    public int getVerticalOffset() {
        return listView.getVerticalScrollOffset();
    }

    @Override
    public int getVisibleExtent() {
        return listView.getVerticalScrollExtent();
    }

    @Override
    public int getVerticalRange() {
        return listView.getVerticalScrollRange();
    }

    @Override
    public int getHorizontalOffset() {
        return listView.getHorizontalScrollOffset();
    }

    @Override
    public int getHorizontalExtent() {
        return listView.getHorizontalScrollOExtent();
    }

    @Override
    public int getHorizontalRange() {
        return listView.getHorizontalScrollRange();
    }

    /**
     * Maps a track position to a row. Example: position 100 with zero offsets, 50 rows, 10
     * visible, list height 1100 and thumb 100 gives 100 * 40 = 4000. Divided by 1000 that is 4, so
     * row 4 is selected. A position at or above the track start selects row 0.
     */
    @Override
    public void scrollToPosition(int position) {
        // 计算实际滚动位置
        int actualPosition = position - listView.fastScrollBar.topOffset;
        
        // 获取滑块视图高度
        View thumbView = listView.fastScrollBar.thumbView;
        // A missing thumb counts as zero height, so the full list height is used.
        int thumbHeight = thumbView != null ? thumbView.getHeight() : 0;
        
        // 计算总行数和可见行数
        int totalCount = listView.getCount();
        // Visible rows are last minus first position, so a list showing rows 3 to 12 counts 9.
        int visibleCount = listView.getLastVisiblePosition() 
                - listView.getFirstVisiblePosition();
        
        // 计算不可见的行数
        int nonScrollableCount = totalCount - visibleCount;
        
        // 计算减去滑块高度后的列表高度
        int listHeight = listView.getHeight() - thumbHeight;
        
        // 计算滚动比例
        float scrollRatio = (1.0f * actualPosition) * nonScrollableCount;
        
        // 计算可滚动高度
        int scrollableHeight = listHeight - listView.fastScrollBar.topOffset 
                - listView.fastScrollBar.bottomOffset;
        
        // 计算目标行位置
        int targetRow = Math.round(scrollRatio / scrollableHeight);
        
        // 设置滚动位置
        listView.setSelection(actualPosition > 0 ? targetRow : 0);
    }

    @Override
    public void addTouchHandler(TouchEventHandler view) {
        // No implementation
    }

    @Override
    public void addScrollListener(ScrollUpdateRunnable runnable) {
        // No implementation
    }

    @Override
    public ViewGroupOverlay getOverlay() {
        return listView.getOverlay();
    }
}
