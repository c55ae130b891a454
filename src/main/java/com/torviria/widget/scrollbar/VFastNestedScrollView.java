/*
 * A NestedScrollView that works with an optional FastScroller. It exposes the scroll measurements,
 * caches the vertical range, updates the thumb on layout and scroll, and lets the scroller take
 * touch events first. Touch dispatch and touch handling catch IllegalArgumentException and report
 * the event as handled. The scroller is created lazily by either enable setter; until one runs,
 * the other setters return without doing anything.
 */
package com.torviria.widget.scrollbar;

import app.scrollbar.FastScroller;
import app.scrollbar.ScrollbarBuilder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

public class VFastNestedScrollView extends NestedScrollView {

    /**
     * Null until setScrollBarEnabled or setFastScrollBarEnabled builds it.
     */
    public FastScroller fastScrollBar = null;

    /**
     * The vertical range stored at layout, and refreshed in computeScroll while the view sits at
     * the top.
     */
    public int cachedScrollRange = 0;

    public VFastNestedScrollView(@NonNull Context context) {
        super(context);
        // Each constructor calls initScrolling after super returns.
        initScrolling();
    }

    public VFastNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initScrolling();
    }

    public VFastNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScrolling();
    }

    /**
     * Declared final so that a subclass override cannot run from the constructors. It hides the
     * platform vertical scrollbar and marks the view as a scroll container.
     */
    public final void initScrolling() {
        setVerticalScrollBarEnabled(false);
        setScrollContainer(true);
    }

    @Override
    public final void computeScroll() {
        super.computeScroll();
        // At scrollY 0, the cache is rewritten through getVerticalScrollRange, which itself reads
        // the cache. With cached 2000 and extent 800, the live range replaces it; with cached 500
        // and extent 800, the value stays 500.
        if (getScrollY() == 0) {
            cachedScrollRange = getVerticalScrollRange();
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // If super throws IllegalArgumentException, the event is reported as consumed instead of
        // the exception propagating. onTouchEvent does the same.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return true;
        }
    }

    /**
     * The lint suppression here and on the other compute-based getters covers NestedScrollView's
     * compute methods, which the androidx library marks as restricted.
     */
    @SuppressLint("RestrictedApi")
    public int getVerticalScrollOffset() {
        return computeVerticalScrollOffset();
    }

    @SuppressLint("RestrictedApi")
    public int getVerticalScrollRange() {
        // Worked example: with cached 1500 and extent 900, the live range is returned; with cached
        // 700 and extent 900, the method returns 700.
        int cacheRange = cachedScrollRange;
        // the cached range is used while it does not exceed the visible extent
        return cacheRange > computeVerticalScrollExtent() ? computeVerticalScrollRange() : cacheRange;
    }

    @SuppressLint("RestrictedApi")
    public int getVerticalScrollExtent() {
        return computeVerticalScrollExtent();
    }

    @SuppressLint("RestrictedApi")
    public int getHorizontalScrollOffset() {
        return computeHorizontalScrollOffset();
    }

    @SuppressLint("RestrictedApi")
    public int getHorizontalScrollRange() {
        return computeHorizontalScrollRange();
    }

    @SuppressLint("RestrictedApi")
    public int getHorizontalScrollOExtent() {
        return computeHorizontalScrollExtent();
    }

    @SuppressLint("RestrictedApi")
    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The range is stored after super's layout so it matches the current child, and the thumb
        // is repositioned afterwards.
        cachedScrollRange = computeVerticalScrollRange();
        if (fastScrollBar != null) {
            fastScrollBar.updateThumbPosition();
        }
    }

    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (fastScrollBar != null) {
            fastScrollBar.updateThumbPosition();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        // The scroller gets the first chance at each touch. If it returns true, the scroll view
        // never sees the event.
        if (fastScrollBar != null) {
            if (fastScrollBar.handleTouchEvent(ev)) {
                return true;
            }
        }
        // The fallback to super is guarded in the same way as dispatchTouchEvent.
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return true;
        }
    }

    public void setScrollBarShow(boolean scrollBarEnabled) {
        if (fastScrollBar == null) {
            return;
        }
        fastScrollBar.setScrollBarShow(scrollBarEnabled);
    }

    public void setScrollBarEnabled(boolean scrollBarEnabled) {
        if (fastScrollBar == null) {
            // Lazy creation is shared with setFastScrollBarEnabled, so whichever setter runs first
            // builds the one scroller instance.
            ScrollbarBuilder builder = new ScrollbarBuilder(this);
            builder.resetPadding();
            builder.initDefaults();
            fastScrollBar = builder.build();
        }
        fastScrollBar.setScrollBarEnabled(scrollBarEnabled);
    }

    public void setPopupViewAnimationDelta(int animationDelta) {
        if (fastScrollBar == null) {
            return;
        }
        fastScrollBar.popupViewAnimationDelta = animationDelta;
    }

    public void setTextPopupViewEnabled(boolean popupViewEnabled) {
        if (fastScrollBar == null) {
            return;
        }
        fastScrollBar.textPopupViewEnabled = popupViewEnabled;
    }

    public void setFastScrollBarShow(boolean fastScrollEnabled) {
        if (fastScrollBar == null) {
            return;
        }
        fastScrollBar.setFastScrollShow(fastScrollEnabled);
    }

    public void setFastScrollBarEnabled(boolean fastScrollEnabled) {
        if (fastScrollBar == null) {
            ScrollbarBuilder builder = new ScrollbarBuilder(this);
            builder.resetPadding();
            builder.initDefaults();
            fastScrollBar = builder.build();
        }
        fastScrollBar.setFastScrollEnabled(fastScrollEnabled);
    }

}
