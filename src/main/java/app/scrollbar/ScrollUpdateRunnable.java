/*
 * Runnable that calls the given FastScroller's onScroll; RecyclerScrollListener runs it when its
 * owner has no scroller.
 */
package app.scrollbar;

public final class ScrollUpdateRunnable implements Runnable {
    public final FastScroller scrollbar;

    public ScrollUpdateRunnable(FastScroller layout) {
        this.scrollbar = layout;
    }

    @Override
    public void run() {
        this.scrollbar.onScroll();
    }
}
