/*
 * Pull-to-refresh container that adds a VRefreshHead as child 0 and treats a child other than the
 * head as the scrolling target, moving both together with offsetTopAndBottom.
 * onInterceptTouchEvent claims a downward drag, and onTouchEvent turns it into an offset. On
 * release it either starts the expand animation toward finalOffset or the return animation toward
 * the top. Both animations run on the head only for their per-frame callbacks, which move the
 * views themselves. The touch code and the animations share currentTargetOffsetTop, fromOffset and
 * refreshing, and every move goes through setTargetOffsetTop, which takes a delta and stores the
 * resulting target top.
 */
package com.vivo.accessibility.lib.view;

import app.util.LogUtil2;
import util.DeviceUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.ListView;

import androidx.core.widget.ListViewCompat;

import com.torviria.widget.toolbar.VToolbar;
import com.vivo.accessibility.R;

/**
 * <p>下拉刷新容器：在唯一的子View上方显示一个 {@link VRefreshHead}，
 * 下拉超过触发值后展开头部并显示刷新状态。</p>
 */
public class VSwipeRefreshLayout extends ViewGroup {
    private static final String VIEW_NAME = "VSwipeRefreshLayout";

    /**
     * <p>刷新监听（当前未使用）。</p>
     */
    public interface OnRefreshListener {
    }

    /**
     * <p>触摸拦截监听（当前未使用）。</p>
     */
    public interface InterceptTouchListener {
    }

    // 触发刷新最小偏移量。
    public final int refreshTriggerOffset;

    // 头部View。
    public final VRefreshHead refreshHead;

    // 触摸判断。
    public final int touchSlop;

    // 拖动比例。
    public float dragPercent;

    // 当前偏移量。
    public int currentTargetOffsetTop;

    // 初始触摸位置。
    public float initialMotionY;

    // 开始偏移量。
    public int startingScrollOffset;

    // 是否已向目标View发送按下事件。
    public boolean sentDownEvent;

    // 是否刷新中标识。
    public boolean refreshing;

    // 刷新时头部最终偏移量。
    public final int finalOffset;

    // 开始位移。
    public int fromOffset;

    // 滑动触发归位时长。
    public final int animateToStartDuration;

    // 滑动触发头部展开时长。
    public final int animateToRefreshDuration;

    // 减速插补器。
    public final DecelerateInterpolator decelerateInterpolator;

    // 支持滑动的View。
    public View target;

    // 屏幕处于手动下拉状态。
    public boolean isBeingDragged;

    // 当前活动手指Id。
    public int activePointerId;

    // 上层Toolbar。
    public VToolbar toolbar;

    // 一个标识多选操作状态的对象。
    public boolean multiSelectMode = false;

    // 一个标识触摸Rect的对象。
    public final Rect multiSelectRect = new Rect();

    // 上次布局时已计入目标View位置的顶部内边距。
    private int laidOutPaddingTop;

    // 由展开动画调用，按给定值移动头部与目标View。
    public static void applyRefreshOffset(VSwipeRefreshLayout layout, int top) {
        // The value is a delta, not a position: setTargetOffsetTop shifts head and target by it
        // and then records the target's resulting top.
        layout.setTargetOffsetTop(top);
    }

    // 由归位动画调用，按动画进度从 fromOffset 移回顶部。
    public static void applyStartProgress(VSwipeRefreshLayout layout, float progress) {
        // Moves the target to fromOffset scaled by (1 - progress), written as a delta from its
        // current top. For example, fromOffset 150, progress 0.4 and a current top of 120 give 150
        // - 60 - 120 = -30, so the target lands at 90; at progress 1 it lands at 0.
        int top = layout.fromOffset - (int) (layout.fromOffset * progress) - layout.target.getTop();
        layout.setTargetOffsetTop(top);
    }

