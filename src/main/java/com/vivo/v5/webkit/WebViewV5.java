package com.vivo.v5.webkit;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.ValueCallback;
import android.widget.AbsoluteLayout;

import androidx.annotation.Keep;

import com.vivo.v5.compat.IViewSupperCaller;
import com.vivo.v5.compat.IWebViewComplete;
import com.vivo.v5.compat.IWebViewProxy;
import com.vivo.v5.compat.IWebViewUser;
import com.vivo.v5.interfaces.IConsoleMessage;
import com.vivo.v5.interfaces.IDownloadListener;
import com.vivo.v5.interfaces.IGeolocationPermissions;
import com.vivo.v5.interfaces.IJsPromptResult;
import com.vivo.v5.interfaces.IJsResult;
import com.vivo.v5.interfaces.IPermissionRequest;
import com.vivo.v5.interfaces.IWebBackForwardList;
import com.vivo.v5.interfaces.IWebChromeClient;
import com.vivo.v5.interfaces.IWebSettings;
import com.vivo.v5.interfaces.IWebStorage;
import com.vivo.v5.interfaces.IWebView;
import com.vivo.v5.interfaces.IWebViewClient;
import com.vivo.v5.interfaces.extension.IExtension;

import java.io.File;
import java.util.Map;

import app.proxy.ObjectCaster;
import reflect.ReflectionCache;
import webview.ScrollGuard;
import webview.scrollbar.WelmeDorHelper;
import webview.scrollbar.WebViewScrollbarDrawables;

