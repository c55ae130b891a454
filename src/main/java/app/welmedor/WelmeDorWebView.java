/*
 * Routes a WebView's callbacks to an optional IWebViewProxy. Key, touch, generic-motion, hover,
 * trackball, draw, input-connection and scroll-change callbacks go to the proxy instead of the
 * WebView when one is set. Lifecycle, focus, size, visibility and configuration callbacks run the
 * WebView handler first and then notify the proxy. The proxy reaches the WebView's own behaviour
 * through the super_ methods. A ScrollGuard in gestureState links onTouchEvent and overScrollBy:
 * touch handling re-arms it at gesture boundaries, and overScrollBy reports each out-of-range
 * scroll to it.
 */
package app.welmedor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.WebView;

import com.vivo.v5.compat.IViewSupperCaller;
import com.vivo.v5.compat.IWebViewProxy;

import webview.ScrollGuard;
import webview.scrollbar.WelmeDorHelper;

/**
 * WebView that hands most input, drawing and lifecycle callbacks to an optional proxy. When proxy
 * is null, every overridden method behaves like a plain WebView. When the proxy reports free
 * scroll as enabled, WelmeDorHelper takes over the scroll bars and the first look at touch
 * events.
 */
public final class WelmeDorWebView extends WebView implements IViewSupperCaller {
    /**
     * Null means plain WebView behaviour. destroy sets it back to null after tearing it down, so
     * callbacks arriving later no longer reach it.
     */
    public IWebViewProxy proxy;
    /**
     * Consulted only while proxy reports isWelmeDorEnabled, for awakening and drawing scroll bars
     * and for the first pass over touch events.
     */
    public WelmeDorHelper welmeDor;
    /**
     * Shared per-gesture state: onTouchEvent re-arms it and overScrollBy reports clamped scrolls
     * into it. Both dereference it without a null check, so it has to be assigned before the first
     * touch or scroll reaches the view.
     */
    public ScrollGuard gestureState;

    @Override
    public boolean awakenScrollBars() {
        // With no proxy or WelmeDor mode off this is the platform default; otherwise the start
        // delay 420 goes through the one-argument overload below to the helper.
        if (proxy == null || !proxy.isWelmeDorEnabled()) {
            return super.awakenScrollBars();
        }
        return awakenScrollBars(420);
    }

    /**
     * This and the other compute*Scroll* overrides only forward to WebView; the proxy has no hook
     * into the scroll metrics that overScrollBy reads.
     */
    @Override
    public int computeHorizontalScrollOffset() {
        return super.computeHorizontalScrollOffset();
    }

    @Override
    public int computeHorizontalScrollRange() {
        return super.computeHorizontalScrollRange();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Additive rather than replacing: the WebView's own computeScroll always runs, then the
        // proxy's if one is set.
        if (proxy != null) proxy.computeScroll();
    }

    @Override
    public int computeVerticalScrollExtent() {
        return super.computeVerticalScrollExtent();
    }

    @Override
    public int computeVerticalScrollOffset() {
        return super.computeVerticalScrollOffset();
    }

    @Override
    public int computeVerticalScrollRange() {
        return super.computeVerticalScrollRange();
    }