    public VSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public VSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 默认初始化。
        decelerateInterpolator = new DecelerateInterpolator(2f);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        animateToStartDuration = getResources().getInteger(android.R.integer.config_longAnimTime);
        animateToRefreshDuration = getResources().getInteger(
                android.R.integer.config_mediumAnimTime);
        // 构造函数默认间距，默认为 50dp。
        refreshTriggerOffset = DeviceUtils.dp2px(getContext(), 50.0F);
        // The expanded position equals the trigger distance, so a refresh holds the head exactly
        // where a pull stops growing.
        finalOffset = refreshTriggerOffset;
        // The head is created before setRefreshing(false) so that call can set its idle text;
        // refreshing is still false, so no animation starts. The head is then hidden and added at
        // index 0, where ensureTarget skips it.
        refreshHead = new VRefreshHead(context);
        // 初始状态为静止状态。
        setRefreshing(false);
        refreshHead.setVisibility(GONE);
        addView(refreshHead, 0);
        setWillNotDraw(false);
    }


    /**
     * 设置上层Toolbar。
     */
    public void setToolbar(VToolbar toolbar){
        this.toolbar = toolbar;
    }

    /**
     * <p>当前不保存刷新监听。</p>
     */
    public void setOnRefreshListener(OnRefreshListener listener) {
    }

    /**
     * <p>当前不保存拦截监听。</p>
     */
    public void setInterceptTouchListener(InterceptTouchListener listener){
    }

    /**
     * 不管有没有多选框状态，都设置全局参数 multiSelectMode
     */
    public void setIsMultiSelectMode(boolean isMultiSelectItems) {
        multiSelectMode = isMultiSelectItems;
    }

    public void setMultiSelectRect(Rect rect) {
        // Copies the coordinates into the layout's own Rect, so later changes to the caller's Rect
        // do not affect hit testing; onInterceptTouchEvent reads only left and right.
        multiSelectRect.set(rect.left, rect.top, rect.right, rect.bottom);
    }

    /**
     * <p>显示刷新结束文字，并在状态变化时执行展开或归位动画。</p>
     */
    @SuppressWarnings("SameParameterValue")
    public void setRefreshing(boolean refreshing) {
        // Whatever state is requested, the head is first set to the end-of-refresh text with the
        // progress bar hidden. An animation starts only when the request differs from the current
        // refreshing flag.
        if (refreshHead != null) {
            refreshHead.loadingView.setVisibility(GONE);
            String endText = refreshHead.context
                    .getString(R.string.swipe_refresh_end);
            refreshHead.loadingNotifyText.setText(endText);
        }
        if (this.refreshing != refreshing) {
            startRefreshAnimation(refreshing, false);
        }
    }

    /**
     * The scan runs only while target is null, so the first call that finds a non-head child fixes
     * the target. Within that scan later children overwrite earlier ones, so with several content
     * children the last one is used.
     */
    public final void ensureTarget() {
        // 返回如果已设定当前View。
        if (target != null) return;
        if (getChildCount() >0){
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // 设置当前目标View，同时避免设置重复项。
                if (child != refreshHead){
                    target = child;
                }
            }
        }
    }

    /**
     * Does nothing when the state is unchanged. Otherwise refreshing is updated before any
     * animation starts, so the animation listeners and the touch code already see the new state.
     */
    public final void startRefreshAnimation(boolean isRefreshing, boolean fromTouch) {
        // 判断状态是否处于非改变状态。
        if (refreshing != isRefreshing) {
            // The expand and return animations read target.getTop() on every frame, so the target
            // must be resolved first.
            ensureTarget();
            refreshing = isRefreshing;
            // 判断是处于展开状态还是处于归位状态。
            if (refreshing) {
                // 展开状态，记录开始偏移初始值。
                fromOffset = currentTargetOffsetTop;
                // Expanding starts from wherever the last drag or animation left the target, so
                // the head slides from that point to finalOffset instead of jumping.
                final Animation refreshAnimation = animateToRefreshPosition;
                refreshAnimation.reset();
                // 控制展开时长。
                refreshAnimation.setDuration(animateToRefreshDuration);
                refreshAnimation.setInterpolator(decelerateInterpolator);
                refreshAnimation.setAnimationListener(refreshAnimationListener);
                final View headView = refreshHead;
                // Clearing first stops a running expand or return animation, so only one of them
                // drives the offsets at a time.
                headView.clearAnimation();
                headView.startAnimation(refreshAnimation);
            } else {
                // 开始归位，使头部View开始执行隐藏操作。
                startReturnToStart();
            }
        }
    }

    /**
     * <p>执行展开动画。</p>
     */
    public final Animation animateToRefreshPosition = new Animation() {
        @Override
        public final void applyTransformation(final float interpolatedTime, Transformation t) {
            final int endTarget = finalOffset;
            // Linear step between the start and the expanded position: fromOffset 100, finalOffset
            // 150 and interpolatedTime 0.5 give targetTop 125. Subtracting the current top turns
            // it into the delta setTargetOffsetTop expects.
            final int targetTop = (fromOffset + (int) ((endTarget - fromOffset) * interpolatedTime));
            final int offset = targetTop - target.getTop();
            applyRefreshOffset(VSwipeRefreshLayout.this, offset);
        }
    };

    /**
     * <p>执行归位动画。</p>
     */
    public final Animation animateToStartPosition = new Animation() {
        @Override
        public final void applyTransformation(final float interpolatedTime, Transformation t) {
            applyStartProgress(VSwipeRefreshLayout.this, interpolatedTime);
        }
    };


    /**
     * fromOffset is read on every frame by applyStartProgress, so it is taken from the current
     * target top before the animation starts.
     */
    public final void startReturnToStart() {
        // 获取当前偏移量。
        fromOffset = currentTargetOffsetTop;
        final Animation startPosition = animateToStartPosition;
        startPosition.reset();
        // 控制归位时长。
        startPosition.setDuration(animateToStartDuration);
        startPosition.setInterpolator(decelerateInterpolator);
        startPosition.setAnimationListener(startAnimationListener);
        final View headView = refreshHead;
        // 清空之前动画。
        headView.clearAnimation();
        // 执行动画。
        headView.startAnimation(startPosition);
    }

    // 刷新状态动画监听。
    public final Animation.AnimationListener refreshAnimationListener = new Animation.AnimationListener() {
        @Override
        public final void onAnimationStart(Animation animation) {
            refreshHead.setVisibility(VISIBLE);
        }

        @Override
        public final void onAnimationRepeat(Animation animation) {}

        @Override
        public final void onAnimationEnd(Animation animation) {
            // If refreshing was turned off while the expand was still running, the head is hidden
            // and collapses back to the top once the expand ends.
            if (!refreshing) {
                refreshHead.setVisibility(GONE);
                // 开始归位。
                startReturnToStart();
            }
            // Resyncs the stored offset with the target's real top, since the next drag or
            // animation starts from this value.
            currentTargetOffsetTop = target.getTop();
        }
    };

    // 归位动画监听。
    public final Animation.AnimationListener startAnimationListener = new Animation.AnimationListener() {
        @Override
        public final void onAnimationStart(Animation animation) {
            // The head is hidden as soon as the collapse begins, so only the target is seen moving
            // back up.
            refreshHead.setVisibility(GONE);
        }

        @Override
        public final void onAnimationRepeat(Animation animation) {}

        @Override
        public final void onAnimationEnd(Animation animation) {
            currentTargetOffsetTop = target.getTop();
        }
    };

    /**
     * @return Whether it is possible for the child view of this layout to
     * scroll up.
     */
    public final boolean canChildScrollUp() {
        // -1 asks whether the content can still scroll toward its top; ListView goes through
        // ListViewCompat, other views use View.canScrollVertically. With no target yet the answer
        // is false, so a pull may begin.
        if (target == null) {
            return false;
        }
        if (target instanceof ListView) {
            return ListViewCompat.canScrollList((ListView) target, -1);
        }
        return target.canScrollVertically(-1);
    }

    // 最终滑动偏位。
    public int getFinalOffset() {
        return finalOffset;
    }

    /**
     * 拦截下拉手势；多选模式下，按下位置落在多选区域内时不拦截。
     */
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // 未启用、或子View可上滑且未在刷新时，不执行拦截。
        if (!isEnabled() || (canChildScrollUp() && !refreshing) || ev == null) return false;
            // A gesture is claimed at the first move that goes more than touchSlop below the down
            // point while the child cannot scroll up. Outside a refresh, the method returns early
            // whenever the child can scroll up; during a refresh that check waits for the move.
            // ACTION_DOWN itself is never claimed, so the children receive it.
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // 多选模式下，按下位置在多选区域内则不拦截。
                if (multiSelectMode && ev.getX() >= multiSelectRect.left && ev.getX() <= multiSelectRect.right) {
                    // Only the horizontal range of multiSelectRect is tested, so in multi-select
                    // mode a press anywhere within those x values is left to the children.
                    return false;
                }
                    // 未刷新时将偏移复位。
                    if (!refreshing) {
                        // Offsetting by 0 moves nothing; the call only reloads
                        // currentTargetOffsetTop from the target before it is copied into
                        // startingScrollOffset.
                        setTargetOffsetTop(0);
                    }
                    // 捕获按下后第一个手指Id。
                    activePointerId = ev.getPointerId(0);
                    isBeingDragged = false;
                    final float initialDownY = getMotionEventY(ev, activePointerId);
                    // getMotionEventY returns -1 when the pointer id is not in the event, and the
                    // gesture is then left to the children.
                    if (initialDownY == -1) {
                        return false;
                    }
                    initialMotionY = initialDownY;
                    startingScrollOffset = currentTargetOffsetTop;
                    sentDownEvent = false;
                    dragPercent = 0;
                    break;

                case MotionEvent.ACTION_MOVE:
                    if (activePointerId == -1) {
                        return false;
                    }
                    final float y = getMotionEventY(ev, activePointerId);
                    if (y == -1) {
                        return false;
                    }
                    final float yDiff = y - initialMotionY;
                    // For example, with a touch slop of 24 px, a finger 30 px below the down point
                    // starts a drag unless the child can scroll up by then; upward movement never
                    // starts one here.
                    if (yDiff > touchSlop) {
                        if (canChildScrollUp()) {
                            isBeingDragged = false;
                            return false;
                        }
                        // 滑动距离超过判断基值，开始拦截。
                        isBeingDragged = true;
                    }
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    isBeingDragged = false;
                    activePointerId = -1;
                    break;

                case MotionEvent.ACTION_POINTER_UP:
                    final int pointerIndex = ev.getActionIndex();
                    final int pointerId = ev.getPointerId(pointerIndex);
                    // The replacement is whichever of the first two pointers, by index, did not
                    // lift.
                    if (pointerId == activePointerId) {
                        // 设置新的按下Id，然后执行消费。
                        activePointerId = ev.getPointerId(pointerIndex == 0 ? 1 : 0);
                    }
                    break;
            }
            return isBeingDragged;
    }

    private float getMotionEventY(MotionEvent ev, int activePointerId) {
        final int index = ev.findPointerIndex(activePointerId);
        if (index < 0) {
            return -1;
        }
        return ev.getY(index);
    }

    // 设置目标偏移。
    private void setTargetOffsetTop(int offset) {
        // Head and target move by the same delta so they stay aligned. The stored offset is read
        // back from the target rather than summed, so it is an absolute top that includes any top
        // padding.
        refreshHead.offsetTopAndBottom(offset);
        target.offsetTopAndBottom(offset);
        currentTargetOffsetTop = target.getTop();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onLayout(boolean changed, int left, int top, int width, int height) {
        ensureTarget();
        if (target == null) {
            return;
        }
        final int measuredHeight = getMeasuredHeight();
        final int measuredWidth = getMeasuredWidth();
        final int paddingLeft = getPaddingLeft();
        final int paddingTop = getPaddingTop();
        final int paddingRight = getPaddingRight();
        final int paddingBottom = getPaddingBottom();

        // childTop keeps the target's current drag offset across layouts: the top padding counted
        // at the previous layout is swapped for the current one. With padding 10 and a target at
        // 50, a new layout puts it at 10 + 50 - 10 = 50. If the padding becomes 20, the target
        // goes to 60. On the first layout laidOutPaddingTop is 0, so the target starts at
        // paddingTop plus its current top.
        final View child = target;
        // 默认初始化偏移量。
        final int childTop = paddingTop + child.getTop() - laidOutPaddingTop;
        laidOutPaddingTop = paddingTop;
        final int childWidth = measuredWidth - paddingRight;
        final int childHeight = measuredHeight - paddingBottom;
        child.layout(paddingLeft, childTop, paddingLeft + childWidth, childTop + childHeight);

        // The head gets the same box as the target at rest, starting at the top padding; it is not
        // given the target's drag offset here.
        refreshHead.layout(paddingLeft, paddingTop, paddingLeft + childWidth, paddingTop + childHeight);

    }

    /**
     * 内边距设置到头部View上，而不是本布局。
     */
    @Override
    public final void setPadding(int left, int top, int right, int bottom) {
        // Calls to this method pad the head and leave this layout's own padding unchanged, and
        // onMeasure and onLayout read that own padding.
        refreshHead.setPadding(left, top, right, bottom);
    }

    @SuppressWarnings("SuspiciousNameCombination")
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // super.onMeasure sets this layout's own size from the specs first; the target and head
        // are then measured to exactly that size minus padding.
        ensureTarget();
        if (target == null) {
            return;
        }
        // 允许 Target View 绘制区域为整个屏幕。
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingRight() - getPaddingLeft(), MeasureSpec.EXACTLY);
        // 允许 Target View 绘制区域为整个屏幕。
        int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        // 判断布局大小。
        target.measure(width, height);
        refreshHead.measure(width, height);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        // Events reach the pull logic only after onInterceptTouchEvent has set isBeingDragged;
        // otherwise the default View handling runs.
        if (! isBeingDragged) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 捕获按下后第一个手指Id。
                activePointerId = ev.getPointerId(0);
                isBeingDragged = false;
                break;

            case MotionEvent.ACTION_MOVE: {
                final int pointerIndex = ev.findPointerIndex(activePointerId);
                if (pointerIndex < 0) {
                    return false;
                }
                    // Every move with a valid pointer puts the head back to the pull text with the
                    // progress bar hidden, and sets the toolbar's blur alpha to 1 when a toolbar
                    // has been set.
                    refreshHead.loadingView.setVisibility(GONE);
                    String pullText = refreshHead.context
                            .getString(R.string.swipe_refresh_pull);
                    refreshHead.loadingNotifyText.setText(pullText);
                    if (toolbar!=null){
                        toolbar.setVToolbarBlureAlpha(1f);
                    }
                final float y = ev.getY(pointerIndex);
                final float yDiff = y - initialMotionY;
                // && binds before ||, so this reads (!isBeingDragged && yDiff > 0) || yDiff < 0.
                if (!isBeingDragged && yDiff > 0 || yDiff < 0){
                    isBeingDragged = true;
                }
                // While refreshing, the local currentTargetOffsetTop, which shadows the field
                // (this.currentTargetOffsetTop), is the top at the down event plus the undamped
                // finger distance. With a 150 px trigger and a start at 150, moving up 40 gives
                // 110, and moving down 30 gives 180, which is clamped to the trigger below.
                if (refreshing){
                    // 根据手指滑动距离获取实际拖动偏移量。
                    final int currentTargetOffsetTop = (int) (startingScrollOffset + yDiff);
                    // 子View仍可上滑时，将事件交给子View。
                    if (canChildScrollUp()) {
                        // 重置起始位置，后续滑动交给子View。
                        initialMotionY = y;
                        // Re-basing on the current finger position means that once the child can
                        // no longer scroll, further movement is measured from here starting at
                        // offset 0.
                        startingScrollOffset = 0;
                        // sentDownEvent 用于保障按下事件只发送一次。
                        if (sentDownEvent) {
                            target.dispatchTouchEvent(ev);
                        } else {
                            // Interception made the framework send ACTION_CANCEL to the child, so
                            // forwarding begins with a copy turned into ACTION_DOWN to start a new
                            // gesture in it; sentDownEvent keeps that from repeating.
                            MotionEvent obtain = MotionEvent.obtain(ev);
                            obtain.setAction(MotionEvent.ACTION_DOWN);
                            sentDownEvent = true;
                            target.dispatchTouchEvent(obtain);
                        }
                        // As a delta, -1 minus the current top puts the target's top at -1.
                        setTargetOffsetTop(-1 - this.currentTargetOffsetTop);
                        return true;
                    }
                    // 偏移小于0时，事件交给目标View，头部回到顶部。
                    if (currentTargetOffsetTop < 0) {
                        if (sentDownEvent) {
                            target.dispatchTouchEvent(ev);
                        } else {
                            MotionEvent obtain = MotionEvent.obtain(ev);
                            obtain.setAction(MotionEvent.ACTION_DOWN);
                            sentDownEvent = true;
                            target.dispatchTouchEvent(obtain);
                        }
                        // This delta puts the target's top back at 0 while the movement goes to
                        // the child.
                        setTargetOffsetTop(-this.currentTargetOffsetTop);
                        return true;
                    }
                    // 偏移不超过触发值。
                    int offset = currentTargetOffsetTop > refreshTriggerOffset ? refreshTriggerOffset :  currentTargetOffsetTop;
                    // 取消已发送给目标View的事件。
                    if (sentDownEvent && currentTargetOffsetTop <= refreshTriggerOffset) {
                        // When the offset is back within the trigger range, a child that was
                        // receiving forwarded events gets ACTION_CANCEL, and the layout takes the
                        // gesture over again.
                        MotionEvent obtain = MotionEvent.obtain(ev);
                        obtain.setAction(MotionEvent.ACTION_CANCEL);
                        sentDownEvent = false;
                        target.dispatchTouchEvent(obtain);
                    }
                    // 当处于中间位置，偏位间距为手指滑动距离。
                    // 只要触摸状态为 ACTION_MOVE 就更新间距，自身全部拦截。
                    setTargetOffsetTop(offset - this.currentTargetOffsetTop);
}else {
                    // The header follows half the finger distance. dragPercent is that
                    // half-distance as a fraction of the trigger, capped at 1, and extraOS is how
                    // far it goes past the trigger. Below the trigger the tension term is 0, so
                    // targetOffsetTop equals the half-distance: a 200 px pull with a 150 px
                    // trigger gives 100.
                    final float scrollTop = yDiff * 0.5f;
                    dragPercent = Math.min(1f, Math.abs(scrollTop / refreshTriggerOffset));
                    final float extraOS = Math.abs(scrollTop) - refreshTriggerOffset;
                    // 最终偏移量。
                    final int slingshotDist = finalOffset;
                    // 超出触发值部分的拉伸比例。
                    double tensionSlingshotPercent = Math.max(0, Math.min(extraOS, slingshotDist * 2) / (float) slingshotDist);
                    // 拉伸量。
                    final float tension = (float) (tensionSlingshotPercent / 4f - Math.pow(tensionSlingshotPercent / 4f, 2f)) * 2f;
                    // 设定偏移量。
                    final int targetOffsetTop = (int) (slingshotDist * dragPercent + tension * slingshotDist * 2);
                    // 向下拉动时。
                    if (scrollTop >= 0) {
                        if (refreshHead.getVisibility() != VISIBLE) {
                            refreshHead.setVisibility(VISIBLE);
                        }
                        final int offset = targetOffsetTop;
                        // diff is measured from the current absolute top, so repeated moves set
                        // the target to targetOffsetTop instead of adding to it.
                        int diff = offset - currentTargetOffsetTop;
                        // 如果超过触发值
                        if (offset > refreshTriggerOffset) {
                            // With a 150 px trigger and finalOffset, a 400 px pull gives scrollTop
                            // 200, extraOS 50, tension about 0.153 and targetOffsetTop 195. That
                            // is past the trigger, so the views are held at 150 and the release
                            // text is shown. An upward pull, with negative scrollTop, moves
                            // nothing.
                            setTargetOffsetTop(refreshTriggerOffset - currentTargetOffsetTop);
                            refreshHead.loadingView.setVisibility(GONE);
                            String pullEndText = refreshHead.context
                                    .getString(R.string.swipe_refresh_pull_end);
                            refreshHead.loadingNotifyText.setText(pullEndText);
                            return true;
                        } else {
                            // 当处于中间位置，偏位间距为手指滑动偏移量。
                            setTargetOffsetTop(diff);
                        }
                    }
                }
                break;
            }

            case MotionEvent.ACTION_POINTER_DOWN: {
                final int index = ev.getActionIndex();
                if (index < 0) {
                    LogUtil2.logError(VIEW_NAME,
                            "Got ACTION_POINTER_DOWN event but have an invalid action index.");
                    return false;
                }
                // The newest finger becomes the one whose Y drives the pull.
                activePointerId = ev.getPointerId(index);
                break;
            }

            case MotionEvent.ACTION_POINTER_UP: {
                final int pointerIndex = ev.getActionIndex();
                final int pointerId = ev.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    // This was our active pointer going up. Choose a new
                    // active pointer and adjust accordingly.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = ev.getPointerId(newPointerIndex);
                }
                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // -1 means no pointer is being tracked, as after a previous release.
                if (activePointerId == -1) {
                    return false;
                }
                final int pointerIndex = ev.findPointerIndex(activePointerId);
                // During a refresh, the release ends any forwarded child gesture and restores the
                // refreshing indicator and text. No animation starts, so head and target stay
                // where the drag left them.
                if (refreshing){
                    if (sentDownEvent) {
                        target.dispatchTouchEvent(ev);
                        sentDownEvent = false;
                    }
                    refreshHead.loadingView.setVisibility(VISIBLE);
                    String textId =refreshHead.context
                            .getString(R.string.swipe_refreshing);
                    refreshHead.loadingNotifyText.setText(textId);
return false;
                }
                final float y = ev.getY(pointerIndex);
                final float overscrollTop = (y - initialMotionY) * 0.5f;
                isBeingDragged = false;
                // The release uses the same half-distance as the pull, so a refresh starts exactly
                // when the head had reached the trigger. With a 150 px trigger, releasing 320 px
                // below the down point (160) refreshes, while 280 px (140) collapses.
                if (overscrollTop >= refreshTriggerOffset) {
                    // 当滑动距离达到设定值，则触发刷新，头部展开。
                    startRefreshAnimation(true, true
                    );
                    // startRefreshAnimation has just set refreshing, so the indicator and
                    // refreshing text are shown while the head expands.
                    refreshHead.loadingView.setVisibility(VISIBLE);
                    String refreshingText = refreshHead.context.getString(R.string.swipe_refreshing);
                    refreshHead.loadingNotifyText.setText(refreshingText);
                } else {
                    // 取消刷新，头部收缩归位。
                    refreshing = false;
                    // refreshing is already false on this path; the return animation collapses
                    // whatever offset the pull reached.
                    startReturnToStart();
                }
                activePointerId = -1;
                return false;
            }
        }

        // Remaining actions are consumed by this layout.
        return true;
    }

}
