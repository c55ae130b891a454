/*
 * Adapts a RecyclerView to FastScroller.ScrollHost. Metrics come from RecyclerView's compute
 * scroll methods, the item count from the layout manager, and scrollToPosition scrolls by a
 * relative vertical delta. addTouchHandler registers a RecyclerTouchListener that forwards touches
 * to the scroller. addScrollListener registers a RecyclerScrollListener that reads the scrollbar
 * field on every scroll. getOverlay finds and caches the overlay of a chosen ancestor layout.
 */
package app.scrollbar;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.view.ViewParent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerScrollHelper implements FastScroller.ScrollHost {
    public final RecyclerView recyclerView;
    public final PopupTextProvider textProvider;
    /**
     * Filled on the first getOverlay call and reused afterwards; the ancestor search is not
     * repeated even if the view is later moved to another parent.
     */
    public ViewGroupOverlay cachedOverlay = null; // 缓存的覆盖层
    /**
     * Read by RecyclerScrollListener on each scroll; while it is null, scroll events run the
     * fallback runnable instead.
     */
    public FastScroller scrollbar; // 滚动条

    public RecyclerScrollHelper(ViewGroup container) {
        // The cast throws ClassCastException for any container that is not a RecyclerView;
        // ScrollbarBuilder calls this only after a class-name check.
        this.recyclerView = (RecyclerView) container;
        this.textProvider = null;
    }

    @Override
    public CharSequence getPopupText() {
        RecyclerView recyclerView = this.recyclerView;

        PopupTextProvider parentProvider = textProvider != null ? textProvider : null;
        if (parentProvider == null) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter instanceof PopupTextProvider) {
                parentProvider = (PopupTextProvider) adapter;
            }
        } 
        if (parentProvider == null) {
            return null;
        }

        // Popup text is given only when a child is laid out, the layout manager is a vertical
        // LinearLayoutManager, and the first child maps to a real position. GridLayoutManager
        // extends LinearLayoutManager and so qualifies, while horizontal layouts return null.
        int childCount = recyclerView.getChildCount();
        if (childCount != 0) {
            View firstChild = recyclerView.getChildAt(0);
            LinearLayoutManager manager = null;
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) 
                        layoutManager;
                if (linearLayoutManager.getOrientation() == RecyclerView.VERTICAL) {
                    manager = linearLayoutManager;
                }
            }
            if (manager != null) {
                int position = manager.getPosition(firstChild);
                if (position != RecyclerView.NO_POSITION) {
                    CharSequence text = parentProvider.getText();
                    return text;
                }
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        RecyclerView recyclerView = this.recyclerView;
        int count = 0;
        if (recyclerView != null && recyclerView.getLayoutManager() != null) {
            count = recyclerView.getLayoutManager().getItemCount();
        }
        return count;
    }

    @Override
    public int getVerticalOffset() {
        return recyclerView.computeVerticalScrollOffset();
    }

    @Override
    public int getVisibleExtent() {
        return recyclerView.computeVerticalScrollExtent();
    }

    @Override
    public int getVerticalRange() {
        return recyclerView.computeVerticalScrollRange();
    }

    @Override
    public int getHorizontalOffset() {
        return recyclerView.computeHorizontalScrollOffset();
    }

    @Override
    public int getHorizontalExtent() {
        return recyclerView.computeHorizontalScrollExtent();
    }

    @Override
    public int getHorizontalRange() {
        return recyclerView.computeHorizontalScrollRange();
    }

    @Override
    public void scrollToPosition(int position) {
        // The delta is in pixels relative to the current scroll; RecyclerView ignores scrollBy
        // while no layout manager is set.
        this.recyclerView.scrollBy(0, position);
    }

    @Override
    public void addTouchHandler(TouchEventHandler eventHandler) {
        RecyclerView.OnItemTouchListener mItemTouchListener = new RecyclerTouchListener(eventHandler);
        // Each call adds a new listener, so calling twice forwards each touch twice.
        recyclerView.addOnItemTouchListener(mItemTouchListener);
    }

    @Override
    public void addScrollListener(ScrollUpdateRunnable scrollEndAction) {
        final RecyclerScrollListener listener = new RecyclerScrollListener(this, scrollEndAction);
        recyclerView.addOnScrollListener(listener);
    }

    @Override
    public ViewGroupOverlay getOverlay() {
        if (cachedOverlay == null) {
            ViewGroup parentView = recyclerView;
            ViewGroup targetParent = null;
            while (true) {
                // Either of the two named ancestor layouts ends the search; a class missing from
                // the classpath just never matches.
                if (ScrollbarUtils.isViewOfClass(parentView, 
                        "com.vivo.springkit.nestedScroll.NestedScrollLayout") 
                        || ScrollbarUtils.isViewOfClass(parentView, 
                                "com.torviria.widget.smartrefresh.VSmartRefreshLayout")) {
                    targetParent = parentView;
                    break;
                }
                if (parentView != null) {
                    ViewParent actualParent = parentView.getParent();
                    if (actualParent instanceof ViewGroup) {
                        parentView = (ViewGroup) actualParent;
                    } else {
                        parentView = null;
                    }
                }
                if (parentView == null) {
                    break;
                }
            }
            // With no matching ancestor, the RecyclerView's own overlay is used and cached.
            cachedOverlay = targetParent == null ? recyclerView.getOverlay() : targetParent.getOverlay();
        }
        return cachedOverlay;
    }
}
