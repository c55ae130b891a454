package com.vivo.v5.compat;

import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.annotation.Keep;

import com.vivo.v5.interfaces.IWebView;
import com.vivo.v5.webkit.WebView;

/**
 * WebView代理接口<br/>
 * 代理类可以通过 {@link IWebViewProxy#getWebViewCore} 方法获取真正的核心接口实例
 */
@Keep
public interface IWebViewProxy extends IWebViewUser {

    /**
     * 获取核心接口并返回
     *
     * @return 实例
     */
    IWebView getWebViewCore();

    /**
     * @param config 配置
     * @see WebView#onConfigurationChanged(Configuration)
     */
    void onConfigurationChanged(Configuration config);

    /**
     * @param keyCode    键码
     * @param repeatCount
     * @param event      事件
     * @return boolean
     * @see WebView#onKeyMultiple(int, int, KeyEvent)
     */
    boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event);

    /**
     * @return InputConnection
     * @see WebView#onCreateInputConnection(EditorInfo)
     */
    InputConnection onCreateInputConnection(EditorInfo outAttrs);

    /**
     * @param event 事件
     * @return boolean
     * @see WebView#onHoverEvent(MotionEvent)
     */
    boolean onHoverEvent(MotionEvent event);

    /**
     * @param keyCode 键码
     * @param event   事件
     * @return boolean
     * @see WebView#onKeyUp(int, KeyEvent)
     */
    boolean onKeyUp(int keyCode, KeyEvent event);

    /**
     * @param left   left
     * @param top    top
     * @param oldLeft oldLeft
     * @param oldTop  oldTop
     * @see WebView#onScrollChanged(int, int, int, int)
     */
    void onScrollChanged(int left, int top, int oldLeft, int oldTop);

    /**
     * @param event   事件
     * @return boolean
     * @see WebView#dispatchKeyEvent(KeyEvent)
     */
    boolean dispatchKeyEvent(KeyEvent event);

    /**
     * @param event 事件
     * @return boolean
     * @see WebView#onTrackballEvent(MotionEvent)
     */
    boolean onTrackballEvent(MotionEvent event);

    /**
     * @param event 事件
     * @return boolean
     * @see WebView#onGenericMotionEvent(MotionEvent)
     */
    boolean onGenericMotionEvent(MotionEvent event);

    /**
     * @param keyCode 键值
     * @param event   事件
     * @return boolean
     * @see WebView#onKeyDown(int, KeyEvent)
     */
    boolean onKeyDown(int keyCode, KeyEvent event);
    /**
     * @param event 事件
     * @return boolean
     * @see WebView#onTouchEvent(MotionEvent)
     */
    boolean onTouchEvent(MotionEvent event);

    /**
     * @see WebView#dispatchDraw(Canvas)
     * @param canvas 画布
     */
    void dispatchDraw(Canvas canvas);

    /**
     * @see WebView#onDraw(Canvas)
     * @param canvas 画布
     */
    void onDraw(Canvas canvas);

    /**
     * @param deltaX deltaX
     * @param deltaY deltaY
     * @param scrollX scrollX
     * @param scrollY scrollY
     * @param scrollRangeX scrollRangeX
     * @param scrollRangeY scrollRangeY
     * @param maxOverScrollX maxOverScrollX
     * @param maxOverScrollY maxOverScrollY
     * @param isTouchEvent isTouchEvent
     * @return 是否处理
     * @see WebView#overScrollBy(int, int, int, int, int, int, int, int, boolean)
     */
    boolean overScrollBy(int deltaX,    int deltaY, int scrollX,
            int scrollY, int scrollRangeX, int scrollRangeY,
            int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent);

    /**
     * @see WebView#computeScroll()
     */
    void computeScroll();

    /**
     * 设置拦截器
     * @param interceptor 拦截器
     */
    void setInterceptorCore(WebView.CompatInterceptor interceptor);

    /**
     * onWindowVisibilityChanged
     * @param visibility visibility
     */
    void onWindowVisibilityChanged(int visibility);

     /**
     * onWindowFocusChanged
     * @param hasWindowFocus hasWindowFocus
     */
    void onWindowFocusChanged(boolean hasWindowFocus);

    /**
     * onSizeChanged
     * @param width width
     * @param height height
     * @param oldWidth oldWidth
     * @param oldHeight oldHeight
     */
    void onSizeChanged(int width, int height, int oldWidth, int oldHeight);

    /**
     * onFocusChanged
     * @param gainFocus gainFocus
     * @param direction direction
     * @param previouslyFocusedRect previouslyFocusedRect
     */
    void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect);

    /**
     * OnVisibilityChanged
     * @param changedView changedView
     * @param visibility visibility
     */
    void onVisibilityChanged(View changedView, int visibility);

    /**
     * onAttachedToWindow
     */
    void onAttachedToWindow();

    /**
     * onDetachedFromWindow
     */
    void onDetachedFromWindow();

    /**
     * onStartTemporaryDetach
     */
    void onStartTemporaryDetach();

    /**
     * onFinishTemporaryDetach
     */
    void onFinishTemporaryDetach();

    /**
     * destroy
     */
    void destroy();
}
