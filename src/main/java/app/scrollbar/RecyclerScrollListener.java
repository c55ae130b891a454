/*
 * Relays RecyclerView scroll callbacks: it records dy on the owner's scroller and calls onScroll,
 * or runs the end action when no scroller is set yet.
 */
package app.scrollbar;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerScrollListener extends RecyclerView.OnScrollListener {
    public final RecyclerScrollHelper owner;
    public final Runnable scrollEndAction;

    // 构造方法，初始化所有者和回调
    public RecyclerScrollListener(RecyclerScrollHelper owner, ScrollUpdateRunnable endAction) {
        this.owner = owner;
        this.scrollEndAction = endAction;
    }

    @Override
    public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
        final FastScroller scrollbar = owner.scrollbar;
        if (scrollbar != null) {
            // lastScrollDy is set before onScroll runs, so onScroll sees this callback's delta.
            scrollbar.lastScrollDy = dy;
            scrollbar.onScroll();
        } else {
            this.scrollEndAction.run();
        }
    }
}
