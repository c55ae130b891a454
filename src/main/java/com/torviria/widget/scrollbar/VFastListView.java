/*
 * A ListView that works with an optional FastScroller. It reports scroll offsets, ranges and
 * extents, keeps the thumb in step on layout and scroll, lets the scroller take touches first, and
 * passes over-scroll distance to it. The scroller is built lazily by setScrollBarEnabled or
 * setFastScrollBarEnabled. Until one of those is called, the show, popup and animation setters do
 * nothing.
 */
package com.torviria.widget.scrollbar;

import app.scrollbar.FastScroller;
import app.scrollbar.ScrollbarBuilder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import androidx.annotation.NonNull;

public class VFastListView extends ListView {

    /**
     * Null until one of the two enable setters builds it, and every other use of this field checks
     * for null first.
     */
    public FastScroller fastScrollBar = null;

    /**
     * The vertical scroll range recorded after each layout pass. getVerticalScrollRange decides
     * whether to use it or a live value.
     */
    public int cachedScrollRange = 0;

    public VFastListView(Context context) {
        super(context);
        // Turns off the platform's own vertical scrollbar and marks the list as a scroll
        // container, which the window may resize to make room for an input method. All three
        // constructors repeat these two calls.
        setVerticalScrollBarEnabled(false);
        setScrollContainer(true);
    }

    public VFastListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        setScrollContainer(true);
    }

    public VFastListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setVerticalScrollBarEnabled(false);
        setScrollContainer(true);
    }

    @Override
    public final void computeScroll() {
        super.computeScroll();
        // A non-zero scrollY here means the list is in over-scroll. The value is negated before it
        // is passed on, so scrollY -40 (pulled down past the top) becomes 40.
        if (getScrollY() != 0) {
            if (fastScrollBar != null) {
                fastScrollBar.updateOverScroll(-getScrollY());
            }
        }
    }

    public int getVerticalScrollOffset() {
        return computeVerticalScrollOffset();
    }

    public int getVerticalScrollRange() {
        // Worked example: with cached 1200 and extent 800, the live range is computed; with cached
        // 600 and extent 800, the method returns 600.
        int cacheRange = cachedScrollRange;
        // the range cached at layout is used while it does not exceed the visible extent
        return cacheRange > computeVerticalScrollExtent() ? computeVerticalScrollRange() : cacheRange;
    }

    public int getVerticalScrollExtent() {
        return computeVerticalScrollExtent();
    }

    public int getHorizontalScrollOffset() {
        return computeHorizontalScrollOffset();
    }

    public int getHorizontalScrollRange() {
        return computeHorizontalScrollRange();
    }

    public int getHorizontalScrollOExtent() {
        return computeHorizontalScrollExtent();
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The range is cached after super has laid out the children, so it reflects the new layout
        // before the thumb is repositioned.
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
    public final boolean onTouchEvent(@NonNull MotionEvent ev) {
        // The scroller sees each touch first. If it reports the event handled, the list does not
        // scroll for that event.
        if (fastScrollBar != null) {
            if (fastScrollBar.handleTouchEvent(ev)) {
                return true;
            }
        }
        return super.onTouchEvent(ev);
    }

    public void setScrollBarShow(boolean scrollBarEnabled) {
        if (fastScrollBar == null) {
            return;
        }
        fastScrollBar.setScrollBarShow(scrollBarEnabled);
    }

    public void setScrollBarEnabled(boolean scrollBarEnabled) {
        if (fastScrollBar == null) {
            // Either enable setter can create the scroller: resetPadding, then initDefaults, then
            // build. Later calls to either setter reuse the same instance.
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

    /**
     * Shares its lazy creation with setScrollBarEnabled, so enabling fast scroll alone is enough
     * to create the scroller.
     */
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
