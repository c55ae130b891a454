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

/**
 * 拦截器接口
 */
@Keep
public interface Interceptor {

    /**
     * computeScroll
     */
    void computeScroll();

    /**
     * @param canvas canvas
     */
    void dispatchDraw(Canvas canvas);

    /**
     * onAttachedToWindow
     */
    void onAttachedToWindow();

    /**
     * onConfigurationChanged
     * @param newConfig 配置
     */
    void onConfigurationChanged(Configuration newConfig);

    /**
     * onDetachedFromWindow
     */
    void onDetachedFromWindow();

    /**
     * onFinishTemporaryDetach
     */
    void onFinishTemporaryDetach();

    /**
     * onStartTemporaryDetach
     */
    void onStartTemporaryDetach();

    /**
     * onWindowFocusChanged
     * @param hasWindowFocus ishasWindowFocus
     */
    void onWindowFocusChanged(boolean hasWindowFocus);

    /**
     * onWindowVisibilityChanged
     * @param visibility visibility
     */
    void onWindowVisibilityChanged(int visibility);

    /**
     * onDraw
     * @param canvas canvas
     */
    void onDraw(Canvas canvas);

    /**
     * onKeyDown
     * @param keyCode keyCode
     * @param event event
     * @return boolean
     */
    boolean onKeyDown(int keyCode, KeyEvent event);

    /**
     * onKeyUp
     * @param keyCode keyCode
     * @param event event
     * @return boolean
     */
    boolean onKeyUp(int keyCode, KeyEvent event);

    /**
     * dispatchKeyEvent
     * @param event event
     * @return boolean
     */
    boolean dispatchKeyEvent(KeyEvent event);

    /**
     * onTouchEvent
     * @param event event
     * @return boolean
     */
    boolean onTouchEvent(MotionEvent event);

    /**
     * onTrackballEvent
     * @param event event
     * @return boolean
     */
    boolean onTrackballEvent(MotionEvent event);

    /**
     * onHoverEvent
     * @param event event
     * @return boolean
     */
    boolean onHoverEvent(MotionEvent event);

    /**
     * onCreateInputConnection
     * @param outAttrs outAttrs
     * @return InputConnection
     */
    InputConnection onCreateInputConnection(EditorInfo outAttrs);

    /**
     * onGenericMotionEvent
     * @param event event
     * @return boolean
     */
    boolean onGenericMotionEvent(MotionEvent event);

    /**
     * onSizeChanged
     * @param width width
     * @param height height
     * @param oldWidth oldWidth
     * @param oldHeight oldHeight
     */
    void onSizeChanged(int width, int height, int oldWidth, int oldHeight);

    /**
     * onKeyMultiple
     * @param keyCode keyCode
     * @param repeatCount repeatCount
     * @param event event
     * @return boolean
     */
    boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event);

    /**
     * onFocusChanged
     * @param gainFocus gainFocus
     * @param direction direction
     * @param previouslyFocusedRect previouslyFocusedRect
     */
    void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect);

    /**
     * onVisibilityChanged
     * @param changedView changedView
     * @param visibility visibility
     */
    void onVisibilityChanged(View changedView, int visibility);

    /**
     * onScrollChanged
     * @param l l
     * @param t t
     * @param oldl oldl
     * @param oldt oldt
     */
    void onScrollChanged(int l, int t, int oldl, int oldt);

    /**
     * overScrollBy
     * @param deltaX deltaX
     * @param deltaY deltaY
     * @param scrollX scrollX
     * @param scrollY scrollY
     * @param scrollRangeX scrollRangeX
     * @param scrollRangeY scrollRangeY
     * @param maxOverScrollX maxOverScrollX
     * @param maxOverScrollY maxOverScrollY
     * @param isTouchEvent isTouchEvent
     * @return boolean
     */
    boolean overScrollBy(int deltaX, int deltaY,
                                int scrollX, int scrollY,
                                int scrollRangeX, int scrollRangeY,
                                int maxOverScrollX, int maxOverScrollY,
                                boolean isTouchEvent);
}
