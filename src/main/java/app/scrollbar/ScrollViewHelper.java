/*
 * Adapts a VFastScrollView to FastScroller.ScrollHost. The metric getters forward to the view's
 * scroll offset, extent and range accessors. getItemCount reports the first child's height, and
 * scrollToPosition scrolls by a relative pixel delta. It has no popup text, registers no listeners
 * and draws on the view's own overlay.
 */
package app.scrollbar;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;

import com.torviria.widget.scrollbar.VFastScrollView;

public final class ScrollViewHelper implements FastScroller.ScrollHost {

    public final VFastScrollView scrollView;

    // Constructor to initialize the scroll view
    public ScrollViewHelper(VFastScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public CharSequence getPopupText() {
        return null;
    }

    @Override
    public void addTouchHandler(TouchEventHandler touchEventHandler) {
        // No implementation needed
    }

    @Override
    public void addScrollListener(ScrollUpdateRunnable callback) {
        // No implementation needed
    }

    /**
     * The result is a height in pixels, not a number of items; with no child it is 0.
     */
    @Override
    public int getItemCount() {
        // 默认项目数为0
        int count = 0;

        // 检查scrollView是否有效
        if (scrollView != null) {
            // 获取第一个子视图
            ViewGroup container = scrollView;
            View child = container.getChildAt(0);

            // 如果子视图存在，返回其高度
            if (child != null) {
                count = child.getHeight();
            }
        }

        return count;
    }

    // Scroll properties accessors
    @Override
    public int getVerticalOffset() {
        return scrollView.getVerticalScrollOffset();
    }

    @Override
    public int getVisibleExtent() {
        return scrollView.getVerticalScrollExtent();
    }

    @Override
    public int getVerticalRange() {
        return scrollView.getVerticalScrollRange();
    }

    @Override
    public int getHorizontalOffset() {
        return scrollView.getHorizontalScrollOffset();
    }

    @Override
    public int getHorizontalExtent() {
        return scrollView.getHorizontalScrollOExtent();
    }

    @Override
    public int getHorizontalRange() {
        return scrollView.getHorizontalScrollRange();
    }

    @Override
    public void scrollToPosition(int position) {
        // position is a delta added to the current scroll, not an absolute offset.
        scrollView.scrollBy(0, position);
    }

    @Override
    public ViewGroupOverlay getOverlay() {
        return scrollView.getOverlay();
    }
}
