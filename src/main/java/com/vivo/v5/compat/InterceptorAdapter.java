/*
 * Adapts the Interceptor callbacks onto a WebView.CompatInterceptor that is set later through
 * setCoreInterceptor. Lifecycle, drawing, size, focus, visibility and scroll notifications go
 * straight to the interceptor's own methods. Key, touch, trackball, hover, generic motion,
 * input-connection and overScrollBy calls instead go to the matching Compat method on the
 * interceptor's WebView, and their results are returned. Until an interceptor is set, void
 * callbacks do nothing, boolean ones return false and onCreateInputConnection returns null.
 */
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

import com.vivo.v5.webkit.WebView;

@Keep
public class InterceptorAdapter implements Interceptor {
    /**
     * Every callback checks this field. Once it is set, it cannot be cleared through this class.
     */
    private WebView.CompatInterceptor mCoreInterceptor;

    public final void setCoreInterceptor(WebView.CompatInterceptor coreInterceptor) {
        // A null argument is ignored instead of clearing the field, so an interceptor that is
        // already set stays in place.
        if (coreInterceptor != null) {
            mCoreInterceptor = coreInterceptor;
        }
    }

    @Override
    public void computeScroll() {
        // The void callbacks guard the same way, so calls that arrive before setCoreInterceptor
        // are simply dropped.
        if (mCoreInterceptor != null) {
            mCoreInterceptor.computeScroll();
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (mCoreInterceptor != null) {
            mCoreInterceptor.dispatchDraw(canvas);
        }
    }

    @Override
    public void onAttachedToWindow() {
        if (mCoreInterceptor != null) {
            mCoreInterceptor.onAttachedToWindow();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (mCoreInterceptor != null) {
            mCoreInterceptor.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (mCoreInterceptor != null) {
            mCoreInterceptor.onDetachedFromWindow();
        }
    }

    @Override
    public void onFinishTemporaryDetach() {
        if (mCoreInterceptor != null) {
            mCoreInterceptor.onFinishTemporaryDetach();
        }
    }

    @Override
    public void onStartTemporaryDetach() {
        if (mCoreInterceptor != null) {
            mCoreInterceptor.onStartTemporaryDetach();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (mCoreInterceptor != null) {
            mCoreInterceptor.onWindowFocusChanged(hasWindowFocus);
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        if (mCoreInterceptor != null) {
            mCoreInterceptor.onWindowVisibilityChanged(visibility);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (mCoreInterceptor != null) {
            mCoreInterceptor.onDraw(canvas);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mCoreInterceptor != null) {
            // Input events go through the WebView's Compat method rather than the interceptor. The
            // value returned there is passed back to the caller as the handled flag.
            return mCoreInterceptor.getWebView().onKeyDownCompat(keyCode, event);
        }
        // With no interceptor, the event is reported as not handled.
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (mCoreInterceptor != null) {
            return mCoreInterceptor.getWebView().onKeyUpCompat(keyCode, event);
        }
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (mCoreInterceptor != null) {
            return mCoreInterceptor.getWebView().dispatchKeyEventCompat(event);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mCoreInterceptor != null) {
            return mCoreInterceptor.getWebView().onTouchEventCompat(event);
        }
        return false;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        if (mCoreInterceptor != null) {
            return mCoreInterceptor.getWebView().onTrackballEventCompat(event);
        }
        return false;
    }

    @Override
    public boolean onHoverEvent(MotionEvent event) {
        if (mCoreInterceptor != null) {
            return mCoreInterceptor.getWebView().onHoverEventCompat(event);
        }
        return false;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        if (mCoreInterceptor != null) {
            return mCoreInterceptor.getWebView().onCreateInputConnectionCompat(outAttrs);
        }
        // Without an interceptor, no input connection is offered.
        return null;
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        if (mCoreInterceptor != null) {
            return mCoreInterceptor.getWebView().onGenericMotionEventCompat(event);
        }
        return false;
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        if (mCoreInterceptor != null) {
            // Size changes are forwarded to the interceptor itself, not through getWebView.
            mCoreInterceptor.onSizeChanged(width, height, oldWidth, oldHeight);
        }
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        if (mCoreInterceptor != null) {
            return mCoreInterceptor.getWebView().onKeyMultipleCompat(keyCode, repeatCount, event);
        }
        return false;
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        if (mCoreInterceptor != null) {
            mCoreInterceptor.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        if (mCoreInterceptor != null) {
            mCoreInterceptor.onVisibilityChanged(changedView, visibility);
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (mCoreInterceptor != null) {
            mCoreInterceptor.onScrollChanged(l, t, oldl, oldt);
        }
    }

    @Override
    public boolean overScrollBy(int deltaX, int deltaY,
                                int scrollX, int scrollY,
                                int scrollRangeX, int scrollRangeY,
                                int maxOverScrollX, int maxOverScrollY,
                                boolean isTouchEvent) {
        if (mCoreInterceptor != null) {
            // All nine arguments are passed through in order to the WebView's overScrollByCompat.
            return mCoreInterceptor.getWebView().overScrollByCompat(deltaX, deltaY, scrollX, scrollY,
                    scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
        }
        // Without an interceptor, overScrollBy reports false.
        return false;
    }
}
