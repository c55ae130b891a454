/*
 * Adapts a VFastNestedScrollView to FastScroller.ScrollHost. The scroll metrics forward to the
 * view's offset, extent and range accessors. getItemCount reports the first child's height in
 * pixels rather than a count, and scrollToPosition scrolls by a relative vertical delta. It offers
 * no popup text and registers no touch or scroll listeners. getOverlay walks up the parents to a
 * named nested-scroll layout class and falls back to the view's own overlay.
 */
package app.scrollbar;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.view.ViewParent;

import com.torviria.widget.scrollbar.VFastNestedScrollView;

public final class NestedScrollViewHelper implements FastScroller.ScrollHost {
    public final VFastNestedScrollView nestedScrollView;

    public NestedScrollViewHelper(VFastNestedScrollView scrollView) {
        this.nestedScrollView = scrollView;
    }

    @Override
    public CharSequence getPopupText() {
        return null; // NestedScrollView 不支持弹窗文本
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (nestedScrollView != null) {
            // NestedScrollView 只能有一个直接子视图
            View firstChild = nestedScrollView.getChildAt(0);
            // A missing child counts as zero height.
            count = firstChild != null ? firstChild.getHeight() : 0;
        }
        return count;
    }

    @Override
    public int getVerticalOffset() {
        return nestedScrollView.getVerticalScrollOffset();
    }

    @Override
    public int getVisibleExtent() {
        return nestedScrollView.getVerticalScrollExtent();
    }

    @Override
    public int getVerticalRange() {
        return nestedScrollView.getVerticalScrollRange();
    }

    @Override
    public int getHorizontalOffset() {
        return nestedScrollView.getHorizontalScrollOffset();
    }

    @Override
    public int getHorizontalExtent() {
        return nestedScrollView.getHorizontalScrollOExtent();
    }

    @Override
    public int getHorizontalRange() {
        return nestedScrollView.getHorizontalScrollRange();
    }

    /**
     * position is a pixel delta added to the current scroll, not an absolute offset.
     */
    @Override
    public void scrollToPosition(int position) {
        // 使用 scrollBy 实现滚动
        nestedScrollView.scrollBy(0, position);
    }

    @Override
    public void addTouchHandler(TouchEventHandler view) {
        // 空实现
    }

    @Override
    public void addScrollListener(ScrollUpdateRunnable callback) {
        // 空实现
    }

    @Override
    public ViewGroupOverlay getOverlay() {
        ViewGroup parentView = nestedScrollView;
        ViewGroup targetParent = null;
        
        // 寻找 NestedScrollLayout 父视图
        while (true) {
            // isViewOfClass returns false when the named class is absent at runtime, and then the
            // walk simply runs up to the top.
            if (ScrollbarUtils.isViewOfClass(parentView, 
                    "com.vivo.springkit.nestedScroll.NestedScrollLayout")) {
                targetParent = parentView;
                break;
            }
            if (parentView != null) {
                // The walk stops at the first parent that is not a ViewGroup, such as the view
                // root.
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
        
        // 未找到时使用自身的覆盖层
        ViewGroupOverlay targetOverlay = null;
        if (targetParent == null) {
            targetOverlay = nestedScrollView.getOverlay();
        } else {
            targetOverlay = targetParent.getOverlay();
        }
        return targetOverlay;
    }
}
