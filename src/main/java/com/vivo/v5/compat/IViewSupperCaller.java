package com.vivo.v5.compat;

import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.annotation.Keep;

/**
 * 处理一些常用方法的super调用
 */
@Keep
public interface IViewSupperCaller {

    /**
     * onKeyDown
     *
     * @param keyCode    键码
     * @param event      键值事件
     * @return 是否处理
     */
     boolean super_onKeyDown(int keyCode, KeyEvent event);

    /**
     * dispatchKeyEvent
     * @param event      键值事件
     * @return boolean
     */
    boolean super_dispatchKeyEvent(KeyEvent event);

    /**
     * onHoverEvent
     * @param event      事件
     * @return boolean
     */
    boolean super_onHoverEvent(MotionEvent event);

    /**
     * onGenericMotionEvent
     * @param event      事件
     * @return boolean
     */
    boolean super_onGenericMotionEvent(MotionEvent event);

    /**
     * onTouchEvent
     * @param event      事件
     * @return boolean
     */
    boolean super_onTouchEvent(MotionEvent event);

    /**
     * super_onKeyMultiple
     * @param keyCode    键码
     * @param repeatCount  重复次数
     * @param event      事件
     * @return boolean
     */
    boolean super_onKeyMultiple(int keyCode, int repeatCount, KeyEvent event);

    /**
     * onKeyUp
     * @param keyCode    键码
     * @param event      事件
     * @return boolean
     */
    boolean super_onKeyUp(int keyCode, KeyEvent event);

    /**
     * onTrackballEvent
     * @param event      事件
     * @return boolean
     */
    boolean super_onTrackballEvent(MotionEvent event);

    /**
     * onCreateInputConnection
     * @param outAttrs    EditorInfo
     * @return InputConnection
     */
    InputConnection super_onCreateInputConnection(EditorInfo outAttrs);

    /**
     * onScrollChanged
     * @param l    左坐标
     * @param t    上坐标
     * @param oldl 左坐标
     * @param oldt 上坐标
     */
    void super_onScrollChanged(int l, int t, int oldl, int oldt);

    /**
     * overScrollBy
     * @param deltaX      x
     * @param deltaY      y
     * @param scrollX   scrollX
     * @param scrollY   scrollY
     * @param scrollRangeX scrollRangeX
     * @param scrollRangeY scrollRangeY
     * @param maxOverScrollX maxOverScrollX
     * @param maxOverScrollY maxOverScrollY
     * @param isTouchEvent isTouchEvent
     * @return 是否处理
     */
    boolean super_overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
                               int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent);

    /**
     * dispatchDraw
     * @param canvas   canvas
     */
    void super_dispatchDraw(Canvas canvas);

    /**
     * onDraw
     * @param canvas   canvas
     */
    void super_onDraw(Canvas canvas);
}
