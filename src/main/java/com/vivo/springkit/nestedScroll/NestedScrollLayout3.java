/*
 * Passes nested-scroll callbacks from a scrolling child into the over-scroll logic inherited from
 * NestedScrollLayout, using fields that class owns: moveDistance, isOverScrolling, overScroller
 * and the parent and child helpers. Untyped callbacks are treated as touch scrolls (type 0) and
 * forwarded to the typed ones. Pre-scroll goes to handlePreScroll, while leftover touch scroll
 * goes to the superclass's onNestedScroll. A fling is claimed only while the layout is displaced.
 * When the child stops, any remaining displacement springs back to rest.
 */
package com.vivo.springkit.nestedScroll;

import debug.DebugLog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.NestedScrollingParent2;
import androidx.core.view.NestedScrollingParent3;

import logging.Logger;

public class NestedScrollLayout3 extends NestedScrollLayout implements NestedScrollingParent2, NestedScrollingParent3 {
    @Override
    public int getNestedScrollAxes() {
        // Returns the axes recorded by onNestedScrollAccepted and cleared again in
        // onStopNestedScroll.
        return this.parentHelper.getNestedScrollAxes();
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public final boolean onNestedFling(@NonNull View target, float velocityX, float velocityY, boolean consumed) {
        // Flings that reach this layout are passed up to its own nested-scroll parent instead of
        // being handled here.
        return this.childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public final boolean onNestedPreFling(@NonNull View target, float velocityX, float velocityY) {
        DebugLog.log(new StringBuilder("onNestedPreFling, velocityX = ").append(velocityX).append(", velocityY = ").append(velocityY).
                        append(", moveDistance = "), this.moveDistance, "NestedScrollLayout");
        // Returning true while the layout is pulled out or springing claims the fling, so the
        // child does not fling under a displaced layout.
        if (this.moveDistance == 0.0f && !this.isOverScrolling) {
            // Orientation 1 takes the same branch that onStopNestedScroll serves with a vertical
            // spring-back.
            if (getOrientation() == 1) {
                // A negative velocity is checked against the top or left flag and a positive one
                // against the bottom or right flag; a disabled edge returns false with no fling of
                // the layout's own.
                if (!this.topOverScrollEnable && velocityY < 0.0f) {
                    return false;
                }
                if (!this.bottomOverScrollEnable && velocityY > 0.0f) {
                    return false;
                }
            } else {
                if (!this.leftOverScrollEnable && velocityX < 0.0f) {
                    return false;
                }
                if (!this.rightOverScrollEnable && velocityX > 0.0f) {
                    return false;
                }
            }
            // The layout starts its own fling but still returns false, so the child flings as
            // well.
            startFling(velocityX, velocityY);
            return false;
        }
        return true;
    }

    @Override
    public final void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed) {
        handlePreScroll(dx, dy, consumed);
    }

    @Override
    public final void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // Untyped callbacks are treated as touch input, type 0.
        onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, 0);
    }

    @Override
    public final void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes) {
        onNestedScrollAccepted(child, target, axes, 0);
    }

    @Override
    public final boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes) {
        return onStartNestedScroll(child, target, axes, 0);
    }

    @Override
    public final void onStopNestedScroll(@NonNull View target) {
        onStopNestedScroll(target, 0);
    }

    public NestedScrollLayout3(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public NestedScrollLayout3(Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public final void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        handlePreScroll(dx, dy, consumed);
    }

    @Override
    public final void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        // Type 0 is passed on whatever type arrives, and offsetBuffer serves as the consumed
        // array, which the 7-argument version does not write to.
        onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, 0, this.offsetBuffer);
    }

    @Override
    public final void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes, int type) {
        // The superclass hook runs first; the helper then stores the axes and type that
        // getNestedScrollAxes reports.
        super.onNestedScrollAccepted(child, target, axes);
        Logger.log("NestedScrollLayout", "onNestedScrollAccepted");
        this.parentHelper.onNestedScrollAccepted(child, target, axes, type);
    }

    @Override
    public final boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
        Logger.log("NestedScrollLayout", "onStartNestedScroll2");
        // Axis bit 2 is the vertical scroll axis and bit 1 the horizontal one, so only scrolls
        // along the layout's own orientation are accepted.
        return getOrientation() == 1 ? (axes & 2) != 0 : (axes & 1) != 0;
    }

    @Override
    public final void onStopNestedScroll(@NonNull View target, int type) {
        DebugLog.log(new StringBuilder("onStopNestedScroll, mMoveDistance = "), this.moveDistance, "NestedScrollLayout");
        this.parentHelper.onStopNestedScroll(target, type);
        // A leftover offset starts a spring from the current displacement back to 0 and sets
        // isOverScrolling, which makes onNestedPreFling claim flings until the spring ends.
        if (this.moveDistance != 0.0f) {
            this.isOverScrolling = true;
            if (getOrientation() == 1) {
                this.overScroller.springBackVertical((int) this.moveDistance, 0);
            } else {
                this.overScroller.springBackHorizontal((int) this.moveDistance, 0);
            }
            // Schedules a redraw on the next animation frame so the spring-back is drawn.
            postInvalidateOnAnimation();
        }
    }

    @Override
    public final void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, @NonNull int[] consumed) {
        // Only touch-driven leftover scroll (type 0) moves the layout; calls of any other type are
        // ignored here.
        if (type == 0) {
            super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        }
    }
}
