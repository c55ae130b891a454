/*
 * Lets a container supply its own ScrollHost; ScrollbarBuilder checks for it before any type-based
 * choice.
 */
package app.scrollbar;

public interface ScrollHelperProvider {
    // 获取滚动辅助接口的实例
    FastScroller.ScrollHost getScrollHelper();

}
