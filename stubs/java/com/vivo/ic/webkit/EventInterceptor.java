// Stand-in for the web library's event interceptor (com.vivo.ic.webkit.EventInterceptor): receives
// the view callbacks of WebViewAndroid; by default each goes to the view's stock handling.
package com.vivo.ic.webkit;

import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.DragEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

public abstract class EventInterceptor {
    protected EventInterceptor defaultCaller;

    public void setDefault(EventInterceptor caller) {
        this.defaultCaller = caller;
    }

    public void computeScroll() { defaultCaller.computeScroll(); }
    public void dispatchDraw(Canvas canvas) { defaultCaller.dispatchDraw(canvas); }
    public boolean dispatchKeyEvent(KeyEvent event) { return defaultCaller.dispatchKeyEvent(event); }
    public void onAttachedToWindow() { defaultCaller.onAttachedToWindow(); }
    public void onConfigurationChanged(Configuration c) { defaultCaller.onConfigurationChanged(c); }
    public InputConnection onCreateInputConnection(EditorInfo o) { return defaultCaller.onCreateInputConnection(o); }
    public void onDetachedFromWindow() { defaultCaller.onDetachedFromWindow(); }
    public boolean onDragEvent(DragEvent event) { return defaultCaller.onDragEvent(event); }
    public void onDraw(Canvas canvas) { defaultCaller.onDraw(canvas); }
    public void onFocusChanged(boolean f, int d, Rect r) { defaultCaller.onFocusChanged(f, d, r); }
    public boolean onInterceptTouchEvent(MotionEvent e) { return defaultCaller.onInterceptTouchEvent(e); }
    public boolean onKeyDown(int k, KeyEvent e) { return defaultCaller.onKeyDown(k, e); }
    public boolean onKeyUp(int k, KeyEvent e) { return defaultCaller.onKeyUp(k, e); }
    public void onOverScrolled(int x, int y, boolean cx, boolean cy) { defaultCaller.onOverScrolled(x, y, cx, cy); }
    public void onScrollChanged(int l, int t, int ol, int ot) { defaultCaller.onScrollChanged(l, t, ol, ot); }
    public void onSizeChanged(int w, int h, int ow, int oh) { defaultCaller.onSizeChanged(w, h, ow, oh); }
    public boolean onTouchEvent(MotionEvent e) { return defaultCaller.onTouchEvent(e); }
    public void onVisibilityChanged(View v, int visibility) { defaultCaller.onVisibilityChanged(v, visibility); }
    public boolean overScrollBy(int dx, int dy, int sx, int sy, int rx, int ry, int mx, int my, boolean touch) {
        return defaultCaller.overScrollBy(dx, dy, sx, sy, rx, ry, mx, my, touch);
    }
}
