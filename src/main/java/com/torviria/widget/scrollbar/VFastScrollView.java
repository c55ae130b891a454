/*
 * Hosts a vertically scrolling view that turns off its own system scrollbar and uses a
 * FastScroller instead, built the first time either enable setter runs. Layout and scroll
 * callbacks keep cachedScrollRange current and pass position changes to the helper, either as
 * thumb updates or as overscroll amounts. Touch events reach the helper before the normal scroll
 * handling. The show and popup setters do nothing until one of the enable setters has created the
 * helper.
 */
package com.torviria.widget.scrollbar;

import app.scrollbar.FastScroller;
import app.scrollbar.ScrollbarBuilder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class VFastScrollView extends ScrollView{
    public FastScroller fastScrollHelper = null;
    /**
     * Holds the last vertical scroll range seen at layout or while resting at the top;
     * getVerticalScrollRange and onScrollChanged compare live values against it.
     */
    public int cachedScrollRange = 0;

    public VFastScrollView(Context context) {
        super(context);
        // The built-in scrollbar is hidden so only the helper's bar is drawn; all three
        // constructors apply the same two settings.
        setVerticalScrollBarEnabled(false);
        setScrollContainer(true);
    }

    public VFastScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        setScrollContainer(true);
    }

    public VFastScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVerticalScrollBarEnabled(false);
        setScrollContainer(true);
    }

    @Override
    public final void computeScroll() {
        super.computeScroll();
        // remember the scroll range while resting at the top
        if (getScrollY() == 0) {
            // getVerticalScrollRange reads this cache itself, so a live range is stored here only
            // when the cache already exceeds the visible extent.
            cachedScrollRange = getVerticalScrollRange();
        }
    }

    public void setFastScrollBarEnabled(boolean isEnable) {
        // Both enable setters share this lazy build, so whichever runs first creates the single
        // helper that later calls reuse.
        if (fastScrollHelper == null) {
            ScrollbarBuilder builder = new ScrollbarBuilder(this);
            builder.resetPadding();
            builder.initDefaults();
            fastScrollHelper = builder.build();
        }
        fastScrollHelper.setFastScrollEnabled(isEnable);
    }

    public void setScrollBarEnabled(boolean isEnable) {
        if (fastScrollHelper == null) {
            ScrollbarBuilder builder = new ScrollbarBuilder(this);
            builder.resetPadding();
            builder.initDefaults();
            fastScrollHelper = builder.build();
        }
        fastScrollHelper.setScrollBarEnabled(isEnable);
    }

    public void setFastScrollBarShow(boolean isShow) {
        if (this.fastScrollHelper == null) return;
        this.fastScrollHelper.setFastScrollShow(isShow);
    }

    public void setScrollBarShow(boolean isShow) {
        if (this.fastScrollHelper == null) return;
        this.fastScrollHelper.setScrollBarShow(isShow);
    }

    /**
     * 设置文字弹窗动效开始距离列表顶部的距离
     *
     * @param delta : 动效开始距离列表的距离
     */
    public void setPopupViewAnimationDelta(int delta) {
        if (this.fastScrollHelper == null) return;
        this.fastScrollHelper.popupViewAnimationDelta = delta;
    }

    /**
     * 设置是否显示文字popupview
     */
    public void setTextPopupViewEnabled(boolean show) {
        if (this.fastScrollHelper == null) return;
        this.fastScrollHelper.textPopupViewEnabled = show;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        if (fastScrollHelper != null) {
            // When the helper claims the event, for example a drag on its thumb, the view does not
            // scroll for it.
            if (fastScrollHelper.handleTouchEvent(ev)) return true;
        }
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException from the base touch handling is swallowed, and the event
            // is reported as consumed.
            return true;
        }
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Refreshed on every layout so a change in content size is picked up before the thumb is
        // repositioned.
        cachedScrollRange = computeVerticalScrollRange();
        if (fastScrollHelper != null) fastScrollHelper.updateThumbPosition();
    }

    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (fastScrollHelper == null) {
            return;
        }
        // A negative scrollY means the content is pulled past the top, and its magnitude is passed
        // as overscroll: scrollY -30 gives 30.
        if (getScrollY() < 0) {
            fastScrollHelper.updateOverScroll(-getScrollY());
            return;
        }
        int computedRange = getVerticalScrollRange();
        // A live range above the cached one is treated as a stretch past the end: with a cached
        // 2000 and a live 2100, the helper gets -100.
        if (computedRange > cachedScrollRange) {
            fastScrollHelper.updateOverScroll(cachedScrollRange - getVerticalScrollRange());
        } else {
            fastScrollHelper.updateThumbPosition();
        }
    }

    public int getVerticalScrollOffset() {
        return computeVerticalScrollOffset();
    }

    public int getVerticalScrollExtent() {
        return computeVerticalScrollExtent();
    }

    public int getVerticalScrollRange() {
        // While the cached range exceeds the visible extent, the live range is returned, for
        // example with a cached 2000 and an extent of 800. Otherwise the cached value stands, for
        // example 500.
        if (cachedScrollRange > computeVerticalScrollExtent()) {
            return computeVerticalScrollRange();
        }
        return cachedScrollRange;
    }

    public int getHorizontalScrollRange() {
        return computeHorizontalScrollRange();
    }

    public int getHorizontalScrollOExtent() {
        return computeHorizontalScrollExtent();
    }

    public int getHorizontalScrollOffset() {
        return computeHorizontalScrollOffset();
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        try {
            // Same handling as in onTouchEvent: an IllegalArgumentException during dispatch is
            // swallowed and reported as consumed.
            return super.dispatchTouchEvent(event);
        } catch (IllegalArgumentException e) {
            return true;
        }
    }
}