    @Override
    public void destroy() {
        // The proxy is torn down before the WebView itself is destroyed, and clearing the field
        // makes every later override take the plain WebView path.
        if (proxy != null) {
            proxy.destroy();
            proxy = null;
        }
        super.destroy();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // In free-scroll mode the helper's scroll bars are drawn before proxy.dispatchDraw, so
        // anything the proxy draws afterwards ends up on top of them. welmeDor must be set
        // whenever free scroll is enabled.
        if (proxy == null) {
            super.dispatchDraw(canvas);
        } else {
            if (proxy.isWelmeDorEnabled()) {
                welmeDor.drawScrollBars(canvas);
            }
            proxy.dispatchDraw(canvas);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Methods of this shape replace the WebView handler entirely when a proxy is set; the
        // WebView handler then runs only if the proxy calls the matching super_ method.
        return (proxy == null) ? super.dispatchKeyEvent(event) : proxy.dispatchKeyEvent(event);
    }

    @Override
    public AccessibilityNodeProvider getAccessibilityNodeProvider() {
        return super.getAccessibilityNodeProvider();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The catch keeps an exception from these setters from ending the attach early, so
        // proxy.onAttachedToWindow below still runs.
        try {
            if (proxy != null && proxy.isWelmeDorEnabled()) {
                // With OVER_SCROLL_NEVER, overScrollBy below zeroes both overscroll margins, so
                // any scroll past the content edges is reported to gestureState as clamped; the
                // platform bars are switched off because the helper draws its own.
                super.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
                setHorizontalScrollBarEnabled(false);
                setVerticalScrollBarEnabled(false);
            }
        } catch (Exception ignored) {
        }
        if (proxy != null) {
            proxy.onAttachedToWindow();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (proxy != null) proxy.onConfigurationChanged(newConfig);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        return (proxy == null) ? super.onCreateInputConnection(outAttrs) : proxy.onCreateInputConnection(outAttrs);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (proxy != null) {
            proxy.onDetachedFromWindow();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (proxy == null) {
            super.onDraw(canvas);
        } else {
            // With a proxy set, the WebView's onDraw runs only if the proxy calls super_onDraw.
            proxy.onDraw(canvas);
        }
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        if (proxy != null) proxy.onFinishTemporaryDetach();
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (proxy != null) proxy.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return (proxy == null) ? super.onGenericMotionEvent(event) : proxy.onGenericMotionEvent(event);
    }

    @Override
    public boolean onHoverEvent(MotionEvent event) {
        return (proxy == null) ? super.onHoverEvent(event) : proxy.onHoverEvent(event);
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return (proxy == null) ? super.onKeyDown(keyCode, event) : proxy.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        return (proxy == null) ? super.onKeyMultiple(keyCode, repeatCount, event) : proxy.onKeyMultiple(keyCode, repeatCount, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return (proxy == null) ? super.onKeyUp(keyCode, event) : proxy.onKeyUp(keyCode, event);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (proxy == null) {
            super.onScrollChanged(l, t, oldl, oldt);
        } else {
            proxy.onScrollChanged(l, t, oldl, oldt);
        }

    }

    @Override
    public void onSizeChanged(int w, int h, int ow, int oh) {
        // Like the other notification callbacks below, the WebView always sees the change first
        // and the proxy is told afterwards.
        super.onSizeChanged(w, h, ow, oh);
        if (proxy == null) return;
        proxy.onSizeChanged(w, h, ow, oh);
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        if (proxy == null) return;
        proxy.onStartTemporaryDetach();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getActionMasked();
        ScrollGuard g = gestureState;

        // In brands-panel mode a cancel becomes an up when verticalNegEnabled is false, so later
        // handlers see a release rather than an abort. Only the event changes: the local action
        // still holds ACTION_CANCEL, so the reset below still runs for this event.
        if (action == MotionEvent.ACTION_CANCEL
                && proxy != null && proxy.isBrandsPanelEnabled()) {
            // This reads verticalNegEnabled before the reset below sets it back to true, so it sees the
            // value left by the previous events of this gesture.
            if (!g.verticalNegEnabled) {
                event.setAction(MotionEvent.ACTION_UP);
            }
        }

        // Gesture state is re-armed and the overscroll counters are zeroed at the start and at
        // both ends of every gesture. Counts from updateScrollState therefore never carry over from
        // one gesture to the next.
        if (action == MotionEvent.ACTION_DOWN
                || action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_CANCEL) {
            g.verticalPosEnabled = true;
            g.verticalNegEnabled = true;
            g.horizontalNegEnabled = true;
            g.horizontalPosEnabled = true;
            g.verticalPending = false;
            g.horizontalPending = false;
            g.streak = 0;
            g.verticalDirection = 0;
            g.horizontalDirection = 0;
        }

        // The && order means the helper sees the event, including a cancel rewritten to an up,
        // before the proxy or WebView does, and only in WelmeDor mode.
        if (proxy != null && proxy.isWelmeDorEnabled() && welmeDor.handleTouchEvent(event)) {
            // The free-scroll helper consumed the gesture: feed the web view a down
            // followed by a cancel so it does not keep a pending press.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                // Both are copies of the incoming event, so setting the cancel's action does not
                // alter the event being dispatched.
                MotionEvent down = MotionEvent.obtain(event);
                MotionEvent cancel = MotionEvent.obtain(event);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                if (proxy != null) {
                    proxy.onTouchEvent(down);
                    proxy.onTouchEvent(cancel);
                } else {
                    super.onTouchEvent(down);
                    super.onTouchEvent(cancel);
                }
            }
            // Returning true claims the event for the helper; for consumed moves and ups neither
            // the proxy nor the WebView sees anything.
            return true;
        }

        return (proxy == null) ? super.onTouchEvent(event) : proxy.onTouchEvent(event);
    }

    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        return (proxy == null) ? super.onTrackballEvent(event) : proxy.onTrackballEvent(event);
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (proxy == null) return;
        proxy.onVisibilityChanged(changedView, visibility);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (proxy == null) return;
        proxy.onWindowFocusChanged(hasWindowFocus);
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (proxy == null) return;
        proxy.onWindowVisibilityChanged(visibility);
    }

    @Override
    public boolean overScrollBy(
            int deltaX,
            int deltaY,
            int scrollX,
            int scrollY,
            int scrollRangeX,
            int scrollRangeY,
            int maxOverScrollX,
            int maxOverScrollY,
            boolean isTouchEvent
    ) {
        boolean clampedX = false;
        boolean clampedY = false;

        // Applies the platform View rule for whether each axis may overscroll: ALWAYS allows it,
        // IF_CONTENT_SCROLLS only when the scroll range exceeds the extent, and NEVER does not.
        int overscrollMode = getOverScrollMode();
        boolean canScrollHorizontal =
                (super.computeHorizontalScrollRange() > computeHorizontalScrollExtent());
        boolean canScrollVertical =
                (super.computeVerticalScrollRange() > super.computeVerticalScrollExtent());

        boolean overScrollHorizontal =
                (overscrollMode == OVER_SCROLL_ALWAYS
                        || (overscrollMode == OVER_SCROLL_IF_CONTENT_SCROLLS && canScrollHorizontal));

        boolean overScrollVertical =
                (overscrollMode == OVER_SCROLL_ALWAYS
                        || (overscrollMode == OVER_SCROLL_IF_CONTENT_SCROLLS && canScrollVertical));

        int newScrollX = scrollX + deltaX;
        // An axis that may not overscroll gets a zero margin, and this reduced margin is what the
        // proxy or WebView receives below, not the caller's value.
        if (!overScrollHorizontal) {
            maxOverScrollX = 0;
        }

        int newScrollY = scrollY + deltaY;
        if (!overScrollVertical) {
            maxOverScrollY = 0;
        }

        // Example: scrollRangeY 1000, margin 0, scrollY 990, deltaY 20 gives newScrollY 1010 >
        // bottom 1000, so clampedY is true; with a margin of 50, bottom is 1050 and the same
        // scroll is not clamped.
        int top = -maxOverScrollY;
        int bottom = maxOverScrollY + scrollRangeY;

        // Detect whether the requested scroll would leave the allowed range.
        if (newScrollX > scrollRangeX + maxOverScrollX || newScrollX < -maxOverScrollX) {
            clampedX = true;
        }

        if (newScrollY > bottom || newScrollY < top) {
            clampedY = true;
        }

        // The guard learns only of scrolls that leave the range, with the raw deltas and the
        // clamped axes; in-range scrolls leave its state as onTouchEvent last set it.
        if (clampedX || clampedY) {
            gestureState.updateScrollState(deltaX, deltaY, clampedX, clampedY);
        }

        // Clamping here only informs the guard; the scroll itself and the returned value come from
        // the proxy when present, otherwise from the platform overScrollBy.
        if (proxy != null) {
            return proxy.overScrollBy(
                    deltaX,
                    deltaY,
                    scrollX,
                    scrollY,
                    scrollRangeX,
                    scrollRangeY,
                    maxOverScrollX,
                    maxOverScrollY,
                    isTouchEvent
            );
        }

        return super.overScrollBy(
                deltaX,
                deltaY,
                scrollX,
                scrollY,
                scrollRangeX,
                scrollRangeY,
                maxOverScrollX,
                maxOverScrollY,
                isTouchEvent
        );
    }

    @Override
    public boolean performAccessibilityAction(int action, Bundle arguments) {
        return super.performAccessibilityAction(action, arguments);
    }

    @Override
    public boolean performLongClick() {
        return super.performLongClick();
    }

    @Override
    public boolean requestChildRectangleOnScreen(View child, Rect rectangle, boolean immediate) {
        return super.requestChildRectangleOnScreen(child, rectangle, immediate);
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        return super.requestFocus(direction, previouslyFocusedRect);
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
    }

    @Override
    public void setLayerType(int layerType, Paint paint) {
        super.setLayerType(layerType, paint);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
    }

    @Override
    public void setOverScrollMode(int mode) {
        super.setOverScrollMode(mode);
    }

    @Override
    public void setScrollBarStyle(int style) {
        super.setScrollBarStyle(style);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (proxy == null) return;
        // Visibility is copied onto the proxy's container view, and only when it differs, so a
        // container already in that state is not set again.
        View view = proxy.getContainerView();
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        return super.shouldDelayChildPressedState();
    }

    /**
     * The super_ methods implement IViewSupperCaller: each calls the WebView implementation
     * directly, so a proxy that took over a callback above can fall back to the default without
     * the call coming back into itself.
     */
    @Override
    public void super_dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean super_dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    public InputConnection super_onCreateInputConnection(EditorInfo outAttrs) {
        return super.onCreateInputConnection(outAttrs);
    }

    @SuppressLint("WrongCall")
    @Override
    public void super_onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public boolean super_onGenericMotionEvent(MotionEvent event) {
        return super.onGenericMotionEvent(event);
    }

    @Override
    public boolean super_onHoverEvent(MotionEvent event) {
        return super.onHoverEvent(event);
    }

    @Override
    public boolean super_onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean super_onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        return super.onKeyMultiple(keyCode, repeatCount, event);
    }

    @Override
    public boolean super_onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void super_onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public boolean super_onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public boolean super_onTrackballEvent(MotionEvent event) {
        return super.onTrackballEvent(event);
    }

    @Override
    public boolean super_overScrollBy(
            int deltaX,
            int deltaY,
            int scrollX,
            int scrollY,
            int scrollRangeX,
            int scrollRangeY,
            int maxOverScrollX,
            int maxOverScrollY,
            boolean isTouchEvent
    ) {
        return super.overScrollBy(
                deltaX,
                deltaY,
                scrollX,
                scrollY,
                scrollRangeX,
                scrollRangeY,
                maxOverScrollX,
                maxOverScrollY,
                isTouchEvent
        );
    }

    @Override
    public boolean awakenScrollBars(int startDelay) {
        // In WelmeDor mode the helper is awakened with invalidate forced to true and false is
        // returned whatever the helper does; otherwise the two-argument platform method runs with
        // invalidate true.
        if (proxy != null && proxy.isWelmeDorEnabled()) {
            welmeDor.awakenScrollBars(startDelay, true);
            return false;
        }
        return super.awakenScrollBars(startDelay, true);
    }

    @Override
    public boolean awakenScrollBars(int startDelay, boolean invalidate) {
        // Same split as the overload above, but the caller's invalidate flag is passed through to
        // whichever side runs.
        if (proxy != null && proxy.isWelmeDorEnabled()) {
            welmeDor.awakenScrollBars(startDelay, invalidate);
            return false;
        }
        return super.awakenScrollBars(startDelay, invalidate);
    }

    /**
     * All three public fields start null and nothing in this class assigns welmeDor or
     * gestureState, so they must be set from outside after construction.
     */
    public WelmeDorWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
