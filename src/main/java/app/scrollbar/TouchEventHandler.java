/*
 * Holds the FastScroller that RecyclerTouchListener forwards touch events to, adding no behavior
 * of its own.
 */
package app.scrollbar;

import android.view.MotionEvent;

public final class TouchEventHandler implements EventCallback<MotionEvent> {
    // 滚动条
    public final FastScroller scrollbar;

    // 构造方法，传入滚动条对象
    public TouchEventHandler(FastScroller scrollbar) {
        this.scrollbar = scrollbar;
    }

}
