/*
 * Sits between a WebView and its core. The core calls the View callbacks here, and each one goes
 * to the interceptor given to setInterceptorCore; without an interceptor, void callbacks do
 * nothing and the others return false or null. The panel and bar property calls go straight to the
 * properties object. The three public fields must be filled in from outside before use, and
 * destroy drops the interceptor, core and WebView but keeps properties.
 */
package core;

import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.vivo.v5.compat.IWebViewComplete;
import com.vivo.v5.compat.IWebViewProxy;
import com.vivo.v5.interfaces.IWebView;
import com.vivo.v5.webkit.WebView;

import webview.WebViewProperties;

/**
 * Joins a WebView and its core: the core hands its View callbacks here and they go to the
 * WebView's interceptor (its *Compat methods, which end in the core's own super calls); the
 * WebView's properties answer the property calls. Until the interceptor is set, callbacks do
 * nothing and report false or null.
 */
public final class WebViewProxyImpl implements IWebViewProxy {
    /**
     * This class only clears these fields, in destroy; they must be set from outside.
     */
    public WebView webView;
    public IWebViewComplete coreWebView;
    /**
     * properties is never null-checked, so each property call below throws NullPointerException
     * until it is set; destroy leaves it in place.
     */
    public WebViewProperties properties;
    /**
     * Only setInterceptorCore and destroy change this; while it is null, every callback is a
     * no-op.
     */
    private WebView.CompatInterceptor interceptor;

    @Override
    public IWebView getWebViewCore() {
        // Returns null before the core is set and after destroy.
        return coreWebView;
    }

    @Override
    public void setInterceptorCore(WebView.CompatInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    @Override
    public ViewGroup getContentView() {
        // With no core this gives null rather than an exception.
        return coreWebView != null ? coreWebView.getWebView() : null;
    }

    @Override
    public View getContainerView() {
        return webView;
    }

    @Override
    public void destroy() {
        // After this, callbacks that still arrive do nothing and the view getters return null,
        // while property calls keep reaching properties.
        interceptor = null;
        coreWebView = null;
        webView = null;
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        if (interceptor != null) {
            interceptor.onConfigurationChanged(config);
        }
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        // Returns false when no interceptor is set, so the key event counts as unhandled.
        return interceptor != null ? interceptor.onKeyMultiple(keyCode, repeatCount, event) : false;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Returns null without an interceptor, so no input connection is offered.
        return interceptor != null ? interceptor.onCreateInputConnection(outAttrs) : null;
    }

    @Override
    public boolean onHoverEvent(MotionEvent event) {
        return interceptor != null ? interceptor.onHoverEvent(event) : false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return interceptor != null ? interceptor.onKeyUp(keyCode, event) : false;
    }

    @Override
    public void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        if (interceptor != null) {
            interceptor.onScrollChanged(left, top, oldLeft, oldTop);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return interceptor != null ? interceptor.dispatchKeyEvent(event) : false;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        return interceptor != null ? interceptor.onTrackballEvent(event) : false;
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return interceptor != null ? interceptor.onGenericMotionEvent(event) : false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return interceptor != null ? interceptor.onKeyDown(keyCode, event) : false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return interceptor != null ? interceptor.onTouchEvent(event) : false;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (interceptor != null) {
            interceptor.dispatchDraw(canvas);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (interceptor != null) {
            interceptor.onDraw(canvas);
        }
    }

    @Override
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // All nine arguments pass through unchanged; without an interceptor the result is false.
        return interceptor != null ? interceptor.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent) : false;
    }

    @Override
    public void computeScroll() {
        if (interceptor != null) {
            interceptor.computeScroll();
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        if (interceptor != null) {
            interceptor.onWindowVisibilityChanged(visibility);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (interceptor != null) {
            interceptor.onWindowFocusChanged(hasWindowFocus);
        }
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        if (interceptor != null) {
            interceptor.onSizeChanged(width, height, oldWidth, oldHeight);
        }
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        if (interceptor != null) {
            interceptor.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        if (interceptor != null) {
            interceptor.onVisibilityChanged(changedView, visibility);
        }
    }

    @Override
    public void onAttachedToWindow() {
        if (interceptor != null) {
            interceptor.onAttachedToWindow();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (interceptor != null) {
            interceptor.onDetachedFromWindow();
        }
    }

    @Override
    public void onStartTemporaryDetach() {
        if (interceptor != null) {
            interceptor.onStartTemporaryDetach();
        }
    }

    @Override
    public void onFinishTemporaryDetach() {
        if (interceptor != null) {
            interceptor.onFinishTemporaryDetach();
        }
    }

    @Override
    public boolean isBrandsPanelEnabled() {
        // From here on, each property call forwards to properties as it is, with no null check.
        return properties.isBrandsPanelEnabled();
    }

    @Override
    public boolean isBrandsPanelAutoVisible() {
        return properties.isBrandsPanelAutoVisible();
    }

    @Override
    public int getBrandsPanelHeight() {
        return properties.getBrandsPanelHeight();
    }

    @Override
    public void setBrandsPanelEnable(boolean enabled) {
        properties.setBrandsPanelEnable(enabled);
    }

    @Override
    public void setBrandsPanelAutoVisible(boolean autoVisible) {
        properties.setBrandsPanelAutoVisible(autoVisible);
    }

    @Override
    public void setBrandsPanelHeight(int height) {
        properties.setBrandsPanelHeight(height);
    }

    @Override
    public boolean isWelmeDorEnabled() {
        return properties.isWelmeDorEnabled();
    }

    @Override
    public void setWelmeDorEnable(boolean enabled) {
        properties.setWelmeDorEnable(enabled);
    }

    @Override
    public Drawable getWelmeDorBar() {
        return properties.getWelmeDorBar();
    }

    @Override
    public boolean isWelmeDorBarAutoSizing() {
        return properties.isWelmeDorBarAutoSizing();
    }

    @Override
    public Drawable getWelmeDorThumb() {
        return properties.getWelmeDorThumb();
    }

    @Override
    public void setWelmeDorBar(Drawable bar, Rect padding) {
        // bar and padding are passed together; how padding is applied is up to properties.
        properties.setWelmeDorBar(bar, padding);
    }

    @Override
    public void setWelmeDorBarAutoSizing(boolean autoSizing) {
        properties.setWelmeDorBarAutoSizing(autoSizing);
    }

    @Override
    public void setWelmeDorThumb(Drawable thumb, Rect padding) {
        // Works like the bar setter, but for the thumb drawable.
        properties.setWelmeDorThumb(thumb, padding);
    }
}
