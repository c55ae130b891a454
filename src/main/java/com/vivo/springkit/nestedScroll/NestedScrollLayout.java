/*
 * A layout that wraps one scrolling child and lets it be pulled past its edges, then springs it
 * back. Drag distance the child cannot use arrives through the nested-scroll callbacks.
 * dampOverScroll slows it down, and translateContent moves the child by setting its translation.
 * onNestedPreScroll takes back that translation before the child scrolls again. Flings run on a
 * ReboundOverScroller that computeScroll polls each frame; when the child hits an edge,
 * doSpringBack starts the spring. The same callbacks are forwarded outward through a
 * NestedScrollingChildHelper, and dispatchTouchEvent decides when ancestors may intercept.
 * onFinishInflate must run before any scrolling, because it picks the child and creates the
 * scroller.
 */
package com.vivo.springkit.nestedScroll;

import sysinfo.DeviceUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.IVivoHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.VivoPagerSnapHelper;
import androidx.viewpager2.widget.ViewPager2;

import com.vivo.springkit.R;
import com.vivo.springkit.snap.FlingSnapHelper;

import listener.NestedListener;

import spring.SpringConfig;

import scroller.ReboundOverScroller;

import log.Logger;

import java.util.ArrayList;

/**
 * Works along one axis only, chosen by getOrientation(): 1 is LinearLayout VERTICAL and 0 is
 * HORIZONTAL. Every branch below splits on that value.
 */
public class NestedScrollLayout extends LinearLayout implements NestedScrollingParent {
    public FlingSnapHelper flingSnapHelper;
    /**
     * Multiplies each damped offset before it is added to moveDistance. The default of -1 flips
     * the sign, so unconsumed scroll toward the bottom (positive) moves the content up (negative
     * translation).
     */
    public float scrollFactor = -1.0F;
    /**
     * True from the start of a spring-back until computeScroll sees the scroller finish. While
     * true, onNestedPreFling swallows flings and dispatchTouchEvent may swallow cross-axis moves.
     */
    public boolean isOverScrolling = false;
    public NestedListener nestedListener;
    public boolean topOverScrollEnable = true;
    public boolean bottomOverScrollEnable = true;
    public boolean leftOverScrollEnable = true;
    public boolean rightOverScrollEnable = true;
    /**
     * Raw screen coordinates of the last ACTION_DOWN; each ACTION_MOVE measures its dx and dy from
     * here.
     */
    public float downRawX = 0.0F;
    public float downRawY = 0.0F;
    public boolean hasConsumedMove = false;
    /**
     * Counts ACTION_MOVE events since the last down; hasConsumedMove becomes true on the third
     * one.
     */
    public int moveCount = 0;
    public boolean touchEnable = true;
    public boolean disallowIntercept = false;
    public boolean dynamicDisallowInterceptEnable = true;
    /**
     * Extra ancestors that get the same intercept requests as the direct parent; null entries are
     * skipped.
     */
    public final ArrayList<ViewParent> parentList = new ArrayList<>();
    public boolean touchDown = false;
    public float velocityMultiplier = 1.0F;
    /**
     * dampCoeffZoom, dampCoeffPow, dampCoeffFix and dampCoeffFactorPow are the constants in
     * dampOverScroll's denominator.
     */
    public float dampCoeffZoom = 2.5F;
    public float dampCoeffPow = 1.0F;
    public float dampCoeffFix = 1.0F;
    public float dampCoeffFactorPow = 1.2F;
    /**
     * Index of the scrolling child; -1 means onFinishInflate has not picked one yet.
     */
    public int childIndex = -1;
    public final int[] offsetBuffer = new int[2];
    public View child;
    public boolean isViewPager = false;
    public boolean enableOverDrag = true;
    public float springFriction = 30.0F;
    public float springTension = 250.0F;
    /**
     * displacementThreshold and velocityThreshold are applied to the scroller only in pager mode,
     * and only when positive; -1 leaves them unset.
     */
    public int displacementThreshold = -1;
    public int velocityThreshold = -1;
    public boolean allowedListenOutOfChild = false;
    public boolean touchOutsideChild = false;
    /**
     * Largest translation allowed per edge, in pixels: 0 when that edge is disabled, otherwise the
     * user distance or the screen size (see updateMaxDistances).
     */
    public int topMaxDistance;
    public int bottomMaxDistance;
    public int leftMaxDistance;
    public int rightMaxDistance;
    public int userMaxPullDownDistance;
    public int userMaxPullUpDistance;
    public int userMaxPullLeftDistance;
    public int userMaxPullRightDistance;
    public ReboundOverScroller overScroller;
    /**
     * Current translation of the child along the layout axis; positive shifts it down or right. It
     * is set only in translateContent.
     */
    public float moveDistance;
    /**
     * Last scroller position read by computeScroll, kept so each frame can work out a delta;
     * startFling resets it to 0.
     */
    public int verticalOffset;
    public int horizontalOffset;
    public final NestedScrollingParentHelper parentHelper;
    public final NestedScrollingChildHelper childHelper;
    public boolean nestedChildEnable = false;
    /**
     * parentOffsetInWindow and parentConsumed are reused as out-arrays for every call forwarded to
     * the outer nested-scroll parent.
     */
    public final int[] parentOffsetInWindow = new int[2];
    public final int[] parentConsumed = new int[2];
    /**
     * Set on a move after a down and cleared on up/cancel; handlePreScroll forwards leftover
     * pre-scroll outward only while it is true.
     */
    public boolean nestedTouchMoved = false;
    public IVivoHelper vivoHelper;
    /**
     * Height of this layout minus the child's laid-out height, recomputed on each onLayout.
     */
    public int childBottomPadding = 0;
    public boolean consumeMoveEvent = true;
    public boolean pageScrollStateChangeEnd = false;

