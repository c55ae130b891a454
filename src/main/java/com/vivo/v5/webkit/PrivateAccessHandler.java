/*
 * Adapts the host view's inner PrivateAccess object to the IWebView.PrivateAccess interface, so an
 * IWebView implementation can reach protected or superclass View behaviour of the host layout.
 * Each override passes its arguments unchanged to the one wrapped object and returns its result
 * unchanged. No other state is kept. No method checks the target for null, so construction with a
 * non-null target is the only precondition.
 */
package com.vivo.v5.webkit;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.vivo.v5.interfaces.IWebView;

/**
 * Forwards every call to a {@link WebViewV5.PrivateAccess}.
 */
public final class PrivateAccessHandler implements IWebView.PrivateAccess {
    /**
     * Set once in the constructor and never replaced. Every method dereferences it without a
     * check, so a null here makes the first forwarded call throw NullPointerException rather than
     * fail at construction.
     */
    public final WebViewV5.PrivateAccess privateAccess;

    public PrivateAccessHandler(WebViewV5.PrivateAccess privateAccess) {
        this.privateAccess = privateAccess;
    }

    @Override
    public final void awakenScrollBars(int delay) {
        privateAccess.awakenScrollBars(delay);
    }

    @Override
    public final void awakenScrollBars(int delay, boolean invalidate) {
        privateAccess.awakenScrollBars(delay, invalidate);
    }

    @Override
    public final void super_scrollTo(int scrollX, int scrollY) {
        privateAccess.super_scrollTo(scrollX, scrollY);
    }

    @Override
    public final void super_computeScroll() {
        privateAccess.super_computeScroll();
    }

    /**
     * The target writes the host's scroll field by reflection, not through scrollTo, so no
     * onScrollChanged or invalidation follows. If the reflective field handle was not found, the
     * call silently does nothing.
     */
    @Override
    public final void setScrollXRaw(int scrollX) {
        privateAccess.setScrollXRaw(scrollX);
    }

    @Override
    public final void setScrollYRaw(int scrollY) {
        privateAccess.setScrollYRaw(scrollY);
    }

    /**
     * The target returns 1 when its reflective handle is missing or the call throws, so callers
     * always get a usable multiplier rather than an exception.
     */
    @Override
    public final float getHorizontalScrollFactor() {
        return privateAccess.getHorizontalScrollFactor();
    }

    @Override
    public final float getVerticalScrollFactor() {
        return privateAccess.getVerticalScrollFactor();
    }

    @Override
    public final int super_getScrollBarStyle() {
        return privateAccess.super_getScrollBarStyle();
    }

    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        privateAccess.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public final void setMeasuredDimension(int measuredWidth, int measuredHeight) {
        privateAccess.setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    public final boolean super_performAccessibilityAction(int action, Bundle arguments) {
        return privateAccess.super_performAccessibilityAction(action, arguments);
    }

    /**
     * Reaches the superclass long-click handling, not the host's override, which forwards to the
     * inner view.
     */
    @Override
    public final boolean super_performLongClick() {
        return privateAccess.super_performLongClick();
    }

    /**
     * The target ignores all four edges and returns false, so the frame is never changed through
     * this path.
     */
    @Override
    public final boolean super_setFrame(int left, int top, int right, int bottom) {
        return privateAccess.super_setFrame(left, top, right, bottom);
    }

    /**
     * The target body is empty, so nothing reaches the canvas whatever drawable or bounds are
     * passed.
     */
    @Override
    public final void super_onDrawVerticalScrollBar(Canvas canvas, Drawable scrollBar, int l, int t, int r, int b) {
        privateAccess.super_onDrawVerticalScrollBar(canvas, scrollBar, l, t, r, b);
    }

    @Override
    public final void super_setLayoutParams(ViewGroup.LayoutParams params) {
        privateAccess.super_setLayoutParams(params);
    }

    @Override
    public final int getHorizontalScrollbarHeight() {
        return privateAccess.getHorizontalScrollbarHeight();
    }

    /**
     * The target calls the host's overScrollBy, so ScrollGuard bookkeeping and proxy routing still
     * happen; the boolean it produces is dropped and this method returns nothing.
     */
    @Override
    public final void overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        privateAccess.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    /**
     * Superclass focus handling only; the host's own requestFocus sends the request to the inner
     * view instead.
     */
    @Override
    public final boolean super_requestFocus(int direction, Rect previouslyFocusedRect) {
        return privateAccess.super_requestFocus(direction, previouslyFocusedRect);
    }

    @Override
    public final boolean super_dispatchKeyEvent(KeyEvent event) {
        return privateAccess.super_dispatchKeyEvent(event);
    }

    @Override
    public final boolean super_onGenericMotionEvent(MotionEvent event) {
        return privateAccess.super_onGenericMotionEvent(event);
    }

    @Override
    public final boolean super_onHoverEvent(MotionEvent event) {
        return privateAccess.super_onHoverEvent(event);
    }
}