public final class WebViewV5 extends AbsoluteLayout
        implements ViewGroup.OnHierarchyChangeListener, ViewTreeObserver.OnGlobalFocusChangeListener,
        IViewSupperCaller, IWebViewComplete {
    public static final int DEFAULT_VALUE = 0;

    /**
     * When non-null, receives input, draw and lifecycle callbacks before or instead of the inner
     * view. Its isWelmeDorEnabled answer also decides whether welmeDorHelper handles scroll bars
     * and touch.
     */
    public IWebViewProxy webViewProxy;
    /**
     * Target of nearly every forwarded call. Each forward checks it for null, so calls before it
     * is assigned or after destroy clears it become no-ops with neutral results.
     */
    public IWebView webView;
    /**
     * Filled lazily by getExtension and kept from then on.
     */
    public IExtension extension;
    /**
     * Used to build the new-window message in onCreateWindow. destroy also treats it as its
     * run-once guard: it returns at once while this is null.
     */
    public MainThreadHandler handler;
    /**
     * Per-axis, per-direction flags saying whether this view may still scroll itself. Read by
     * canScrollHorizontallySelf and canScrollVerticallySelf and written in onTouchEvent and
     * overScrollBy, all without a null check, so it must be set before any touch or scroll.
     */
    public ScrollGuard scrollState;
    /**
     * Created in setWebViewProxy. It is dereferenced wherever the proxy reports WelmeDor enabled,
     * so the proxy has to be installed through that method rather than by writing the field.
     */
    public WelmeDorHelper welmeDorHelper;

    /**
     * The hierarchy and global focus listener callbacks are empty; implementing the interfaces has
     * no effect on behaviour.
     */
    @Override
    public final void onChildViewAdded(View parent, View child) {
    }

    @Override
    public final void onChildViewRemoved(View p, View child) {
    }

    @Override
    public final void onGlobalFocusChanged(View oldFocus, View newFocus) {
    }

    /**
     * Exposes protected View methods and superclass implementations of the enclosing view to code
     * outside it; PrivateAccessHandler wraps one of these. The super_ methods skip the overrides
     * in WebViewV5 that would send the call on to the proxy or the inner view.
     */
    @Keep
    public class PrivateAccess {
        /**
         * Package-private, so only code in this package can create one.
         */
        PrivateAccess() {
        }

        /**
         * Goes through the enclosing override, so the WelmeDor helper takes the call when enabled.
         */
        public void awakenScrollBars(int duration) {
            WebViewV5.this.awakenScrollBars(duration);
        }

        public void awakenScrollBars(int duration, boolean invalidate) {
            WebViewV5.this.awakenScrollBars(duration, invalidate);
        }

        public void super_scrollTo(int scrollX, int scrollY) {
            // scrollTo is not overridden in WebViewV5, so this reaches View.scrollTo even though
            // it is written without super.
            WebViewV5.this.scrollTo(scrollX, scrollY);
        }

        public void super_computeScroll() {
            // Only the superclass computeScroll runs here; the override would also drive the inner
            // view and the proxy.
            WebViewV5.super.computeScroll();
        }

        /**
         * Sets the scroll field through a handle cached in ReflectionCache, so the position
         * changes with no onScrollChanged, invalidation or other scrollTo side effects. A missing
         * handle means nothing happens. Any exception, such as an access failure, is printed and
         * swallowed, leaving the old value.
         */
        public void setScrollXRaw(int value) {
            if (ReflectionCache.scrollXField != null) {
                try {
                    ReflectionCache.scrollXField.set(WebViewV5.this, value);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }

        /**
         * Same as setScrollXRaw for the vertical field: no handle means no change, and failures
         * are printed and ignored.
         */
        public void setScrollYRaw(int value) {
            if (ReflectionCache.scrollYField != null) {
                try {
                    ReflectionCache.scrollYField.set(WebViewV5.this, value);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }

        /**
         * Invokes a cached reflective method on the enclosing view and unboxes the result. Returns
         * 1 when the handle is missing or the call throws, including a failed cast, so callers
         * never receive an exception.
         */
        public float getHorizontalScrollFactor() {
            if (ReflectionCache.horizontalScrollFactor != null) {
                try {
                    return (float) ReflectionCache.horizontalScrollFactor.invoke(WebViewV5.this);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
            return 1f;
        }

        /**
         * Vertical counterpart: the same reflective call with the same fallback to 1 on a missing
         * handle or any failure.
         */
        public float getVerticalScrollFactor() {
            if (ReflectionCache.verticalScrollFactor != null) {
                try {
                    return (float) ReflectionCache.verticalScrollFactor.invoke(WebViewV5.this);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
            return 1f;
        }

        /**
         * getScrollBarStyle is not overridden here, so this returns the View value.
         */
        public int super_getScrollBarStyle() {
            return WebViewV5.this.getScrollBarStyle();
        }

        /**
         * Calls the enclosing override. With a proxy present only the proxy hears about the
         * change; otherwise View and then the inner view do.
         */
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            WebViewV5.this.onScrollChanged(l, t, oldl, oldt);
        }

        /**
         * Exposes the protected, final View.setMeasuredDimension to callers outside the view
         * hierarchy.
         */
        public void setMeasuredDimension(int measuredWidth, int measuredHeight) {
            WebViewV5.this.setMeasuredDimension(measuredWidth, measuredHeight);
        }

        public boolean super_performAccessibilityAction(int action, Bundle arguments) {
            // Superclass behaviour only; the public override in WebViewV5 sends actions to the
            // inner view and never reaches View.
            return WebViewV5.super.performAccessibilityAction(action, arguments);
        }

        /**
         * Superclass long-click handling, bypassing the override that forwards to the inner view.
         */
        public boolean super_performLongClick() {
            return WebViewV5.super.performLongClick();
        }

        // Frame changes are not handled here.
        public boolean super_setFrame(int left, int top, int right, int bottom) {
            return false;
        }

        // Intentionally draws nothing.
        public void super_onDrawVerticalScrollBar(Canvas canvas, Drawable scrollBar, int l, int t, int r, int b) {
        }

        /**
         * Superclass only; the public setLayoutParams would also forward the params to the inner
         * view.
         */
        public void super_setLayoutParams(ViewGroup.LayoutParams params) {
            WebViewV5.super.setLayoutParams(params);
        }

        /**
         * Exposes the protected View scroll bar height.
         */
        public int getHorizontalScrollbarHeight() {
            return WebViewV5.this.getHorizontalScrollbarHeight();
        }

        public void overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
            // Uses the public override so clamp detection still updates ScrollGuard and the proxy
            // still sees the call. The boolean result is discarded.
            WebViewV5.this.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
        }

        public boolean super_requestFocus(int direction, Rect previouslyFocusedRect) {
            // Superclass focus handling; the public requestFocus goes only to the inner view.
            return WebViewV5.super.requestFocus(direction, previouslyFocusedRect);
        }

        public boolean super_dispatchKeyEvent(KeyEvent event) {
            // Superclass key dispatch, skipping the proxy and the inner view.
            return WebViewV5.super.dispatchKeyEvent(event);
        }

        public boolean super_onGenericMotionEvent(MotionEvent event) {
            // Superclass generic-motion handling, skipping the proxy and the inner view.
            return WebViewV5.super.onGenericMotionEvent(event);
        }

        public boolean super_onHoverEvent(MotionEvent event) {
            // Superclass hover handling, skipping the proxy and the inner view.
            return WebViewV5.super.onHoverEvent(event);
        }
    }

    /**
     * Placed as the obj of the message handed to the chrome client in onCreateWindow, standing in
     * for the caller's own transport. It remembers the outer IWebView the client sets and hands
     * the matching inner web view to the wrapped transport.
     */
    public static final class WebViewTransportHolder implements IWebView.WebViewTransport {
        public IWebView.WebViewTransport delegate;
        public IWebView webView;
        public Message message;

        @Override
        public final void setWebView(IWebView webview) {
            this.webView = webview;
            // With no delegate the web view is only stored for getWebView.
            if (this.delegate != null) {
                if (webview != null) {
                    // Casts the result of getWebView() to WebViewV5, so any other ViewGroup throws
                    // ClassCastException. The delegate receives that layout's inner webView field,
                    // not the wrapper, and gets null if that field is null.
                    this.delegate.setWebView(((WebViewV5) webview.getWebView()).webView);
                } else {
                    this.delegate.setWebView(null);
                }
            }
        }

        @Override
        public final IWebView getWebView() {
            return this.webView;
        }
    }

    /**
     * Children are drawn by AbsoluteLayout first, then the inner view draws on the same canvas.
     * dispatchDraw takes this path when there is no proxy.
     */
    @Override
    public final void super_dispatchDraw(Canvas arg1) {
        super.dispatchDraw(arg1);
        this.dispatchDraw_inner(arg1);
    }

    /**
     * Unlike dispatchKeyEvent, this skips the proxy and goes straight to the inner view, so a call
     * made from the proxy cannot route back to it. The other super_ input methods below follow the
     * same rule.
     */
    @Override
    public final boolean super_dispatchKeyEvent(KeyEvent event) {
        return this.dispatchKeyEvent_inner(event);
    }

    /**
     * Falls back to the superclass connection when there is no inner view, whereas
     * onCreateInputConnection_inner returns null in that case.
     */
    @Override
    public final InputConnection super_onCreateInputConnection(EditorInfo arg2) {
        if (this.webView != null) {
            return this.webView.onCreateInputConnection_inner(arg2);
        }
        return super.onCreateInputConnection(arg2);
    }

    /**
     * Draws nothing without an inner view; AbsoluteLayout.onDraw is never called from here.
     */
    @Override
    public final void super_onDraw(Canvas arg2) {
        if (this.webView != null) {
            this.onDraw_inner(arg2);
        }
    }

    @Override
    public final boolean super_onGenericMotionEvent(MotionEvent event) {
        return this.onGenericMotionEvent_inner(event);
    }

    @Override
    public final boolean super_onHoverEvent(MotionEvent event) {
        return this.onHoverEvent_inner(event);
    }

    @Override
    public final boolean super_onKeyDown(int arg1, KeyEvent arg2) {
        return this.onKeyDown_inner(arg1, arg2);
    }

    @Override
    public final boolean super_onKeyMultiple(int arg1, int arg2, KeyEvent arg3) {
        return this.onKeyMultiple_inner(arg1, arg2, arg3);
    }

    @Override
    public final boolean super_onKeyUp(int arg1, KeyEvent arg2) {
        return this.onKeyUp_inner(arg1, arg2);
    }

    @Override
    public final void super_onScrollChanged(int l, int t, int oldl, int oldt) {
        // Superclass first, then the inner view. This is the no-proxy branch of onScrollChanged.
        super.onScrollChanged(l, t, oldl, oldt);
        this.onScrollChanged_inner(l, t, oldl, oldt);
    }

    @Override
    public final boolean super_onTouchEvent(MotionEvent ev) {
        return this.onTouchEvent_inner(ev);
    }

    @Override
    public final boolean super_onTrackballEvent(MotionEvent arg1) {
        return this.onTrackballEvent_inner(arg1);
    }

    /**
     * Plain View.overScrollBy, without the ScrollGuard clamp bookkeeping done in the public
     * override.
     */
    @Override
    public final boolean super_overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    // Not meant to be used; always fails.
    public WebViewV5() {
        super(null);
        throw null;
    }

    /**
     * Only usable constructor. It sets none of the public fields; scrollState in particular must
     * be assigned before any touch event or canScroll query, since those read it without a null
     * check.
     */
    public WebViewV5(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void addJavascriptInterface(Object object, String name) {
        // Like most API calls below, it forwards to the inner view and silently does nothing while
        // webView is null, either before setup or after destroy.
        if (this.webView != null) {
            this.webView.addJavascriptInterface(object, name);
        }
    }

    @Override
    public final boolean awakenScrollBars() {
        // With WelmeDor on, this delegates to awakenScrollBars(int) with a fixed delay of 420,
        // which hands the work to welmeDorHelper and returns false. Otherwise View decides.
        if (this.webViewProxy != null && this.webViewProxy.isWelmeDorEnabled()) {
            return this.awakenScrollBars(420);
        }
        return super.awakenScrollBars();
    }

    @Override
    public final boolean canGoBack() {
        if (this.webView != null) {
            return this.webView.canGoBack();
        }
        return false;
    }

    @Override
    public final boolean canGoBackOrForward(int steps) {
        // Returns false without an inner view, for any step count, including 0.
        if (this.webView != null) {
            return this.webView.canGoBackOrForward(steps);
        }
        return false;
    }

    @Override
    public final boolean canGoForward() {
        if (this.webView != null) {
            return this.webView.canGoForward();
        }
        return false;
    }

    @Override
    public final boolean canScrollHorizontallySelf(int direction) {
        // A negative direction reads the Neg flag; zero or positive reads the Pos flag. All four
        // flags are true after a touch down, up or cancel, so a fresh gesture reports scrollable
        // both ways until a clamped overscroll updates them through ScrollGuard.updateScrollState.
        ScrollGuard guard = this.scrollState;
        return direction < 0 ? guard.horizontalNegEnabled : guard.horizontalPosEnabled;
    }

    @Override
    public final boolean canScrollVerticallySelf(int direction) {
        // Same rule for the vertical axis: for example, direction -3 returns verticalNegEnabled
        // and direction 0 returns verticalPosEnabled.
        ScrollGuard guard = this.scrollState;
        return direction < 0 ? guard.verticalNegEnabled : guard.verticalPosEnabled;
    }

    @Override
    public final boolean canZoomIn() {
        if (this.webView != null) {
            return this.webView.canZoomIn();
        }
        return false;
    }

    @Override
    public final boolean canZoomOut() {
        if (this.webView != null) {
            return this.webView.canZoomOut();
        }
        return false;
    }

    @Override
    public final Picture capturePicture() {
        // Returns null without an inner view, so callers must handle a missing picture.
        if (this.webView != null) {
            return this.webView.capturePicture();
        }
        return null;
    }

    @Override
    public final void clearCache(boolean includeDiskFiles) {
        if (this.webView != null) {
            this.webView.clearCache(includeDiskFiles);
        }
    }

    @Override
    public final void clearFormData() {
        if (this.webView != null) {
            this.webView.clearFormData();
        }
    }

    @Override
    public final void clearHistory() {
        if (this.webView != null) {
            this.webView.clearHistory();
        }
    }

    @Override
    public final void clearMatches() {
        if (this.webView != null) {
            this.webView.clearMatches();
        }
    }

    @Override
    public final void clearSslPreferences() {
        if (this.webView != null) {
            this.webView.clearSslPreferences();
        }
    }

    @Override
    public final void clearView() {
        if (this.webView != null) {
            this.webView.clearView();
        }
    }

    @Override
    public final int computeHorizontalScrollOffset() {
        // The public scroll metrics route through the _inner variants so that View's scroll bar
        // and overscroll logic use the inner view's numbers rather than the layout's own size.
        return this.computeHorizontalScrollOffset_inner();
    }

    @Override
    public final int computeHorizontalScrollOffset_inner() {
        if (this.webView != null) {
            return this.webView.computeHorizontalScrollOffset_inner();
        }
        // Returns -1 without an inner view, not the View default.
        return -1;
    }

    @Override
    public final int computeHorizontalScrollRange() {
        return this.computeHorizontalScrollRange_inner();
    }

    @Override
    public final int computeHorizontalScrollRange_inner() {
        if (this.webView != null) {
            return this.webView.computeHorizontalScrollRange_inner();
        }
        // -1 without an inner view. In overScrollBy this makes the horizontal range compare as not
        // scrollable.
        return -1;
    }

    @Override
    public final void computeScroll() {
        // The inner view computes first, then the proxy runs its own pass. Both run on every call,
        // and there is no superclass call.
        this.computeScroll_inner();
        if (this.webViewProxy != null) {
            this.webViewProxy.computeScroll();
        }
    }

    @Override
    public final void computeScroll_inner() {
        if (this.webView != null) {
            this.webView.computeScroll_inner();
        }
    }

    @Override
    public final int computeVerticalScrollExtent() {
        // Note there is no override for computeHorizontalScrollExtent, only for the vertical
        // extent.
        return this.computeVerticalScrollExtent_inner();
    }

    @Override
    public final int computeVerticalScrollExtent_inner() {
        if (this.webView != null) {
            return this.webView.computeVerticalScrollExtent_inner();
        }
        // -1 without an inner view, so in overScrollBy the vertical check compares -1 with -1 and
        // reports not scrollable.
        return -1;
    }

    @Override
    public final int computeVerticalScrollOffset() {
        return this.computeVerticalScrollOffset_inner();
    }

    @Override
    public final int computeVerticalScrollOffset_inner() {
        if (this.webView != null) {
            return this.webView.computeVerticalScrollOffset_inner();
        }
        return -1;
    }

    @Override
    public final int computeVerticalScrollRange() {
        return this.computeVerticalScrollRange_inner();
    }

    @Override
    public final int computeVerticalScrollRange_inner() {
        if (this.webView != null) {
            return this.webView.computeVerticalScrollRange_inner();
        }
        return -1;
    }

    @Override
    public final IWebBackForwardList copyBackForwardList() {
        if (this.webView != null) {
            return this.webView.copyBackForwardList();
        }
        return null;
    }

    @Override
    public final void debugDump() {
        if (this.webView != null) {
            this.webView.debugDump();
        }
    }

    @Override
    public final void destroy() {
        // handler doubles as the destroyed flag. The first call clears it so later calls return
        // here. If handler was never assigned, destroy does nothing at all and leaves webView and
        // webViewProxy alive.
        if (this.handler == null) {
            return;
        }
        // Drops any queued messages, including a new-window message from onCreateWindow, before
        // the inner view goes away.
        this.handler.removeCallbacksAndMessages(null);
        this.handler = null;
        // The inner view is destroyed before the proxy, and both fields are nulled so later
        // forwards become no-ops.
        if (this.webView != null) {
            this.webView.destroy();
            this.webView = null;
        }
        if (this.webViewProxy != null) {
            this.webViewProxy.destroy();
            this.webViewProxy = null;
        }
    }

    @Override
    public final void dispatchDraw(Canvas arg2) {
        // With a proxy, WelmeDor scroll bars are drawn first, when enabled, and then the proxy
        // draws. This branch does not call super_dispatchDraw, so drawing of children and the
        // inner view is left to the proxy.
        if (this.webViewProxy != null) {
            if (this.webViewProxy.isWelmeDorEnabled()) {
                this.welmeDorHelper.drawScrollBars(arg2);
            }
            this.webViewProxy.dispatchDraw(arg2);
        } else {
            this.super_dispatchDraw(arg2);
        }
    }

    @Override
    public final void dispatchDraw_inner(Canvas arg1) {
        if (this.webView != null) {
            this.webView.dispatchDraw_inner(arg1);
        }
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // The proxy takes the event whole when present. Otherwise the inner view decides, and the
        // result is false without one. onGenericMotionEvent, onHoverEvent, the onKey methods and
        // onTrackballEvent follow the same pattern.
        if (this.webViewProxy != null) {
            return this.webViewProxy.dispatchKeyEvent(event);
        }
        return this.dispatchKeyEvent_inner(event);
    }

    @Override
    public final boolean dispatchKeyEvent_inner(KeyEvent event) {
        if (this.webView != null) {
            return this.webView.dispatchKeyEvent_inner(event);
        }
        return false;
    }

    @Override
    public final void documentHasImages(Message response) {
        if (this.webView != null) {
            this.webView.documentHasImages(response);
        }
    }

    @Override
    public final void emulateShiftHeld() {
        if (this.webView != null) {
            this.webView.emulateShiftHeld();
        }
    }

    @Override
    public final void evaluateJavascript(String script, ValueCallback<String> arg4) {
        if (this.webView != null) {
            this.webView.evaluateJavascript(script, arg4);
        }
    }

    @Override
    public final int findAll(String find) {
        if (this.webView != null) {
            // Returns 0 matches when there is no inner view.
            return this.webView.findAll(find);
        }
        return 0;
    }

    @Override
    public final void findAllAsync(String find) {
        if (this.webView != null) {
            this.webView.findAllAsync(find);
        }
    }

    @Override
    public final void findNext(boolean forward) {
        if (this.webView != null) {
            this.webView.findNext(forward);
        }
    }

    @Override
    public final void flingScroll(int vx, int vy) {
        if (this.webView != null) {
            this.webView.flingScroll(vx, vy);
        }
    }

    @Override
    public final void freeMemory() {
        if (this.webView != null) {
            this.webView.freeMemory();
        }
    }

    @Override
    public final AccessibilityNodeProvider getAccessibilityNodeProvider() {
        return this.getAccessibilityNodeProvider_inner();
    }

    @Override
    public final AccessibilityNodeProvider getAccessibilityNodeProvider_inner() {
        if (this.webView != null) {
            AccessibilityNodeProvider info = this.webView.getAccessibilityNodeProvider_inner();
            if (info == null) {
                // The inner view's provider wins. The superclass provider is used when the inner
                // view returns null or is absent.
                return super.getAccessibilityNodeProvider();
            }
            return info;
        }
        return super.getAccessibilityNodeProvider();
    }

    @Override
    public final SslCertificate getCertificate() {
        if (this.webView != null) {
            return this.webView.getCertificate();
        }
        return null;
    }

    @Override
    public final int getContentHeight() {
        if (this.webView != null) {
            return this.webView.getContentHeight();
        }
        return 0;
    }

    @Override
    public final int getContentWidth() {
        if (this.webView != null) {
            return this.webView.getContentWidth();
        }
        return 0;
    }

    @Override
    public final IExtension getExtension() {
        // Computed once and cached: the inner view's extension if there is one, else a placeholder
        // from ObjectCaster.createProxy. Calling this before webView is set pins the placeholder
        // even after the inner view arrives. A null from the inner view is not cached, so the next
        // call asks again.
        if (this.extension == null) {
            if (this.webView != null) {
                this.extension = this.webView.getExtension();
            } else {
                this.extension = (IExtension) ObjectCaster.createProxy(null, IExtension.class);
            }
        }
        return this.extension;
    }

    @Override
    public final Bitmap getFavicon() {
        if (this.webView != null) {
            return this.webView.getFavicon();
        }
        return null;
    }

    @Override
    public final IWebView.HitTestResult getHitTestResult() {
        if (this.webView != null) {
            return this.webView.getHitTestResult();
        }
        return null;
    }

    @Override
    public final String[] getHttpAuthUsernamePassword(String host, String realm) {
        if (this.webView != null) {
            return this.webView.getHttpAuthUsernamePassword(host, realm);
        }
        return null;
    }

    @Override
    public final String getOriginalUrl() {
        if (this.webView != null) {
            return this.webView.getOriginalUrl();
        }
        return null;
    }

    @Override
    public final int getProgress() {
        if (this.webView != null) {
            return this.webView.getProgress();
        }
        return 0;
    }

    @Override
    public final float getScale() {
        if (this.webView != null) {
            return this.webView.getScale();
        }
        // Scale is 0 without an inner view, which differs from the usual 1.0 default of a loaded
        // page.
        return 0f;
    }

    @Override
    public final IWebSettings getSettings() {
        if (this.webView != null) {
            return this.webView.getSettings();
        }
        return null;
    }

    @Override
    public final String getTitle() {
        if (this.webView != null) {
            return this.webView.getTitle();
        }
        return null;
    }

    @Override
    public final String getTouchIconUrl() {
        // Never returns null: the result is an empty string both without an inner view and when it
        // reports null. getUrl and getTitle, by contrast, pass null through.
        String url = "";
        if (this.webView != null) {
            url = this.webView.getTouchIconUrl();
            if (url == null) {
                url = "";
            }
        }
        return url;
    }

    @Override
    public final String getUrl() {
        if (this.webView != null) {
            return this.webView.getUrl();
        }
        return null;
    }

    @Override
    public final IViewSupperCaller getViewSuperCaller() {
        // This layout serves as its own superclass caller, so the super_ methods above are what
        // the other side invokes.
        return this;
    }

    @Override
    public final int getVisibleTitleHeight() {
        if (this.webView != null) {
            return this.webView.getVisibleTitleHeight();
        }
        return 0;
    }

    @Override
    public final ViewGroup getWebView() {
        // Returns this layout, not the inner IWebView; WebViewTransportHolder.setWebView depends
        // on this to cast the result back to WebViewV5.
        return this;
    }

    @Override
    public final View getZoomControls() {
        if (this.webView != null) {
            return this.webView.getZoomControls();
        }
        return null;
    }

    @Override
    public final void goBack() {
        if (this.webView != null) {
            this.webView.goBack();
        }
    }

    @Override
    public final void goBackOrForward(int steps) {
        if (this.webView != null) {
            this.webView.goBackOrForward(steps);
        }
    }

    @Override
    public final void goForward() {
        if (this.webView != null) {
            this.webView.goForward();
        }
    }

    @Override
    public final void invokeZoomPicker() {
        if (this.webView != null) {
            this.webView.invokeZoomPicker();
        }
    }

    @Override
    public final boolean isPaused() {
        if (this.webView != null) {
            return this.webView.isPaused();
        }
        return false;
    }

    @Override
    public final boolean isPrivateBrowsingEnabled() {
        if (this.webView != null) {
            return this.webView.isPrivateBrowsingEnabled();
        }
        return false;
    }

    @Override
    public final void loadData(String data, String mimeType, String encoding) {
        if (this.webView != null) {
            this.webView.loadData(data, mimeType, encoding);
        }
    }

    @Override
    public final void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        if (this.webView != null) {
            this.webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        }
    }

    @Override
    public final void loadUrl(String url) {
        if (this.webView != null) {
            this.webView.loadUrl(url);
        }
    }

    @Override
    public final void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        if (this.webView != null) {
            this.webView.loadUrl(url, additionalHttpHeaders);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        // Order: View first, then the inner view, then the WelmeDor setup, then the proxy.
        super.onAttachedToWindow();
        this.onAttachedToWindow_inner();
        // With WelmeDor on, platform overscroll and both platform scroll bars are turned off, and
        // welmeDorHelper draws its own bars in dispatchDraw. setOverScrollMode also forwards to
        // the inner view. Any exception is swallowed so the proxy is still notified.
        try {
            if (this.webViewProxy != null && this.webViewProxy.isWelmeDorEnabled()) {
                this.setOverScrollMode(OVER_SCROLL_NEVER);
                this.setHorizontalScrollBarEnabled(false);
                this.setVerticalScrollBarEnabled(false);
            }
        } catch (Exception ignored) {
        }
        if (this.webViewProxy != null) {
            this.webViewProxy.onAttachedToWindow();
        }
    }

    @Override
    public final void onAttachedToWindow_inner() {
        if (this.webView != null) {
            this.webView.onAttachedToWindow_inner();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        // No superclass call here: only the inner view and then the proxy see the new
        // configuration.
        this.onConfigurationChanged_inner(newConfig);
        if (this.webViewProxy != null) {
            this.webViewProxy.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public final void onConfigurationChanged_inner(Configuration newConfig) {
        if (this.webView != null) {
            this.webView.onConfigurationChanged_inner(newConfig);
        }
    }

    @Override
    public final InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // The proxy creates the connection when present. Otherwise super_onCreateInputConnection
        // asks the inner view and falls back to the superclass.
        if (this.webViewProxy != null) {
            return this.webViewProxy.onCreateInputConnection(outAttrs);
        }
        return this.super_onCreateInputConnection(outAttrs);
    }

    @Override
    public final InputConnection onCreateInputConnection_inner(EditorInfo outAttrs) {
        if (this.webView != null) {
            return this.webView.onCreateInputConnection_inner(outAttrs);
        }
        return null;
    }

    @Override
    public final void onDetachedFromWindow() {
        // Detach follows the same superclass, inner, proxy order as attach. It does not undo the
        // WelmeDor scroll bar changes.
        super.onDetachedFromWindow();
        this.onDetachedFromWindow_inner();
        if (this.webViewProxy != null) {
            this.webViewProxy.onDetachedFromWindow();
        }
    }

    @Override
    public final void onDetachedFromWindow_inner() {
        if (this.webView != null) {
            this.webView.onDetachedFromWindow_inner();
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Either the proxy draws or the inner view does; without an inner view nothing is drawn.
        if (this.webViewProxy != null) {
            this.webViewProxy.onDraw(canvas);
        } else {
            this.super_onDraw(canvas);
        }
    }

    @Override
    public final void onDraw_inner(Canvas canvas) {
        if (this.webView != null) {
            this.webView.onDraw_inner(canvas);
        }
    }

    @Override
    public final void onFinishTemporaryDetach() {
        // Lifecycle hooks of this shape run the superclass, then the inner view, then the proxy.
        super.onFinishTemporaryDetach();
        this.onFinishTemporaryDetach_inner();
        if (this.webViewProxy != null) {
            this.webViewProxy.onFinishTemporaryDetach();
        }
    }

    @Override
    public final void onFinishTemporaryDetach_inner() {
        if (this.webView != null) {
            this.webView.onFinishTemporaryDetach_inner();
        }
    }

    @Override
    public final void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // Superclass first so the framework's focus state is updated before the inner view and the
        // proxy react.
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        this.onFocusChanged_inner(focused, direction, previouslyFocusedRect);
        if (this.webViewProxy != null) {
            this.webViewProxy.onFocusChanged(focused, direction, previouslyFocusedRect);
        }
    }

    @Override
    public final void onFocusChanged_inner(boolean focused, int direction, Rect previouslyFocusedRect) {
        if (this.webView != null) {
            this.webView.onFocusChanged_inner(focused, direction, previouslyFocusedRect);
        }
    }

    @Override
    public final boolean onGenericMotionEvent(MotionEvent event) {
        if (this.webViewProxy != null) {
            return this.webViewProxy.onGenericMotionEvent(event);
        }
        return this.onGenericMotionEvent_inner(event);
    }

    @Override
    public final boolean onGenericMotionEvent_inner(MotionEvent event) {
        if (this.webView != null) {
            return this.webView.onGenericMotionEvent_inner(event);
        }
        return false;
    }

    @Override
    public final boolean onHoverEvent(MotionEvent event) {
        if (this.webViewProxy != null) {
            return this.webViewProxy.onHoverEvent(event);
        }
        return this.onHoverEvent_inner(event);
    }

    @Override
    public final boolean onHoverEvent_inner(MotionEvent event) {
        if (this.webView != null) {
            return this.webView.onHoverEvent_inner(event);
        }
        return false;
    }

    @Override
    public final void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        // Accessibility events and node info go to the superclass and then the inner view; the
        // proxy is not involved.
        super.onInitializeAccessibilityEvent(event);
        this.onInitializeAccessibilityEvent_inner(event);
    }

    @Override
    public final void onInitializeAccessibilityEvent_inner(AccessibilityEvent event) {
        if (this.webView != null) {
            this.webView.onInitializeAccessibilityEvent_inner(event);
        }
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        this.onInitializeAccessibilityNodeInfo_inner(info);
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo_inner(AccessibilityNodeInfo info) {
        if (this.webView != null) {
            this.webView.onInitializeAccessibilityNodeInfo_inner(info);
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (this.webViewProxy != null) {
            return this.webViewProxy.onKeyDown(keyCode, event);
        }
        return this.onKeyDown_inner(keyCode, event);
    }

    @Override
    public final boolean onKeyDown_inner(int keyCode, KeyEvent event) {
        if (this.webView != null) {
            return this.webView.onKeyDown_inner(keyCode, event);
        }
        return false;
    }

    @Override
    public final boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        if (this.webViewProxy != null) {
            return this.webViewProxy.onKeyMultiple(keyCode, repeatCount, event);
        }
        return this.onKeyMultiple_inner(keyCode, repeatCount, event);
    }

    @Override
    public final boolean onKeyMultiple_inner(int arg4, int arg5, KeyEvent arg6) {
        if (this.webView != null) {
            return this.webView.onKeyMultiple_inner(arg4, arg5, arg6);
        }
        return false;
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        if (this.webViewProxy != null) {
            return this.webViewProxy.onKeyUp(keyCode, event);
        }
        return this.onKeyUp_inner(keyCode, event);
    }

    @Override
    public final boolean onKeyUp_inner(int keyCode, KeyEvent event) {
        if (this.webView != null) {
            return this.webView.onKeyUp_inner(keyCode, event);
        }
        return false;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Superclass measurement runs first and the inner view's pass after, so a measured size
        // the inner view sets overrides the superclass one.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.onMeasure_inner(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public final void onMeasure_inner(int widthMeasureSpec, int heightMeasureSpec) {
        if (this.webView != null) {
            this.webView.onMeasure_inner(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public final void onOverScrolled(int scrollX, int scrollY, final boolean clampedX, final boolean clampedY) {
        // Only the inner view is told; there is no superclass call and the proxy is not notified.
        this.onOverScrolled_inner(scrollX, scrollY, clampedX, clampedY);
    }

    @Override
    public final void onOverScrolled_inner(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        if (this.webView != null) {
            this.webView.onOverScrolled_inner(scrollX, scrollY, clampedX, clampedY);
        }
    }

    @Override
    public final void onPause() {
        // onPause and onResume only reach the inner view; the layout's own state and the proxy are
        // untouched.
        if (this.webView != null) {
            this.webView.onPause();
        }
    }

    @Override
    public final void onResume() {
        if (this.webView != null) {
            this.webView.onResume();
        }
    }

    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        // With a proxy, neither View nor the inner view is called from here; without one,
        // super_onScrollChanged calls both.
        if (this.webViewProxy != null) {
            this.webViewProxy.onScrollChanged(l, t, oldl, oldt);
        } else {
            this.super_onScrollChanged(l, t, oldl, oldt);
        }
    }

    @Override
    public final void onScrollChanged_inner(int l, int t, int oldl, int oldt) {
        if (this.webView != null) {
            this.webView.onScrollChanged_inner(l, t, oldl, oldt);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int ow, int oh) {
        // Size changes use the superclass, inner, proxy order.
        super.onSizeChanged(w, h, ow, oh);
        this.onSizeChanged_inner(w, h, ow, oh);
        if (this.webViewProxy != null) {
            this.webViewProxy.onSizeChanged(w, h, ow, oh);
        }
    }

    @Override
    public final void onSizeChanged_inner(int w, int h, int ow, int oh) {
        if (this.webView != null) {
            this.webView.onSizeChanged_inner(w, h, ow, oh);
        }
    }

    @Override
    public final void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        this.onStartTemporaryDetach_inner();
        if (this.webViewProxy != null) {
            this.webViewProxy.onStartTemporaryDetach();
        }
    }

    @Override
    public final void onStartTemporaryDetach_inner() {
        if (this.webView != null) {
            this.webView.onStartTemporaryDetach_inner();
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Read once before any rewrite, so the reset check below still sees CANCEL even after
        // setAction has turned the event into UP.
        int actionMaskedCode = event.getActionMasked();
        ScrollGuard guard = this.scrollState;
        // When the brands panel is enabled and verticalNegEnabled has been cleared by a clamped
        // overscroll, a CANCEL is delivered as UP, so the receivers below see the gesture end as a
        // release rather than an abort.
        if (actionMaskedCode == MotionEvent.ACTION_CANCEL && this.webViewProxy != null && this.webViewProxy.isBrandsPanelEnabled() && !guard.verticalNegEnabled) {
            event.setAction(MotionEvent.ACTION_UP);
        }
        // Each gesture starts and ends with all four direction flags true, nothing pending,
        // directions 0 and streak 0, so blocking decided in one gesture does not carry into the
        // next.
        if (actionMaskedCode == MotionEvent.ACTION_DOWN || actionMaskedCode == MotionEvent.ACTION_UP || actionMaskedCode == MotionEvent.ACTION_CANCEL) {
            guard.verticalPosEnabled = guard.verticalNegEnabled = guard.horizontalPosEnabled = guard.horizontalNegEnabled = true;
            guard.verticalPending = guard.horizontalPending = false;
            guard.verticalDirection = guard.horizontalDirection = 0;
            guard.streak = 0;
        }
        // welmeDorHelper gets first look. If it consumes the event, the normal receivers do not
        // see it, except on DOWN, where they get a copy followed by a synthetic CANCEL, and true
        // is returned either way.
        if (this.webViewProxy != null && this.webViewProxy.isWelmeDorEnabled()) {
            if (this.welmeDorHelper.handleTouchEvent(event)) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    // Copies made with obtain keep the caller's event unchanged. The cancel copy
                    // keeps the original coordinates and time.
                    MotionEvent down = MotionEvent.obtain(event);
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    if (this.webViewProxy != null) {
                        this.webViewProxy.onTouchEvent(down);
                        this.webViewProxy.onTouchEvent(cancel);
                    } else {
                        this.onTouchEvent_inner(down);
                        this.onTouchEvent_inner(cancel);
                    }
                }
                return true;
            }
        }
        // Normal path: the proxy when set, else the inner view, which yields false when absent.
        if (this.webViewProxy != null) {
            return this.webViewProxy.onTouchEvent(event);
        }
        return this.onTouchEvent_inner(event);
    }

    @Override
    public final boolean onTouchEvent_inner(MotionEvent event) {
        if (this.webView != null) {
            return this.webView.onTouchEvent_inner(event);
        }
        return false;
    }

    @Override
    public final boolean onTrackballEvent(MotionEvent event) {
        if (this.webViewProxy != null) {
            return this.webViewProxy.onTrackballEvent(event);
        }
        return this.onTrackballEvent_inner(event);
    }

    @Override
    public final boolean onTrackballEvent_inner(MotionEvent event) {
        if (this.webView != null) {
            return this.webView.onTrackballEvent_inner(event);
        }
        return false;
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        this.onVisibilityChanged_inner(changedView, visibility);
        if (this.webViewProxy != null) {
            this.webViewProxy.onVisibilityChanged(changedView, visibility);
        }
    }

    @Override
    public final void onVisibilityChanged_inner(View changedView, int visibility) {
        if (this.webView != null) {
            this.webView.onVisibilityChanged_inner(changedView, visibility);
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        this.onWindowFocusChanged_inner(hasWindowFocus);
        if (this.webViewProxy != null) {
            this.webViewProxy.onWindowFocusChanged(hasWindowFocus);
        }
    }

    @Override
    public final void onWindowFocusChanged_inner(boolean hasWindowFocus) {
        if (this.webView != null) {
            this.webView.onWindowFocusChanged_inner(hasWindowFocus);
        }
    }

    @Override
    public final void onWindowVisibilityChanged(int visibility) {
        this.onWindowVisibilityChanged_inner(visibility);
        super.onWindowVisibilityChanged(visibility);
        if (this.webViewProxy != null) {
            this.webViewProxy.onWindowVisibilityChanged(visibility);
        }
    }

    @Override
    public final void onWindowVisibilityChanged_inner(int visibility) {
        if (this.webView != null) {
            this.webView.onWindowVisibilityChanged_inner(visibility);
        }
    }

    @Override
    public final boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Reruns View's clamp arithmetic only to learn which axis hit a limit and to record that
        // in ScrollGuard. The real scroll still happens in the proxy or View, with max overscroll
        // zeroed wherever overscroll is not allowed.
        int overscrollMode = this.getOverScrollMode();
        // The horizontal extent comes from View, because there is no override, while the ranges
        // and the vertical extent come from the inner view. Without an inner view the ranges are
        // -1, so both flags are false.
        boolean canScrollHorizontal = this.computeHorizontalScrollRange_inner() > this.computeHorizontalScrollExtent();
        boolean canScrollVertical = this.computeVerticalScrollRange_inner() > this.computeVerticalScrollExtent_inner();
        // Overscroll is allowed in ALWAYS mode, or in IF_CONTENT_SCROLLS mode when range exceeds
        // extent; NEVER disallows it.
        boolean overScrollY = overscrollMode == OVER_SCROLL_ALWAYS || (overscrollMode == OVER_SCROLL_IF_CONTENT_SCROLLS && canScrollVertical);
        boolean overScrollX = overscrollMode == OVER_SCROLL_ALWAYS || (overscrollMode == OVER_SCROLL_IF_CONTENT_SCROLLS && canScrollHorizontal);
        int newScrollX = scrollX + deltaX;
        if (!overScrollX) {
            maxOverScrollX = 0;
        }
        int newScrollY = scrollY + deltaY;
        if (!overScrollY) {
            maxOverScrollY = 0;
        }
        // Bounds are [-max, range + max]. Example: scrollRangeY 1000 with overscroll disallowed
        // (max 0), scrollY 990 and deltaY 20 gives 1010 > 1000, so clampedY is true and
        // updateScrollState(deltaX, 20, false, true) runs.
        int left = -maxOverScrollX;
        int right = scrollRangeX + maxOverScrollX;
        boolean clampedX = newScrollX > right || newScrollX < left;
        int top = -maxOverScrollY;
        int bottom = scrollRangeY + maxOverScrollY;
        boolean clampedY = newScrollY > bottom || newScrollY < top;
        // Moves that stay within bounds leave ScrollGuard untouched.
        if (clampedX || clampedY) {
            this.scrollState.updateScrollState(deltaX, deltaY, clampedX, clampedY);
        }
        // Receives the possibly zeroed max values, not the ones passed in.
        if (this.webViewProxy != null) {
            return this.webViewProxy.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
        }
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    @Override
    public final boolean overlayHorizontalScrollbar() {
        if (this.webView != null) {
            return this.webView.overlayHorizontalScrollbar();
        }
        return false;
    }

    @Override
    public final boolean overlayVerticalScrollbar() {
        if (this.webView != null) {
            return this.webView.overlayVerticalScrollbar();
        }
        return false;
    }

    @Override
    public final boolean pageDown(boolean bottom) {
        if (this.webView != null) {
            return this.webView.pageDown(bottom);
        }
        return false;
    }

    @Override
    public final boolean pageUp(boolean top) {
        if (this.webView != null) {
            return this.webView.pageUp(top);
        }
        return false;
    }

    @Override
    public final void pauseTimers() {
        if (this.webView != null) {
            this.webView.pauseTimers();
        }
    }

    @Override
    public final boolean performAccessibilityAction(int action, Bundle arguments) {
        // Skips the superclass entirely: without an inner view every action reports false.
        // PrivateAccess.super_performAccessibilityAction reaches the View behaviour.
        return this.performAccessibilityAction_inner(action, arguments);
    }

    @Override
    public final boolean performAccessibilityAction_inner(int arg3, Bundle arg4) {
        if (this.webView != null) {
            return this.webView.performAccessibilityAction_inner(arg3, arg4);
        }
        return false;
    }

    @Override
    public final boolean performLongClick() {
        // Long clicks go only to the inner view. No long-click listener on this layout is invoked
        // from here.
        return this.performLongClick_inner();
    }

    @Override
    public final boolean performLongClick_inner() {
        if (this.webView != null) {
            return this.webView.performLongClick_inner();
        }
        return false;
    }

    @Override
    public final void postUrl(String url, byte[] arg3) {
        if (this.webView != null) {
            this.webView.postUrl(url, arg3);
        }
    }

    @Override
    public final void reload() {
        if (this.webView != null) {
            this.webView.reload();
        }
    }

    @Override
    public final void removeJavascriptInterface(String name) {
        if (this.webView != null) {
            this.webView.removeJavascriptInterface(name);
        }
    }

    @Override
    public final boolean requestChildRectangleOnScreen(View child, Rect rect, boolean immediate) {
        return this.requestChildRectangleOnScreen_inner(child, rect, immediate);
    }

    @Override
    public final boolean requestChildRectangleOnScreen_inner(View child, Rect rect, boolean immediate) {
        if (this.webView != null) {
            return this.webView.requestChildRectangleOnScreen_inner(child, rect, immediate);
        }
        return false;
    }

    @Override
    public final boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        // Focus requests go only to the inner view; without one this returns false and the layout
        // itself does not take focus through this call.
        return this.requestFocus_inner(direction, previouslyFocusedRect);
    }

    @Override
    public final void requestFocusNodeHref(Message hrefMsg) {
        if (this.webView != null) {
            this.webView.requestFocusNodeHref(hrefMsg);
        }
    }

    @Override
    public final boolean requestFocus_inner(int direction, Rect previouslyFocusedRect) {
        if (this.webView != null) {
            return this.webView.requestFocus_inner(direction, previouslyFocusedRect);
        }
        return false;
    }

    @Override
    public final void requestImageRef(Message msg) {
        if (this.webView != null) {
            this.webView.requestImageRef(msg);
        }
    }

    @Override
    public final boolean restorePicture(Bundle b, File path) {
        if (this.webView != null) {
            return this.webView.restorePicture(b, path);
        }
        return false;
    }

    @Override
    public final IWebBackForwardList restoreState(Bundle arg3) {
        if (this.webView != null) {
            return this.webView.restoreState(arg3);
        }
        return null;
    }

    @Override
    public final void resumeTimers() {
        if (this.webView != null) {
            this.webView.resumeTimers();
        }
    }

    @Override
    public final void savePassword(String host, String username, String password) {
        if (this.webView != null) {
            this.webView.savePassword(host, username, password);
        }
    }

    @Override
    public final boolean savePicture(Bundle b, File dest) {
        if (this.webView != null) {
            return this.webView.savePicture(b, dest);
        }
        return false;
    }

    @Override
    public final IWebBackForwardList saveState(Bundle outState) {
        if (this.webView != null) {
            return this.webView.saveState(outState);
        }
        return null;
    }

    @Override
    public final void saveWebArchive(String filename) {
        if (this.webView != null) {
            this.webView.saveWebArchive(filename);
        }
    }

    @Override
    public final void saveWebArchive(String arg2, boolean autoname, ValueCallback<String> arg4) {
        if (this.webView != null) {
            this.webView.saveWebArchive(arg2, autoname, arg4);
        }
    }

    @Override
    public final void setBackgroundColor(int color) {
        // The layout's own background is never set here; only the inner view receives the color.
        this.setBackgroundColor_inner(color);
    }

    @Override
    public final void setBackgroundColor_inner(int color) {
        if (this.webView != null) {
            this.webView.setBackgroundColor_inner(color);
        }
    }

    @Override
    public final void setCertificate(SslCertificate certificate) {
        if (this.webView != null) {
            this.webView.setCertificate(certificate);
        }
    }

    @Override
    public final void setDownloadListener(IDownloadListener listener) {
        if (this.webView != null) {
            this.webView.setDownloadListener(listener);
        }
    }

    @Override
    public final void setFindListener(IWebView.FindListener listener) {
        if (this.webView != null) {
            this.webView.setFindListener(listener);
        }
    }

    @Override
    public final void setHorizontalScrollbarOverlay(boolean overlay) {
        if (this.webView != null) {
            this.webView.setHorizontalScrollbarOverlay(overlay);
        }
    }

    @Override
    public final void setHttpAuthUsernamePassword(String host, String realm, String username, String password) {
        if (this.webView != null) {
            this.webView.setHttpAuthUsernamePassword(host, realm, username, password);
        }
    }

    @Override
    public final void setInitialScale(int scaleInPercent) {
        if (this.webView != null) {
            this.webView.setInitialScale(scaleInPercent);
        }
    }

    @Override
    public final void setLayerType(int layerType, Paint paint) {
        // The superclass layer type is set before the inner view's, whereas setScrollBarStyle uses
        // the opposite order.
        super.setLayerType(layerType, paint);
        this.setLayerType_inner(layerType, paint);
    }

    @Override
    public final void setLayerType_inner(int layerType, Paint paint) {
        if (this.webView != null) {
            this.webView.setLayerType_inner(layerType, paint);
        }
    }

    @Override
    public final void setLayoutParams(ViewGroup.LayoutParams params) {
        // The superclass keeps the params for layout, and the inner view receives the same object
        // afterwards.
        super.setLayoutParams(params);
        this.setLayoutParams_inner(params);
    }

    @Override
    public final void setLayoutParams_inner(ViewGroup.LayoutParams params) {
        if (this.webView != null) {
            this.webView.setLayoutParams_inner(params);
        }
    }

    @Override
    public final void setMapTrackballToArrowKeys(boolean setMap) {
        if (this.webView != null) {
            this.webView.setMapTrackballToArrowKeys(setMap);
        }
    }

    @Override
    public final void setNetworkAvailable(boolean networkUp) {
        if (this.webView != null) {
            this.webView.setNetworkAvailable(networkUp);
        }
    }

    @Override
    public final void setOverScrollMode(int mode) {
        // Also runs from onAttachedToWindow when WelmeDor is enabled; the inner view always gets
        // the same mode as the layout.
        super.setOverScrollMode(mode);
        this.setOverScrollMode_inner(mode);
    }

    @Override
    public final void setOverScrollMode_inner(int mode) {
        if (this.webView != null) {
            this.webView.setOverScrollMode_inner(mode);
        }
    }

    @Override
    public final void setPictureListener(IWebView.PictureListener listener) {
        if (this.webView != null) {
            this.webView.setPictureListener(listener);
        }
    }

    @Override
    public final void setScrollBarStyle(int style) {
        // The inner view is updated first, then the superclass.
        this.setScrollBarStyle_inner(style);
        super.setScrollBarStyle(style);
    }

    @Override
    public final void setScrollBarStyle_inner(int style) {
        if (this.webView != null) {
            this.webView.setScrollBarStyle_inner(style);
        }
    }

    @Override
    public final void setVerticalScrollbarOverlay(boolean overlay) {
        if (this.webView != null) {
            this.webView.setVerticalScrollbarOverlay(overlay);
        }
    }

    @Override
    public final void setVisibility(int visibility) {
        // Visibility is mirrored onto the proxy's container view, and the call is skipped when
        // that view already matches.
        super.setVisibility(visibility);
        // The proxy is read through its IWebViewUser type, which provides getContainerView.
        IWebViewUser user = this.webViewProxy;
        if (user != null) {
            View containerView = user.getContainerView();
            if (containerView != null) {
                if (containerView.getVisibility() != visibility) {
                    containerView.setVisibility(visibility);
                }
            }
        }
    }

    @Override
    public final void setWebChromeClient(final IWebChromeClient client) {
        // Without an inner view the call is dropped, so a client set before webView exists is
        // never installed.
        if (this.webView == null) {
            return;
        }
        if (client != null) {
            // Wraps a non-null client so that every callback passes straight through except
            // onCreateWindow, which substitutes this layout and a transport holder. A null client
            // is passed on as null, without a wrapper.
            this.webView.setWebChromeClient(new IWebChromeClient() {
                @Override
                public final Bitmap getDefaultVideoPoster() {
                    return client.getDefaultVideoPoster();
                }

                @Override
                public final View getVideoLoadingProgressView() {
                    return client.getVideoLoadingProgressView();
                }

                @Override
                public final void getVisitedHistory(ValueCallback<String[]> arg2) {
                    client.getVisitedHistory(arg2);
                }

                @Override
                public final void onCloseWindow(IWebView arg2) {
                    client.onCloseWindow(arg2);
                }

                @Override
                public final void onConsoleMessage(String message, int lineNumber, String sourceID) {
                    client.onConsoleMessage(message, lineNumber, sourceID);
                }

                @Override
                public final boolean onConsoleMessage(IConsoleMessage consoleMessage) {
                    return client.onConsoleMessage(consoleMessage);
                }

                @Override
                public final boolean onCreateWindow(IWebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                    // Reads the field once so the null check and obtainMessage use the same
                    // handler. If there is none, before setup or after destroy, the window request
                    // is declined with false.
                    Handler mainHandler = handler;
                    if (mainHandler != null) {
                        // Wrap the caller's transport so it receives the inner web view
                        IWebView.WebViewTransport transport = (IWebView.WebViewTransport) resultMsg.obj;
                        // resultMsg.obj must be a WebViewTransport, or the cast above throws. The
                        // holder keeps that transport and the original message, and the client
                        // gets a new message with what 100 and the holder as obj, targeted at
                        // handler, plus this layout in place of the inner view.
                        WebViewTransportHolder holder = new WebViewTransportHolder();
                        holder.delegate = transport;
                        holder.message = resultMsg;
                        return client.onCreateWindow(WebViewV5.this, isDialog, isUserGesture, mainHandler.obtainMessage(100, holder));
                    }
                    return false;
                }

                @Override
                public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, IWebStorage.QuotaUpdater arg8) {
                    client.onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota, arg8);
                }

                @Override
                public final void onGeolocationPermissionsHidePrompt() {
                    client.onGeolocationPermissionsHidePrompt();
                }

                @Override
                public final void onGeolocationPermissionsShowPrompt(String origin, IGeolocationPermissions.Callback callback) {
                    client.onGeolocationPermissionsShowPrompt(origin, callback);
                }

                @Override
                public final void onHideCustomView() {
                    client.onHideCustomView();
                }

                @Override
                public final boolean onJsAlert(IWebView arg2, String url, String message, IJsResult arg4) {
                    return client.onJsAlert(arg2, url, message, arg4);
                }

                @Override
                public final boolean onJsBeforeUnload(IWebView arg2, String url, String message, IJsResult arg4) {
                    return client.onJsBeforeUnload(arg2, url, message, arg4);
                }

                @Override
                public final boolean onJsConfirm(IWebView arg2, String url, String message, IJsResult arg4) {
                    return client.onJsConfirm(arg2, url, message, arg4);
                }

                @Override
                public final boolean onJsPrompt(IWebView arg2, String url, String message, String defaultValue, IJsPromptResult arg5) {
                    return client.onJsPrompt(arg2, url, message, defaultValue, arg5);
                }

                @Override
                public final boolean onJsTimeout() {
                    return client.onJsTimeout();
                }

                @Override
                public final void onPermissionRequest(IPermissionRequest arg2) {
                    client.onPermissionRequest(arg2);
                }

                @Override
                public final void onPermissionRequestCanceled(IPermissionRequest arg2) {
                    client.onPermissionRequestCanceled(arg2);
                }

                @Override
                public final void onProgressChanged(IWebView arg2, int newProgress) {
                    client.onProgressChanged(arg2, newProgress);
                }

                @Override
                public final void onReachedMaxAppCacheSize(long requiredStorage, long quota, IWebStorage.QuotaUpdater arg6) {
                    client.onReachedMaxAppCacheSize(requiredStorage, quota, arg6);
                }

                @Override
                public final void onReceivedIcon(IWebView arg2, Bitmap icon) {
                    client.onReceivedIcon(arg2, icon);
                }

                @Override
                public final void onReceivedTitle(IWebView arg2, String title) {
                    client.onReceivedTitle(arg2, title);
                }

                @Override
                public final void onReceivedTouchIconUrl(IWebView arg2, String url, boolean precomposed) {
                    client.onReceivedTouchIconUrl(arg2, url, precomposed);
                }

                @Override
                public final void onRequestFocus(IWebView arg2) {
                    client.onRequestFocus(arg2);
                }

                @Override
                public final void onShowCustomView(View view, IWebChromeClient.CustomViewCallback callback) {
                    client.onShowCustomView(view, callback);
                }

                @Override
                public final boolean onShowFileChooser(IWebView webView, ValueCallback<Uri[]> filePathCallback, IWebChromeClient.FileChooserParams fileChooserParams) {
                    return client.onShowFileChooser(webView, filePathCallback, fileChooserParams);
                }

                @Override
                public final void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                    client.openFileChooser(uploadMsg, acceptType, capture);
                }

                @Override
                public final void setupAutoFill(Message msg) {
                    client.setupAutoFill(msg);
                }
            });
        } else {
            this.webView.setWebChromeClient(null);
        }
    }

    @Override
    public final void setWebViewClient(IWebViewClient client) {
        if (this.webView == null) {
            return;
        }
        // The client is passed through unwrapped, unlike the chrome client.
        this.webView.setWebViewClient(client);
    }

    @Override
    public final void setWebViewProxy(IWebViewProxy proxy) {
        // Replaces the proxy and builds a fresh welmeDorHelper with scroll bar drawables for it.
        // Paths that check isWelmeDorEnabled dereference the helper, so this method, rather than a
        // direct field write, is the way to install a proxy.
        this.webViewProxy = proxy;
        this.welmeDorHelper = WelmeDorHelper.create(this, proxy);
        this.welmeDorHelper.scrollbarDrawables = new WebViewScrollbarDrawables(proxy, this.getContext());
    }

    @Override
    public final boolean shouldDelayChildPressedState() {
        // Returns false without an inner view; the superclass answer is never consulted.
        return this.shouldDelayChildPressedState_inner();
    }

    @Override
    public final boolean shouldDelayChildPressedState_inner() {
        if (this.webView != null) {
            return this.webView.shouldDelayChildPressedState_inner();
        }
        return false;
    }

    @Override
    public final boolean showFindDialog(String text, boolean showIme) {
        if (this.webView != null) {
            // No find dialog without an inner view; false is returned.
            return this.webView.showFindDialog(text, showIme);
        }
        return false;
    }

    @Override
    public final void stopLoading() {
        if (this.webView != null) {
            this.webView.stopLoading();
        }
    }

    @Override
    public final void zoomBy(float zoomFactor) {
        // zoomBy has no return value, so a missing inner view cannot be detected by the caller.
        if (this.webView != null) {
            this.webView.zoomBy(zoomFactor);
        }
    }

    @Override
    public final boolean zoomIn() {
        if (this.webView != null) {
            return this.webView.zoomIn();
        }
        return false;
    }

    @Override
    public final boolean zoomOut() {
        if (this.webView != null) {
            return this.webView.zoomOut();
        }
        return false;
    }

    @Override
    public final boolean awakenScrollBars(int duration) {
        // With WelmeDor on, welmeDorHelper is asked to show its bars with invalidate true, and
        // false is returned whatever the helper does. Otherwise View handles it.
        if (this.webViewProxy != null && this.webViewProxy.isWelmeDorEnabled()) {
            this.welmeDorHelper.awakenScrollBars(duration, true);
            return false;
        }
        return super.awakenScrollBars(duration);
    }

    @Override
    public final boolean awakenScrollBars(int i, boolean invalidate) {
        // Same as the single-argument form but passes the caller's invalidate flag through. It
        // also returns false in WelmeDor mode.
        if (this.webViewProxy != null && this.webViewProxy.isWelmeDorEnabled()) {
            this.welmeDorHelper.awakenScrollBars(i, invalidate);
            return false;
        }
        return super.awakenScrollBars(i, invalidate);
    }
}
