/*
 * Makes a WebView whose view callbacks (drawing, scrolling, touch, keys, focus, attach/detach,
 * size, visibility, configuration, input connection) can be taken over by an installed
 * EventInterceptor. Each override reads mInterceptor: if it is set, the call goes to the
 * interceptor and its result is returned; otherwise the stock WebView method runs.
 * setEventInterceptor stores the interceptor and hands it mEventSuperCaller, an adapter whose
 * methods call WebViewAndroid.super directly. The interceptor can then run default WebView
 * behavior for any callback it wants to pass through or extend. Without that adapter, the
 * interceptor could reach the platform code only through the overrides, which would send the call
 * straight back to it.
 */
package com.vivo.ic.multiwebview.multi.sys;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.WebView;

import com.vivo.ic.webkit.EventInterceptor;

public class WebViewAndroid extends WebView {

    /**
     * Null until setEventInterceptor is called; while it is null, every override below behaves
     * exactly like a plain WebView.
     */
    protected EventInterceptor mInterceptor;

    // Default handler that forwards every event to the plain WebView implementation.
    protected EventInterceptor mEventSuperCaller = new EventInterceptor() {

        // Each method here uses WebViewAndroid.super instead of calling the outer method. The
        // outer override would see mInterceptor set and pass the call back to the interceptor, so
        // an interceptor delegating to its default would recurse without end.
        @Override
        public void computeScroll() {
            WebViewAndroid.super.computeScroll();
        }

        @Override
        public void dispatchDraw(Canvas dispatchDraw) {
            WebViewAndroid.super.dispatchDraw(dispatchDraw);
        }

        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
            return WebViewAndroid.super.dispatchKeyEvent(event);
        }

        @Override
        public void onAttachedToWindow() {
            WebViewAndroid.super.onAttachedToWindow();
        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            WebViewAndroid.super.onConfigurationChanged(newConfig);
        }

