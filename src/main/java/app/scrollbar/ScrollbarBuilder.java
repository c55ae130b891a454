/*
 * Collects configuration for a FastScroller on one container and builds it. The constructor loads
 * default thumb visuals and the popup styler from resources. Callers may then replace the padding,
 * drawables, styler or scrollHelper before build. build picks a ScrollHost when none was set,
 * creates a ScrollbarAnimator bound to the container and passes everything to the FastScroller
 * constructor.
 */
package app.scrollbar;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.util.Consumer;

import com.torviria.widget.scrollbar.R;
import com.torviria.widget.scrollbar.VFastListView;
import com.torviria.widget.scrollbar.VFastNestedScrollView;
import com.torviria.widget.scrollbar.VFastScrollView;

public final class ScrollbarBuilder {
    public final ViewGroup container;

    /**
     * Stays null until resetPadding runs or a caller assigns it, and is passed to FastScroller as
     * it is.
     */
    public Rect padding;
    public LayerDrawable thumbLayer;
    public Drawable thumbDrawable;
    public Consumer<TextView> popupStyler;
    /**
     * When left null, build chooses a host from the container type.
     */
    public FastScroller.ScrollHost scrollHelper;

    /**
     * 创建一个新的ScrollbarBuilder实例，用于指定滚动条的容器视图。
     * 
     * @param parentView 要配置滚动条的ViewGroup容器
     */
    public ScrollbarBuilder(ViewGroup parentView) {
        this.container = parentView;
        // Must run after container is assigned, because it reads the container's Context.
        initDefaults(); // 初始化默认配置
    }

    /**
     * 构建并返回配置完成的{@link FastScroller}实例。
     * 
     * @return 配置完成的FastScroller实例
     */
    public FastScroller build() {
        // 获取滚动代理实例，优先使用已设置的scrollHelper
        FastScroller.ScrollHost activeHost = scrollHelper;
        ViewGroup targetContainer = this.container;

        // The host is chosen in this order: an explicit scrollHelper, then a ScrollHelperProvider
        // container, then RecyclerView by class name, VFastListView, VFastScrollView and
        // VFastNestedScrollView.
        if (activeHost == null) {
            // 如果目标容器实现了ScrollHelperProvider，使用其提供的代理
            if (targetContainer instanceof ScrollHelperProvider) {
                ScrollHelperProvider provider = 
                    (ScrollHelperProvider) targetContainer;
                activeHost = provider.getScrollHelper();
            }
            // 如果是RecyclerView，使用RecyclerScrollHelper
            else if (ScrollbarUtils.isViewOfClass(targetContainer, 
                                            "androidx.recyclerview.widget.RecyclerView")) {
                // isViewOfClass also matches RecyclerView subclasses, and the helper casts the
                // container to RecyclerView.
                activeHost = new RecyclerScrollHelper(targetContainer);
            }
            // 如果是ListView，使用ListViewScrollHelper
            else if (targetContainer instanceof VFastListView) {
                // Only a VFastListView goes this way; other lists are treated as unsupported.
                activeHost = new ListViewScrollHelper((VFastListView) targetContainer);
            }
            // 如果是VFastScrollView，使用ScrollViewHelper
            else if (targetContainer instanceof VFastScrollView) {
                activeHost = new ScrollViewHelper((VFastScrollView) targetContainer);
            }
            // 如果是VFastNestedScrollView，使用NestedScrollViewHelper
            else if (targetContainer instanceof VFastNestedScrollView) {
                activeHost = new NestedScrollViewHelper((VFastNestedScrollView) targetContainer);
            }
            // 未知类型视图
            else {
                // A container matching none of the checks, such as a plain FrameLayout, leaves the
                // host null.
                activeHost = null;
            }
        }

        // 获取填充区域
        Rect activePadding = this.padding;
        // 获取滚动条滑块的背景布局
        LayerDrawable activeThumb = this.thumbLayer;
        // 获取滚动条滑块的可绘制对象
        Drawable activeThumbDrawable = this.thumbDrawable;
        // 获取弹窗填充样式的消费者
        Consumer<TextView> activePopupStyler = this.popupStyler;
        // 目标容器视图
        ViewGroup targetView = this.container;
        // 创建滚动条动画器对象
        ScrollbarAnimator animator = new ScrollbarAnimator(targetView);

        // 构建并返回FastScroller实例
        return new FastScroller(
            targetContainer,
            activeHost,
            activePadding,
            activeThumb,
            activeThumbDrawable,
            activePopupStyler,
            animator
        );
    }

    /**
     * 重置填充区域为零值。
     */
    public void resetPadding() {
        // 获取填充区域引用
        Rect targetPadding = this.padding;
        // 如果填充区域为null，创建新的Rect对象
        if (targetPadding == null) {
            // A fresh Rect is created only on first use; later calls zero the same instance, so
            // anyone holding it sees the change.
            targetPadding = new Rect();
            this.padding = targetPadding;
        }
        // 将填充区域设置为零值
        targetPadding.set(0, 0, 0, 0);
    }

    /**
     * 初始化默认的滚动条配置。
     */
    public void initDefaults() {
        Context context = this.container.getContext();
        // 使用资源ID获取滚动条滑块的背景布局
        int thumbColor = context.getResources().getColor(R.color.torviria_vscrollbar_thumbDrawable_color_rom13_5);
        // Edge 0 makes createPopupBackground put its inset on the end side.
        this.thumbLayer = ScrollbarUtils.createPopupBackground(context, 0, thumbColor);

        // 使用资源ID获取滚动条滑块的可绘制对象
        this.thumbDrawable = 
            context.getResources().getDrawable(R.drawable.torviria_scrollbar_vigour_fastscroll_thumb_light_rom13_0);

        // 初始化弹出窗口的样式配置器
        this.popupStyler = ScrollbarUtils.popupStyler;
    }
}