    public NestedScrollLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NestedScrollLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only attributes present in the XML are visited, so a missing attribute keeps its field
        // default rather than the getBoolean fallback.
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.NestedScrollLayout, defStyleAttr, 0);

        try {

            int count = a.getIndexCount();
            for (int i = 0; i < count; i++) {
                int attr = a.getIndex(i);
                if (attr == R.styleable.NestedScrollLayout_disallowintercept_enable) {
                    setDisallowIntercept(a.getBoolean(attr, false));
                } else if (attr == R.styleable.NestedScrollLayout_touch_enable) {
                    setTouchEnable(a.getBoolean(attr, true));
                } else if (attr == R.styleable.NestedScrollLayout_nested_scrolling_enable) {
                    setNestedChildEnable(a.getBoolean(attr, false));
                }
            }
        } finally {
            a.recycle();
        }

        this.parentHelper = new NestedScrollingParentHelper(this);
        this.childHelper = new NestedScrollingChildHelper(this);
        // The layout always takes part in nested scrolling as a child, but childHelper forwards
        // outward only when nestedChildEnable is true.
        this.setNestedScrollingEnabled(true);
        this.childHelper.setNestedScrollingEnabled(this.nestedChildEnable);
    }

    private NestedScrollLayout getSelf() {
        return this;
    }

    public void setPageScrollStateChangeEnd(boolean pageScrollStateChangeEnd) {
        this.pageScrollStateChangeEnd = pageScrollStateChangeEnd;
    }

    public void setVivoHelper(IVivoHelper helper) {
        this.vivoHelper = helper;
    }

    public void setVivoPagerSnapHelper(VivoPagerSnapHelper helper) {
        this.vivoHelper = helper;
    }

    public void setFlingSnapHelper(FlingSnapHelper flingSnapHelper) {
        this.flingSnapHelper = flingSnapHelper;
    }

    public void setIsViewPager(boolean pager) {
        this.isViewPager = pager;
    }

    public void setDisallowIntercept(boolean disallowIntercept) {
        Logger.debug("NestedScrollLayout", "setDisallowIntercept, disallow = " + disallowIntercept);
        this.disallowIntercept = disallowIntercept;
    }

    public void setNestedListener(NestedListener nestedListener) {
        this.nestedListener = nestedListener;
        this.bindScrollListener();
    }

    /**
     * Attaches a scroll listener so nestedListener hears of child scrolls. Nothing happens until
     * both the child index and the listener are known, so it is called from setNestedListener and
     * from onFinishInflate, and whichever comes last wins. In pager mode the listener goes on the
     * pager's first inner child, which must then be a ViewGroup.
     */
    public final void bindScrollListener() {
        if (this.childIndex >= 0 && this.nestedListener != null) {
            View child = this.getChildAt(this.childIndex);
            if (child != null) {
                if (this.isViewPager) {
                    child = ((ViewGroup) child).getChildAt(0);
                }

                child.setOnScrollChangeListener(new OnScrollChangeListener() {
                    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        NestedScrollLayout.this.nestedListener.onChildScrollChanged();
                    }
                });
            }
        }
    }

    public void setDisallowInterceptEnable(boolean enable) {
        Logger.debug("NestedScrollLayout", "setDisalowInterceptEnable, enable = " + enable);
        this.disallowIntercept = enable;
    }

    public void setDynamicDisallowInterceptEnable(boolean enable) {
        Logger.debug("NestedScrollLayout", "setDynamicDisallowInterceptEnable, enable = " + enable);
        this.dynamicDisallowInterceptEnable = enable;
    }

    public void setTouchEnable(boolean enable) {
        this.touchEnable = enable;
    }

    public void setScrollFactor(float scrollFactor) {
        this.scrollFactor = scrollFactor;
    }

    public void setDampCoeffFactorPow(float dampCoeffFactorPow) {
        this.dampCoeffFactorPow = dampCoeffFactorPow;
    }

    public void setDampCoeffZoom(float dampCoeffZoom) {
        this.dampCoeffZoom = dampCoeffZoom;
    }

    public void setDampCoeffPow(float dampCoeffPow) {
        this.dampCoeffPow = dampCoeffPow;
    }

    public void setDampCoeffFix(float dampCoeffFix) {
        this.dampCoeffFix = dampCoeffFix;
    }

    /**
     * Recomputes the matching limit only when the flag actually changes. The left edge is limited
     * by userMaxPullRightDistance, and the screen width is the fallback when that is 0 or less.
     * Disabling the edge sets its limit to 0, which makes dampOverScroll ignore offsets toward
     * that edge.
     */
    public void setLeftOverScrollEnable(boolean leftOverScrollEnable) {
        if (leftOverScrollEnable != this.leftOverScrollEnable) {
            if (this.userMaxPullRightDistance > 0) {
                this.leftMaxDistance = leftOverScrollEnable ? this.userMaxPullRightDistance : 0;
            } else {
                this.leftMaxDistance = leftOverScrollEnable ? DeviceUtils.getScreenWidth(this.getContext()) : 0;
            }

            this.leftOverScrollEnable = leftOverScrollEnable;
        }

    }

    public void setRightOverScrollEnable(boolean rightOverScrollEnable) {
        if (rightOverScrollEnable != this.rightOverScrollEnable) {
            if (this.userMaxPullLeftDistance > 0) {
                this.rightMaxDistance = rightOverScrollEnable ? this.userMaxPullLeftDistance : 0;
            } else {
                this.rightMaxDistance = rightOverScrollEnable ? DeviceUtils.getScreenWidth(this.getContext()) : 0;
            }

            this.rightOverScrollEnable = rightOverScrollEnable;
        }

    }

    public void setBottomOverScrollEnable(boolean bottomOverScrollEnable) {
        if (bottomOverScrollEnable != this.bottomOverScrollEnable) {
            if (this.userMaxPullUpDistance > 0) {
                this.bottomMaxDistance = bottomOverScrollEnable ? this.userMaxPullUpDistance : 0;
            } else {
                this.bottomMaxDistance = bottomOverScrollEnable ? DeviceUtils.getScreenHeight(this.getContext()) : 0;
            }

            this.bottomOverScrollEnable = bottomOverScrollEnable;
        }

    }

    public void setTopOverScrollEnable(boolean topOverScrollEnable) {
        if (topOverScrollEnable != this.topOverScrollEnable) {
            if (this.userMaxPullDownDistance > 0) {
                this.topMaxDistance = topOverScrollEnable ? this.userMaxPullDownDistance : 0;
            } else {
                this.topMaxDistance = topOverScrollEnable ? DeviceUtils.getScreenHeight(this.getContext()) : 0;
            }

            this.topOverScrollEnable = topOverScrollEnable;
        }

    }

    /**
     * Each user distance setter recomputes all four limits, so it works in any order relative to
     * the enable setters.
     */
    public void setUserMaxPullLeftDistance(int px) {
        this.userMaxPullLeftDistance = px;
        this.updateMaxDistances();
    }

    public void setUserMaxPullRightDistance(int px) {
        this.userMaxPullRightDistance = px;
        this.updateMaxDistances();
    }

    public void setUserMaxPullUpDistance(int px) {
        this.userMaxPullUpDistance = px;
        this.updateMaxDistances();
    }

    public void setUserMaxPullDownDistance(int px) {
        this.userMaxPullDownDistance = px;
        this.updateMaxDistances();
    }

    public void setEnableOverDrag(boolean enableOverDrag) {
        this.enableOverDrag = enableOverDrag;
    }

    public void setSpringFriction(float springFriction) {
        this.springFriction = springFriction;
        this.updateSpringConfig();
    }

    public void setSpringTension(float springTension) {
        this.springTension = springTension;
        this.updateSpringConfig();
    }

    public void setSpringDampingRatio(float springDampingRatio) {
        // Turns a damping ratio into friction using the current tension: friction =
        // 2·sqrt(tension)·ratio. With tension 250 and ratio 1 this gives about 31.6. Set the
        // stiffness first if both change, because this reads the tension at call time.
        this.springFriction = (float) (2.0D * Math.sqrt(this.springTension) * (double) springDampingRatio);
        this.updateSpringConfig();
    }

    public void setSpringStiffness(float springStiffness) {
        this.springTension = springStiffness;
        this.updateSpringConfig();
    }

    public void setDisplacementThreshold(int threshold) {
        this.displacementThreshold = threshold;
    }

    public void setVelocityThreshold(int threshold) {
        this.velocityThreshold = threshold;
    }

    public void setAllowedListenOutOfChild(boolean allowedListenOutOfChild) {
        this.allowedListenOutOfChild = allowedListenOutOfChild;
    }

    /**
     * The spring config is assigned through the class, so it is shared and not kept per layout. It
     * changes only in pager mode and after onFinishInflate has created the scroller; otherwise the
     * new values wait until onFinishInflate applies them.
     */
    public final void updateSpringConfig() {
        if (this.isViewPager && this.overScroller != null) {
            ReboundOverScroller.AxisScroller.springConfig = new SpringConfig(this.springTension, this.springFriction);
        }

    }

    /**
     * Pull distances map to opposite edges: pull down limits the top, pull up the bottom, pull
     * left the right, pull right the left. A user value of 0 or less falls back to the screen
     * height or width, and a disabled edge gets 0.
     */
    public final void updateMaxDistances() {
        int maxHeight = DeviceUtils.getScreenHeight(this.getContext());
        int maxWidth = DeviceUtils.getScreenWidth(this.getContext());
        if (this.userMaxPullDownDistance > 0) {
            this.topMaxDistance = this.topOverScrollEnable ? this.userMaxPullDownDistance : 0;
        } else {
            this.topMaxDistance = this.topOverScrollEnable ? maxHeight : 0;
        }

        if (this.userMaxPullUpDistance > 0) {
            this.bottomMaxDistance = this.bottomOverScrollEnable ? this.userMaxPullUpDistance : 0;
        } else {
            this.bottomMaxDistance = this.bottomOverScrollEnable ? maxHeight : 0;
        }

        if (this.userMaxPullLeftDistance > 0) {
            this.rightMaxDistance = this.rightOverScrollEnable ? this.userMaxPullLeftDistance : 0;
        } else {
            this.rightMaxDistance = this.rightOverScrollEnable ? maxWidth : 0;
        }

        if (this.userMaxPullRightDistance > 0) {
            this.leftMaxDistance = this.leftOverScrollEnable ? this.userMaxPullRightDistance : 0;
        } else {
            this.leftMaxDistance = this.leftOverScrollEnable ? maxWidth : 0;
        }

    }

    public boolean getAllowedListenOutOfChild() {
        return this.allowedListenOutOfChild;
    }

    public ReboundOverScroller getOverScroller() {
        return this.overScroller;
    }

    public float getSpringTension() {
        return this.springTension;
    }

    public float getSpringFriction() {
        return this.springFriction;
    }

    public float getScrollFactor() {
        return this.scrollFactor;
    }

    public int getUserMaxPullLeftDistance() {
        return this.userMaxPullLeftDistance;
    }

    public int getUserMaxPullRightDistance() {
        return this.userMaxPullRightDistance;
    }

    public int getUserMaxPullUpDistance() {
        return this.userMaxPullUpDistance;
    }

    public int getUserMaxPullDownDistance() {
        return this.userMaxPullDownDistance;
    }

    /**
     * Stops any running fling or spring so no further computeScroll frames act on a detached view.
     */
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.abortAnimation();
    }

    /**
     * Picks the scrolling child once, while childIndex is still -1. The first RecyclerView or
     * NestedScrollView wins; a ViewPager2 also wins and turns on pager mode. Any other child only
     * sets the index to 0 and the search goes on, so [TextView, RecyclerView] gives 1 and
     * [TextView, Button] gives 0. It throws if there is no child. It creates the scroller with
     * rebound off on both axes, then computes the limits and binds the listener.
     */
    public final void onFinishInflate() {
        super.onFinishInflate();
        Logger.debug("NestedScrollLayout", "onFinishInflate");
        if (this.childIndex == -1) {
            for (int i = 0; i < this.getChildCount(); ++i) {
                View child = this.getChildAt(i);
                Logger.debug("NestedScrollLayout", i + " = " + child.getClass());
                if (!(child instanceof RecyclerView) && !(child instanceof NestedScrollView)) {
                    if (ViewPager2.class.isInstance(child)) {
                        this.isViewPager = true;
                        this.childIndex = i;
                        break;
                    }

                    this.childIndex = 0;
                } else {
                    this.childIndex = i;
                    break;
                }
            }
        }

        Logger.debug("NestedScrollLayout", "Is ViewPager?= " + this.isViewPager);
        this.child = this.getChildAt(this.childIndex);
        if (this.child == null) {
            throw new RuntimeException("NestedScrollLayout must have at least one child!");
        } else {
            if (this.overScroller == null) {
                this.overScroller = new ReboundOverScroller(this.getContext());
                this.overScroller.scrollerX.reboundEnabled = false;
                this.overScroller.scrollerY.reboundEnabled = false;
            }

            if (this.isViewPager) {
                ReboundOverScroller.AxisScroller.springConfig = new SpringConfig(this.springTension, this.springFriction);
            }

            this.updateMaxDistances();
            this.bindScrollListener();
        }
    }

    /**
     * Re-runs the inflate setup for each added view. Once childIndex is set, later calls keep the
     * same index and only refresh the child reference, limits and listener.
     */
    public final void onViewAdded(View child) {
        super.onViewAdded(child);
        Logger.debug("NestedScrollLayout", "onViewAdded");
        this.onFinishInflate();
    }

    /**
     * Lays out only the chosen child, at the top-left padding plus its margins and at its measured
     * size; other children are not placed. For a 1000px-high layout holding a 900px-high child,
     * childBottomPadding becomes 100.
     */
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        MarginLayoutParams lp = (MarginLayoutParams) this.child.getLayoutParams();
        int left = this.getPaddingLeft() + lp.leftMargin;
        int top = this.getPaddingTop() + lp.topMargin;
        int right = this.getPaddingLeft() + lp.leftMargin + this.child.getMeasuredWidth();
        int bottom = this.getPaddingTop() + lp.topMargin + this.child.getMeasuredHeight();
        this.child.layout(left, top, right, bottom);
        int selfWidth = this.getMeasuredWidth();
        int selfHeight = this.getMeasuredHeight();
        int childWidth = right - left;
        int childHeight = bottom - top;
        Logger.debug("NestedScrollLayout", "onLayout: (" + selfWidth + ", " + selfHeight + "), (" + childWidth + "," + childHeight + ")");
        this.childBottomPadding = selfHeight - childHeight;
        Logger.debug("NestedScrollLayout", "mChildBottomPadding: " + this.childBottomPadding);
    }

    /**
     * Measures every child again with its margins after LinearLayout's own pass, so the
     * margin-aware sizes are the ones onLayout reads.
     */
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        for (int i = 0; i < this.getChildCount(); ++i) {
            this.measureChildWithMargins(this.getChildAt(i), widthMeasureSpec, 0, heightMeasureSpec, 0);
        }

    }

    /**
     * Starts a fling with unbounded bounds (Integer.MIN_VALUE to MAX_VALUE), so the scroller never
     * stops at an edge of its own. computeScroll instead watches whether the child can still
     * scroll and turns the fling into a spring. The offset is reset so the first frame's delta is
     * measured from 0.
     */
    public final void startFling(float velocityX, float velocityY) {
        if (this.getOrientation() == 1) {
            this.verticalOffset = 0;
            this.overScroller.fling(0, (int) velocityY, 0, 0, -2147483648, 2147483647);
        } else {
            this.horizontalOffset = 0;
            this.overScroller.fling((int) velocityX, 0, -2147483648, 2147483647, 0, 0);
        }

        this.invalidate();
    }

    /**
     * Returning true keeps the child from flinging. canFling is false only at rest (moveDistance
     * 0) when the fling heads toward a disabled edge; then this layout starts no fling of its own.
     * Otherwise the fling is swallowed while a spring runs, or when its sign matches the current
     * translation. If neither applies, the layout starts its own fling so it can catch the edge,
     * and the outer parent's answer is returned.
     */
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        Logger.debug("NestedScrollLayout", "onNestedPreFling, velocityX = " + velocityX + ", velocityY = " + velocityY + ", moveDistance = " + this.moveDistance);
        boolean canFling = true;
        if (this.moveDistance == 0.0F) {
            if (this.getOrientation() == 1) {
                if (!this.topOverScrollEnable && velocityY < 0.0F || !this.bottomOverScrollEnable && velocityY > 0.0F) {
                    canFling = false;
                }
            } else if (!this.leftOverScrollEnable && velocityX < 0.0F || !this.rightOverScrollEnable && velocityX > 0.0F) {
                canFling = false;
            }
        }

        if (canFling) {
            if (this.isOverScrolling) {
                Logger.debug("NestedScrollLayout", "PreFling forbidden, Is over scrolling!");
                return true;
            }

            if (this.getOrientation() == 1) {
                if (velocityY > 0.0F && this.moveDistance > 0.0F || velocityY < 0.0F && this.moveDistance < 0.0F) {
                    Logger.debug("NestedScrollLayout", "PreFling forbidden!");
                    return true;
                }
            } else if (velocityX > 0.0F && this.moveDistance > 0.0F || velocityX < 0.0F && this.moveDistance < 0.0F) {
                Logger.debug("NestedScrollLayout", "PreFling forbidden!");
                return true;
            }

            this.startFling(velocityX, velocityY);
        }

        return this.childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return this.childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    /**
     * Runs each frame while a fling or spring is active and turns scroller motion into content
     * movement. While not over-scrolling, it tracks position deltas. A negative delta with the
     * child unable to scroll up means the fling hit the top, and spring code 0 starts; a positive
     * delta at the bottom gives code 1, and codes 2 and 3 do the same horizontally. During a
     * spring the scroller position is used as the translation itself.
     */
    public final void computeScroll() {
        boolean isFinish = this.overScroller == null || this.overScroller.isFinished() || !this.overScroller.computeScrollOffset();
        if (isFinish) {
            Logger.debug("NestedScrollLayout", "isFinish=" + isFinish);
        }

        if (!isFinish) {
            if (this.getOrientation() == 1) {
                int currY = this.overScroller.scrollerY.currentPosition;
                int deltaY = currY - this.verticalOffset;
                this.verticalOffset = currY;
                if (!this.isOverScrolling && deltaY < 0 && this.moveDistance >= 0.0F && !DeviceUtils.canScrollUp(this.child)) {
                    Logger.debug("NestedScrollLayout", "ORIENTATION_DOWN overScroll");
                    this.doSpringBack(0, deltaY);
                } else if (!this.isOverScrolling && deltaY > 0 && this.moveDistance <= 0.0F && !DeviceUtils.canScrollDown(this.child)) {
                    Logger.debug("NestedScrollLayout", "ORIENTATION_UP overScroll");
                    this.doSpringBack(1, deltaY);
                } else if (this.isOverScrolling) {
                    float distance = (float) currY;
                    Logger.debug("NestedScrollLayout", "onSpringScroll:" + distance);
                    this.translateContent(distance);
                }
            } else {
                int currX = this.overScroller.scrollerX.currentPosition;
                int deltaX = currX - this.horizontalOffset;
                this.horizontalOffset = currX;
                if (!this.isOverScrolling && deltaX < 0 && this.moveDistance >= 0.0F && !DeviceUtils.canScrollLeft(this.child)) {
                    Logger.debug("NestedScrollLayout", "ORIENTATION_RIGHT overScroll");
                    this.doSpringBack(2, deltaX);
                } else if (!this.isOverScrolling && deltaX > 0 && this.moveDistance <= 0.0F && !DeviceUtils.canScrollRight(this.child)) {
                    Logger.debug("NestedScrollLayout", "ORIENTATION_LEFT overScroll");
                    this.doSpringBack(3, deltaX);
                } else if (this.isOverScrolling) {
                    float distance = (float) currX;
                    Logger.debug("NestedScrollLayout", "onSpringScroll:" + distance);
                    this.translateContent(distance);
                }
            }

            // In pager mode, once the page change has ended, the animation stops as soon as the
            // child can scroll both ways on its axis, that is, once it is no longer at either
            // edge.
            if (this.isViewPager && this.pageScrollStateChangeEnd) {
                if (this.getOrientation() == 0) {
                    if (DeviceUtils.canScrollLeft(this.child) && DeviceUtils.canScrollRight(this.child)) {
                        Logger.debug("NestedScrollLayout", "HORIZONTAL - invalidate false");
                        this.abortAnimation();
                        return;
                    }
                } else if (DeviceUtils.canScrollUp(this.child) && DeviceUtils.canScrollDown(this.child)) {
                    Logger.debug("NestedScrollLayout", "VERTICAL - invalidate false");
                    this.abortAnimation();
                    return;
                }
            }

            this.invalidate();
        } else {
            // Clears the spring state once the scroller is done, so the next pre-fling and move
            // events act normally again.
            this.isOverScrolling = false;
            Logger.debug("NestedScrollLayout", "OnFlingOverScrollEnd");
        }
    }

    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        Logger.debug("NestedScrollLayout", "onNestedPreScroll, dx = " + dx + ", dy = " + dy + ", mMoveDistance = " + this.moveDistance);
        this.handlePreScroll(dx, dy, consumed);
    }

    /**
     * Gives back any current translation before the child scrolls, so a pull-out is undone by
     * dragging the other way. For example, with moveDistance 30 and dy 50, 30 is consumed, the
     * content returns to 0 and the remaining 20 is offered to the outer parent. With dy 10, all 10
     * is consumed and the translation becomes 20. If there is no translation, leftover motion in
     * the positive direction goes outward only with nested child scrolling on and a move seen.
     */
    public final void handlePreScroll(int dx, int dy, int[] consumed) {
        int[] offsetInWindow = this.parentOffsetInWindow;
        NestedScrollingChildHelper childHelper = this.childHelper;
        int[] mParentConsumed = this.parentConsumed;
        if (this.getOrientation() == 1) {
            if (dy > 0 && this.moveDistance > 0.0F) {
                if ((float) dy > this.moveDistance) {
                    consumed[1] = (int) ((float) consumed[1] + this.moveDistance);
                    int excessY = (int) ((float) dy - this.moveDistance);
                    // The (int) casts truncate, so with a fractional moveDistance such as 30.6 and
                    // dy 50, 30 is consumed and 19 is forwarded.
                    this.translateContent(0.0F);
                    if (childHelper.dispatchNestedPreScroll(dx, excessY, mParentConsumed, offsetInWindow)) {
                        consumed[0] += this.parentConsumed[0];
                        consumed[1] += this.parentConsumed[1];
                    }

                    return;
                }

                consumed[1] += dy;
                this.translateContent(this.moveDistance - (float) dy);
                if (childHelper.dispatchNestedPreScroll(dx, 0, mParentConsumed, offsetInWindow)) {
                    consumed[0] += this.parentConsumed[0];
                }

                return;
            }

            if (dy < 0 && this.moveDistance < 0.0F) {
                if ((float) dy < this.moveDistance) {
                    consumed[1] = (int) ((float) consumed[1] + this.moveDistance);
                    int excessY = (int) ((float) dy - this.moveDistance);
                    this.translateContent(0.0F);
                    if (childHelper.dispatchNestedPreScroll(dx, excessY, mParentConsumed, offsetInWindow)) {
                        consumed[0] += this.parentConsumed[0];
                        consumed[1] += this.parentConsumed[1];
                    }

                    return;
                }

                consumed[1] += dy;
                this.translateContent(this.moveDistance - (float) dy);
                if (childHelper.dispatchNestedPreScroll(dx, 0, mParentConsumed, offsetInWindow)) {
                    consumed[0] += this.parentConsumed[0];
                }

                return;
            }

            if (this.nestedChildEnable && this.nestedTouchMoved && dy > 0 && childHelper.dispatchNestedPreScroll(dx, dy, mParentConsumed, offsetInWindow)) {
                consumed[0] += this.parentConsumed[0];
                consumed[1] += this.parentConsumed[1];
            }
        } else {
            if (dx > 0 && this.moveDistance > 0.0F) {
                if ((float) dx > this.moveDistance) {
                    consumed[0] = (int) ((float) consumed[0] + this.moveDistance);
                    int excessX = (int) ((float) dx - this.moveDistance);
                    this.translateContent(0.0F);
                    if (childHelper.dispatchNestedPreScroll(excessX, dy, mParentConsumed, offsetInWindow)) {
                        consumed[0] += this.parentConsumed[0];
                        consumed[1] += this.parentConsumed[1];
                    }

                    return;
                }

                consumed[0] += dx;
                this.translateContent(this.moveDistance - (float) dx);
                if (childHelper.dispatchNestedPreScroll(0, dy, mParentConsumed, offsetInWindow)) {
                    consumed[1] += this.parentConsumed[1];
                }

                return;
            }

            if (dx < 0 && this.moveDistance < 0.0F) {
                if ((float) dx < this.moveDistance) {
                    consumed[0] = (int) ((float) consumed[0] + this.moveDistance);
                    int excessX = (int) ((float) dx - this.moveDistance);
                    this.translateContent(0.0F);
                    if (childHelper.dispatchNestedPreScroll(excessX, dy, mParentConsumed, offsetInWindow)) {
                        consumed[0] += this.parentConsumed[0];
                        consumed[1] += this.parentConsumed[1];
                    }

                    return;
                }

                consumed[0] += dx;
                this.translateContent(this.moveDistance - (float) dx);
                if (childHelper.dispatchNestedPreScroll(0, dy, mParentConsumed, offsetInWindow)) {
                    consumed[1] += this.parentConsumed[1];
                }

                return;
            }

            if (this.nestedChildEnable && this.nestedTouchMoved && dx > 0 && childHelper.dispatchNestedPreScroll(dx, dy, mParentConsumed, offsetInWindow)) {
                consumed[0] += this.parentConsumed[0];
                consumed[1] += this.parentConsumed[1];
            }
        }

    }

    /**
     * Offers the child's leftover scroll to the outer parent first. If the outer parent does not
     * move, the direct parent is told not to intercept, so the overscroll gesture stays here. The
     * unconsumed amount plus any window shift the outer parent reported is then damped into a
     * translation, but only when over-drag is enabled.
     */
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        boolean scrolled = this.childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, this.parentOffsetInWindow);
        Logger.debug("NestedScrollLayout", "scrolled: " + scrolled + ", mParentOffsetInWindow: " + this.parentOffsetInWindow[0] + ", " + this.parentOffsetInWindow[1]);
        if (!scrolled) {
            ViewParent parent = this.getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }

        if (this.enableOverDrag) {
            Logger.debug("NestedScrollLayout", "target.getY=" + target.getY() + " , target.getX=" + target.getX() + " , mConsumeMoveEvent=" + this.hasConsumedMove);
            if (this.getOrientation() == 1) {
                Logger.debug("NestedScrollLayout", "onNestedScroll, dyConsumed = " + dyConsumed + ", dyUnconsumed = " + dyUnconsumed);
                this.dampOverScroll(dyUnconsumed + this.parentOffsetInWindow[1]);
            } else {
                Logger.debug("NestedScrollLayout", "onNestedScroll, dxConsumed = " + dxConsumed + ", dxUnconsumed = " + dxUnconsumed);
                this.dampOverScroll(dxUnconsumed + this.parentOffsetInWindow[0]);
            }
        }

    }

    /**
     * Opens a nested scroll toward the outer parent on the same axis only: vertical axis bit 2 for
     * a vertical layout, horizontal bit 1 otherwise.
     */
    public void onNestedScrollAccepted(View child, View target, int axes) {
        super.onNestedScrollAccepted(child, target, axes);
        Logger.debug("NestedScrollLayout", "onNestedScrollAccepted");
        this.parentHelper.onNestedScrollAccepted(child, target, axes);
        if (this.getOrientation() == 1) {
            this.childHelper.startNestedScroll(axes & 2);
        } else {
            this.childHelper.startNestedScroll(axes & 1);
        }

    }

    /**
     * Ends a drag. If ancestor intercepts are managed dynamically, it lets them intercept again.
     * Any leftover translation starts a spring from moveDistance back to 0, which computeScroll
     * then plays out. The outward nested scroll is closed last.
     */
    public void onStopNestedScroll(View target) {
        Logger.debug("NestedScrollLayout", "onStopNestedScroll, mMoveDistance = " + this.moveDistance);
        this.parentHelper.onStopNestedScroll(target);
        if (this.dynamicDisallowInterceptEnable) {
            this.getParent().requestDisallowInterceptTouchEvent(false);
            this.requestParentsDisallowIntercept(false);
        }

        if (this.moveDistance != 0.0F) {
            this.isOverScrolling = true;
            if (this.getOrientation() == 1) {
                this.overScroller.springBackY((int) this.moveDistance, 0);
            } else {
                this.overScroller.springBackX((int) this.moveDistance, 0);
            }

            this.postInvalidateOnAnimation();
        }

        this.childHelper.stopNestedScroll();
    }

    /**
     * Resets both axes' rest thresholds to -1 at the start of each gesture, so values set during a
     * pager spring do not carry over. It accepts only nested scrolls on the layout's own axis. The
     * scroller must already exist, so this relies on onFinishInflate having run.
     */
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        Logger.debug("NestedScrollLayout", "onStartNestedScroll and reset Displacement+Velocity threshold");
        this.overScroller.scrollerX.restDisplacementThreshold = -1;
        this.overScroller.scrollerY.restDisplacementThreshold = -1;
        Logger.debug("ReboundOverScroller", "mRestDisplacementThreshold = -1");
        this.overScroller.scrollerX.restVelocityThreshold = -1;
        this.overScroller.scrollerY.restVelocityThreshold = -1;
        Logger.debug("ReboundOverScroller", "mRestVelocityThreshold = -1");
        int orientation = this.getOrientation();
        boolean canScroll;
        if (orientation == 1) {
            canScroll = (nestedScrollAxes & 2) != 0;
        } else {
            canScroll = (nestedScrollAxes & 1) != 0;
        }

        return canScroll;
    }

    /**
     * Adds a drag offset to the translation with resistance that grows as the content moves
     * further out. The limit for the edge being pulled picks the ratio, and a limit of 0 (edge
     * disabled) drops the offset. With default coefficients at rest the denominator is 1, so 20px
     * passes through. At moveDistance -500 with a 2000px limit, the ratio is 0.25 and the
     * denominator is 1.25^1.2 + 2.5·0.25 ≈ 1.93. So 20 becomes 10, and scrollFactor -1 gives -510.
     */
    public final void dampOverScroll(float offset) {
        if (offset != 0.0F) {
            if (this.dynamicDisallowInterceptEnable) {
                this.getParent().requestDisallowInterceptTouchEvent(true);
                this.requestParentsDisallowIntercept(true);
            }

            float maxDistance;
            if (this.getOrientation() == 1) {
                if (offset > 0.0F) {
                    maxDistance = (float) this.bottomMaxDistance;
                } else {
                    maxDistance = (float) this.topMaxDistance;
                }
            } else if (offset > 0.0F) {
                maxDistance = (float) this.rightMaxDistance;
            } else {
                maxDistance = (float) this.leftMaxDistance;
            }

            if (maxDistance != 0.0F) {
                // resistance grows with how far the content is already pulled
                float mMoveRatio = Math.abs(this.moveDistance) / maxDistance;
                float denominator = (float) Math.pow((double) (1.0F + mMoveRatio), (double) this.dampCoeffFactorPow) * this.dampCoeffFix + this.dampCoeffZoom * (float) Math.pow((double) mMoveRatio, (double) this.dampCoeffPow);
                int intOffset = (int) (offset / denominator);
                this.translateContent(this.moveDistance + (float) intOffset * this.scrollFactor);
            }
        }
    }

    /**
     * The only place that changes moveDistance and the child's translation. A positive distance is
     * taken only while both left and top over-scroll are enabled, and a negative one only while
     * right and bottom are. A distance beyond the larger limit on the axis is dropped, not
     * clamped, and the previous value stays. The listener is told only when a child is present.
     */
    public final void translateContent(float distance) {
        Logger.debug("NestedScrollLayout", "transContent : distance = " + distance);
        if ((this.leftOverScrollEnable && this.topOverScrollEnable || !(distance > 0.0F)) && (this.rightOverScrollEnable && this.bottomOverScrollEnable || !(distance < 0.0F))) {
            if (this.getOrientation() == 1) {
                if (Math.abs(distance) > (float) Math.max(this.topMaxDistance, this.bottomMaxDistance)) {
                    return;
                }
            } else if (Math.abs(distance) > (float) Math.max(this.rightMaxDistance, this.leftMaxDistance)) {
                return;
            }

            this.moveDistance = distance;
            if (this.child != null) {
                if (this.getOrientation() == 1) {
                    this.child.setTranslationY(this.moveDistance);
                } else {
                    this.child.setTranslationX(this.moveDistance);
                }

                if (this.nestedListener != null) {
                    this.nestedListener.onMoveDistanceChanged(this.moveDistance);
                }
            }

        }
    }

    /**
     * Turns a fling that hit an edge into a spring, using the scroller's current velocity on the
     * layout axis. In pager mode the pager helper's velocity replaces it; a snap helper forces it
     * to 0; the multiplier is applied last. Pager mode runs a rebound with the velocity negated
     * and applies the positive thresholds. Otherwise an over-fling is started, with codes 0/1 or
     * 2/3 taking the same call.
     */
    public final void doSpringBack(int orientation, int mDistance) {
        Logger.debug("NestedScrollLayout", "OnFlingOverScrollStart, orientation = " + orientation + ", offset = " + mDistance);
        this.isOverScrolling = true;
        Logger.debug("NestedScrollLayout", "doSpringBack orientation=" + orientation + " , offset = " + (float) mDistance);
        int velocity;
        if (this.getOrientation() == 1) {
            velocity = (int) this.overScroller.scrollerY.velocity;
            if (this.isViewPager && this.vivoHelper != null) {
                velocity = (int) this.vivoHelper.getVPInterpolatorVel();
                Logger.debug("VivoPagerSnapHelper", "doSpringBack velocity=" + velocity);
            }

            if (this.flingSnapHelper != null) {
                velocity = 0;
                Logger.debug("FlingSnapHelper", "doSpringBack velocity=0");
            }

            velocity = (int) ((float) velocity * this.velocityMultiplier);
            Logger.debug("NestedScrollLayout", "doSpringBack velocityY=" + velocity);
            if (this.isViewPager) {
                this.overScroller.mode = 1;
                // The start time is assigned through the class, so it is shared rather than kept
                // per scroller.
                ReboundOverScroller.startTime = this.overScroller.currentTime();
                this.overScroller.scrollerY.startRebound(0, 0, -velocity, 0);
                int displacement = this.displacementThreshold;
                if (displacement > 0) {
                    this.overScroller.scrollerX.restDisplacementThreshold = displacement;
                    this.overScroller.scrollerY.restDisplacementThreshold = displacement;
                    Logger.debug("ReboundOverScroller", "mRestDisplacementThreshold = " + displacement);
                }

                int restVelocity = this.velocityThreshold;
                if (restVelocity > 0) {
                    if (restVelocity < 0) {
                        restVelocity = Math.abs(restVelocity);
                    }

                    this.overScroller.scrollerX.restVelocityThreshold = restVelocity;
                    this.overScroller.scrollerY.restVelocityThreshold = restVelocity;
                    Logger.debug("ReboundOverScroller", "mRestVelocityThreshold = " + restVelocity);
                }
            } else if (orientation == 0) {
                this.overScroller.overFlingY(0, 0, -velocity);
            } else if (orientation == 1) {
                this.overScroller.overFlingY(0, 0, -velocity);
            }
        } else if (this.getOrientation() == 0) {
            velocity = (int) this.overScroller.scrollerX.velocity;
            if (this.isViewPager && this.vivoHelper != null) {
                velocity = (int) this.vivoHelper.getVPInterpolatorVel();
                Logger.debug("VivoPagerSnapHelper", "doSpringBack velocity=" + velocity);
            }

            if (this.flingSnapHelper != null) {
                velocity = 0;
                Logger.debug("FlingSnapHelper", "doSpringBack velocity=0");
            }

            velocity = (int) ((float) velocity * this.velocityMultiplier);
            Logger.debug("NestedScrollLayout", "doSpringBack velocityX=" + velocity);
            if (this.isViewPager) {
                this.overScroller.mode = 1;
                ReboundOverScroller.startTime = this.overScroller.currentTime();
                this.overScroller.scrollerX.startRebound(0, 0, -velocity, 0);
            } else if (orientation == 2) {
                this.overScroller.overFlingX(0, -velocity);
            } else if (orientation == 3) {
                this.overScroller.overFlingX(0, -velocity);
            }
        }

        this.postInvalidateOnAnimation();
    }

    /**
     * With touch disabled every event is swallowed and children get none. For moves, dx and dy are
     * measured from the down point in raw screen coordinates. During a spring, a move mostly along
     * the layout axis stops the animation on the first such move after a down, so the finger
     * catches the content. A cross-axis move is swallowed instead when consumeMoveEvent is true.
     */
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        if (!this.touchEnable) {
            return true;
        } else {
            switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                Logger.debug("NestedScrollLayout", "MotionEvent.ACTION_DOWN");
                this.touchDown = true;
                this.moveCount = 0;
                this.hasConsumedMove = false;
                this.downRawX = ev.getRawX();
                this.downRawY = ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                Logger.debug("NestedScrollLayout", "MotionEvent.ACTION_UP/ACTION_CANCEL");
                this.nestedTouchMoved = false;
                if (this.disallowIntercept) {
                    this.getParent().requestDisallowInterceptTouchEvent(false);
                    this.requestParentsDisallowIntercept(false);
                }

                // A drag that began outside the child never reaches the nested-scroll callbacks,
                // so its release has to start the spring-back here.
                if (this.touchOutsideChild) {
                    this.onStopNestedScroll(this.child);
                }

                this.touchOutsideChild = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getRawX() - this.downRawX;
                float dy = ev.getRawY() - this.downRawY;
                if (this.touchDown) {
                    this.nestedTouchMoved = true;
                }

                if (this.isOverScrolling) {
                    if (this.getOrientation() == 1) {
                        if (Math.abs(dx) < Math.abs(dy)) {
                            if (this.touchDown) {
                                this.abortAnimation();
                                this.touchDown = false;
                            }
                        } else if (this.consumeMoveEvent) {
                            Logger.debug("NestedScrollLayout", "VERTICAL consume");
                            return true;
                        }
                    } else if (this.getOrientation() == 0) {
                        if (Math.abs(dx) > Math.abs(dy)) {
                            if (this.touchDown) {
                                this.abortAnimation();
                                this.touchDown = false;
                            }
                        } else if (this.consumeMoveEvent) {
                            Logger.debug("NestedScrollLayout", "HORIZONTAL consume");
                            return true;
                        }
                    }
                }

                // Touches that began outside the child move the content directly by the raw finger
                // offset, with no damping, still bounded by translateContent's rules.
                if (this.touchOutsideChild) {
                    if (this.getOrientation() == 1) {
                        this.translateContent(dy);
                    } else {
                        this.translateContent(dx);
                    }
                }

                // Checked on the first three moves of a gesture, since the move counter is raised
                // after this block. Movement mainly along the layout axis stops the parent and the
                // extra parents from intercepting; cross-axis movement lets them intercept.
                if (!this.hasConsumedMove && this.disallowIntercept) {
                    ViewParent parent = this.getParent();
                    if (this.getOrientation() == 0) {
                        if (Math.abs(dx) >= Math.abs(dy)) {
                            parent.requestDisallowInterceptTouchEvent(true);
                            this.requestParentsDisallowIntercept(true);
                        } else {
                            parent.requestDisallowInterceptTouchEvent(false);
                            this.requestParentsDisallowIntercept(false);
                        }
                    } else if (Math.abs(dx) < Math.abs(dy)) {
                        parent.requestDisallowInterceptTouchEvent(true);
                        this.requestParentsDisallowIntercept(true);
                    } else {
                        Logger.debug("NestedScrollLayout", "request X");
                        parent.requestDisallowInterceptTouchEvent(false);
                        this.requestParentsDisallowIntercept(false);
                    }
                }

                ++this.moveCount;
                if (!this.hasConsumedMove && this.moveCount > 2) {
                    this.hasConsumedMove = true;
                }
            }

            return super.dispatchTouchEvent(ev);
        }
    }

    public final void requestParentsDisallowIntercept(boolean disallow) {
        for (ViewParent parent : this.parentList) {
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(disallow);
            }
        }

    }

    /**
     * On ACTION_DOWN (action 0), and only when listening outside the child is allowed, the touch
     * is tested against child 0's bounds, adjusted for vertical scroll. This is not the chosen
     * child. A touch outside, or any touch when there are no children, marks the gesture as
     * outside. Returning true then keeps the rest of the gesture coming here.
     */
    public final boolean onTouchEvent(MotionEvent ev) {
        if (this.allowedListenOutOfChild && ev.getAction() == 0) {
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            if (this.getChildCount() > 0) {
                int scrollY = this.getScrollY();
                View child = this.getChildAt(0);
                if (y < child.getTop() - scrollY || y >= child.getBottom() - scrollY || x < child.getLeft() || x >= child.getRight()) {
                    this.touchOutsideChild = true;
                }
            } else {
                this.touchOutsideChild = true;
            }
        }

        return super.onTouchEvent(ev) || this.touchOutsideChild;
    }

    public void setConsumeMoveEvent(boolean mConsumeMoveEvent) {
        Logger.debug("NestedScrollLayout", "setConsumeMoveEvent: " + mConsumeMoveEvent);
        this.consumeMoveEvent = mConsumeMoveEvent;
    }

    /**
     * Also safe to call before the helper exists, as the constructor does; the flag is applied
     * when the helper is created.
     */
    public void setNestedChildEnable(boolean mNestedChildEnable) {
        Logger.debug("NestedScrollLayout", "setNestedChildEnable: " + mNestedChildEnable);
        this.nestedChildEnable = mNestedChildEnable;
        if (this.childHelper != null) {
            this.childHelper.setNestedScrollingEnabled(mNestedChildEnable);
        }

    }

    public void setVelocityMultiplier(float multiplier) {
        this.velocityMultiplier = multiplier;
    }

    public float getVelocityMultiplier() {
        return this.velocityMultiplier;
    }

    /**
     * Stops the scroller only while it is running, and is a no-op before onFinishInflate creates
     * it. isOverScrolling is not cleared here.
     */
    public final void abortAnimation() {
        if (this.overScroller != null && !this.overScroller.isFinished()) {
            Logger.debug("NestedScrollLayout", "abortAnimation");
            this.overScroller.abortAnimation();
        }

    }

    /**
     * The value from the last layout pass; it is 0 before the first onLayout.
     */
    public int getChildBottomPadding() {
        return this.childBottomPadding;
    }
}