        @Override
        public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
            return WebViewAndroid.super.onCreateInputConnection(outAttrs);
        }

        @Override
        public void onDetachedFromWindow() {
            WebViewAndroid.super.onDetachedFromWindow();
        }

        @Override
        public boolean onDragEvent(DragEvent event) {
            return WebViewAndroid.super.onDragEvent(event);
        }

        @Override
        public void onDraw(Canvas canvas) {
            WebViewAndroid.super.onDraw(canvas);
        }

        @Override
        public void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
            WebViewAndroid.super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            return WebViewAndroid.super.onInterceptTouchEvent(event);
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            return WebViewAndroid.super.onKeyDown(keyCode, event);
        }

        @Override
        public boolean onKeyUp(int keyCode, KeyEvent event) {
            return WebViewAndroid.super.onKeyUp(keyCode, event);
        }

        @Override
        public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
            WebViewAndroid.super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        }

        @Override
        public void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
            WebViewAndroid.super.onScrollChanged(left, top, oldLeft, oldTop);
        }

        @Override
        public void onSizeChanged(int w, int h, int ow, int oh) {
            WebViewAndroid.super.onSizeChanged(w, h, ow, oh);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return WebViewAndroid.super.onTouchEvent(event);
        }

        @Override
        public void onVisibilityChanged(View changedView, int visibility) {
            WebViewAndroid.super.onVisibilityChanged(changedView, visibility);
        }

        @Override
        public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY,
                int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY,
                boolean isTouchEvent) {
            return WebViewAndroid.super.overScrollBy(deltaX, deltaY, scrollX, scrollY,
                    scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
        }
    };

    public WebViewAndroid(Context context) {
        // A null AttributeSet means no XML attributes; the call still goes through the
        // two-argument constructor so the same default style applies.
        this(context, null);
    }

    public WebViewAndroid(Context context, AttributeSet attrs) {
        // Uses the platform webViewStyle theme attribute as the default style, the same default a
        // view inflated from XML would get.
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public WebViewAndroid(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void computeScroll() {
        // Once an interceptor is set, super is not called here. Scroll animation advances only if
        // the interceptor calls its default caller or does the work itself.
        if (mInterceptor != null) {
            mInterceptor.computeScroll();
        } else {
            super.computeScroll();
        }
    }

    @Override
    public void dispatchDraw(Canvas dispatchDraw) {
        if (mInterceptor != null) {
            // Child drawing is skipped entirely unless the interceptor draws or delegates, so an
            // interceptor that does nothing leaves the view's children blank.
            mInterceptor.dispatchDraw(dispatchDraw);
        } else {
            super.dispatchDraw(dispatchDraw);
        }
    }

    @Override
    public void onAttachedToWindow() {
        if (mInterceptor != null) {
            // Attach and detach go to the same interceptor. One that skips the default here should
            // also skip it in onDetachedFromWindow, so the two calls stay paired.
            mInterceptor.onAttachedToWindow();
        } else {
            super.onAttachedToWindow();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (mInterceptor != null) {
            mInterceptor.onConfigurationChanged(newConfig);
        } else {
            super.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        if (mInterceptor != null) {
            // The interceptor's connection is returned unchanged; a null result tells the input
            // method framework that this view offers no text input.
            return mInterceptor.onCreateInputConnection(outAttrs);
        } else {
            return super.onCreateInputConnection(outAttrs);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (mInterceptor != null) {
            mInterceptor.onDetachedFromWindow();
        } else {
            super.onDetachedFromWindow();
        }
    }

    @Override
    public boolean onDragEvent(DragEvent event) {
        if (mInterceptor != null) {
            // The boolean goes back to the drag framework as is, so false here stops this view
            // from receiving the rest of that drag.
            return mInterceptor.onDragEvent(event);
        } else {
            return super.onDragEvent(event);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (mInterceptor != null) {
            // Replaces WebView content drawing; an interceptor that wants to draw on top should
            // call the default first, then paint over it.
            mInterceptor.onDraw(canvas);
        } else {
            super.onDraw(canvas);
        }
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        if (mInterceptor != null) {
            // The focus-change notification reaches the WebView only if the interceptor forwards
            // it through its default caller.
            mInterceptor.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        } else {
            super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mInterceptor != null) {
            // Returning true steals the gesture from child views, so an interceptor that always
            // returns true blocks touches to them.
            return mInterceptor.onInterceptTouchEvent(event);
        } else {
            return super.onInterceptTouchEvent(event);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mInterceptor != null) {
            // Key handling is replaced as a whole. For example, an interceptor returning true for
            // every keyCode consumes the back key before the WebView sees it.
            return mInterceptor.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (mInterceptor != null) {
            // The key-up result is returned unchanged; the WebView gets the key-up only if the
            // interceptor forwards it.
            return mInterceptor.onKeyUp(keyCode, event);
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        if (mInterceptor != null) {
            // Receives the position computed by overScrollBy plus the per-axis clamp flags.
            // Applying that position to the view is left to the interceptor or the default.
            mInterceptor.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        } else {
            super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        }
    }

    @Override
    public void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        if (mInterceptor != null) {
            // Here the arguments are only a report of a scroll that has already happened, so
            // skipping super changes only what the WebView itself reacts to.
            mInterceptor.onScrollChanged(left, top, oldLeft, oldTop);
        } else {
            super.onScrollChanged(left, top, oldLeft, oldTop);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int ow, int oh) {
        if (mInterceptor != null) {
            // Arguments are the new width and height followed by the old ones; for example,
            // 1080x1920 after 1920x1080 signals a rotation.
            mInterceptor.onSizeChanged(w, h, ow, oh);
        } else {
            super.onSizeChanged(w, h, ow, oh);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mInterceptor != null) {
            // The result tells the dispatcher whether the event was consumed. Returning false for
            // ACTION_DOWN means later events of that gesture are not delivered here.
            return mInterceptor.onTouchEvent(event);
        } else {
            return super.onTouchEvent(event);
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        if (mInterceptor != null) {
            // changedView may be this view or an ancestor whose visibility changed, so the
            // interceptor should not assume it is this WebView.
            mInterceptor.onVisibilityChanged(changedView, visibility);
        } else {
            super.onVisibilityChanged(changedView, visibility);
        }
    }

    @Override
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
            int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        if (mInterceptor != null) {
            // The boolean result is passed back to the scrolling code; true reports that the
            // scroll was clamped at an edge of the range.
            return mInterceptor.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX,
                    scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
        } else {
            return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                    maxOverScrollX, maxOverScrollY, isTouchEvent);
        }
    }

    /**
     * The interceptor takes effect on the very next callback, because each override reads
     * mInterceptor at call time.
     */
    public void setEventInterceptor(EventInterceptor eventInterceptor) {
        this.mInterceptor = eventInterceptor;
        // The interceptor is given its default only after mInterceptor is stored. The same
        // mEventSuperCaller, made once per view, is handed to each interceptor installed later.
        mInterceptor.setDefault(mEventSuperCaller);
    }
}
