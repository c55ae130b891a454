/*
 * Forwards RecyclerView item touch events to the fast scroller held by a TouchEventHandler.
 */
package app.scrollbar;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

// RecyclerView触摸事件监听器
public final class RecyclerTouchListener extends RecyclerView.SimpleOnItemTouchListener {
    public final EventCallback<MotionEvent> eventHandler;
    
    // 构造方法，初始化事件处理器
    public RecyclerTouchListener(TouchEventHandler handler) {
        this.eventHandler = handler;
    }
    
    /**
     * Returning the scroller's result lets it claim the gesture. When it returns true, later
     * events of that gesture go to onTouchEvent instead of child views.
     */
    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        // 将事件转发给滚动条
        return ((TouchEventHandler) eventHandler).scrollbar.handleTouchEvent(event);
    }
    
    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        // 将事件转发给滚动条
        ((TouchEventHandler) eventHandler).scrollbar.handleTouchEvent(event);
    }
}
