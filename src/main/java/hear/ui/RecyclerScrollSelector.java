/*
 * Turns a drag that starts on an item's select area into a sweep that checks or unchecks each
 * RecyclerView row the finger passes. Near the top or bottom edge the list auto-scrolls. The
 * constructor's touch listener calls startSelection on the first event of a gesture,
 * updateSelection once the finger moves past the slop, and autoScroll inside the edge strips. The
 * scroll listener calls autoScroll again whenever a smooth scroll settles. All gesture state lives
 * in the public fields and is cleared by reset. A LinearLayoutManager and a MsgCheckChangeListener
 * as selectListener are required.
 */
package hear.ui;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.device.DeviceUtils2;
import app.hear.listener.MsgCheckChangeListener;
import app.util.LogUtil2;

import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.R;
import com.vivo.accessibility.hear.ui.VoiceMsgRecyclerAdapter;

/**
 * 处理滑动选中消息
 */
public final class RecyclerScrollSelector {
    public final RecyclerView recyclerView;
    /**
     * Stays null when the view's manager is not a LinearLayoutManager. Then findPositionAt always
     * returns NO_POSITION and no slide start is detected.
     */
    public LinearLayoutManager layoutManager;
    /**
     * Target check state for the gesture. It is true when the pressed item is unchecked or not a
     * valid position, so the sweep applies the opposite of that item's state.
     */
    public boolean selectChecked = false;

    // 已选择的位置
    public int selectedPosition = RecyclerView.NO_POSITION;
    /**
     * Check state last applied at selectedPosition. It is null until the first update, which
     * forces updateSelection to apply it.
     */
    public Boolean lastSelectState = null;

    // 是否按下了需要滑动操作的选择View
    public boolean isSlideSelected = false;

    /**
     * Pixel bias from a dimension resource. It is used when sideways movement dominates to compare
     * the current direction against the first one.
     */
    public int scrollOffset;
    /**
     * Height in pixels of the top and bottom strips where a move triggers autoScroll.
     */
    public int dragHotArea;

    // 外部触摸监听，未启用滑动选择时交给它处理
    public View.OnTouchListener touchListener;
    /**
     * Must be a MsgCheckChangeListener: every use casts it, so any other implementation throws
     * ClassCastException.
     */
    public SelectListener selectListener;
    // ========== 滑动控制字段 ==========
    public int touchSlop;
    /**
     * True means the first past-slop move went down (Y grew) and false means up; it stays null
     * until that move.
     */
    public Boolean startDirection = null;   // 第一次滑动的方向
    /**
     * Uses the same encoding, recomputed on each move. When it differs from startDirection the
     * sweep writes the opposite of selectChecked, so dragging back undoes the rows just passed.
     */
    public Boolean currentDirection = null; // 当前滑动的方向

    // ========== 触摸跟踪字段 ==========
    public int downPosition = RecyclerView.NO_POSITION;
    /**
     * True until startSelection runs, so a gesture whose DOWN was not seen starts on its first
     * MOVE instead.
     */
    public boolean isFirstDown = true;
    // ========== 触摸状态字段 ==========
    public int selectViewId;
    public int pointerId = -1;  // 触点ID
    public final float[] downPoint = {0.0f, 0.0f};
    /**
     * Position of the last applied event, updated only by startSelection and updateSelection.
     * Moves within the slop leave it alone, so small steps add up until they pass the slop.
     */
    public final float[] lastPoint = {0.0f, 0.0f};
    public boolean enableScrollSelect = false;  // 是否启用滑动选择

    // ========== 滚动监听器 ==========
    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Does nothing until a move has set a direction, or while scroll select is off.
            if (currentDirection == null || !enableScrollSelect) return;

            // Each smooth scroll from autoScroll ends in IDLE, so this chains the next step. The
            // chain ends once autoScroll finds the selection outside the edge band or the list
            // unable to scroll further.
            if (isSlideSelected && newState == RecyclerView.SCROLL_STATE_IDLE) {
                autoScroll(currentDirection);
            }
        }
    };

    @SuppressLint("ClickableViewAccessibility")
    public RecyclerScrollSelector(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;

        // 触摸事件处理
        View.OnTouchListener selectTouchListener = (view, event) -> {
            // If no touchListener is set while scroll select is off, the event falls through to
            // the selection handling below.
            if (!enableScrollSelect) {
                if (touchListener != null) {
                    isSlideSelected = false;
                    return touchListener.onTouch(view, event);
                }
            }

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startSelection(this, event);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Both paths return false: the early return, and, after the break,
                    // isSlideSelected, which was just cleared. The finally block runs reset on
                    // either path.
                    isSlideSelected = false;
                    try {
                        if (selectedPosition == RecyclerView.NO_POSITION) {
                            // 防止外层处理误判为点击
                            return false;
                        }
                    } finally {
                        reset();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (isFirstDown) {
                        startSelection(this, event);
                    } else if (event.getY() == this.downPoint[1] && event.getX() == this.downPoint[0]) {
                        // An event at the exact DOWN point carries no movement and is skipped.
                        break;
                    } else {
                            final float y;
                            final float x;
                        // Only gestures that began on the select area change the selection. Others
                        // return false, which leaves the touch to the RecyclerView.
                        if (isSlideSelected) {
                            final int pointerIndex = event.findPointerIndex(pointerId);
                            // A missing pointer clears pointerId, so later moves also find no
                            // index until startSelection runs again.
                            if (pointerIndex == -1) {
                                // 触点无效，重置
                                pointerId = -1;
                            } else {
                                x = Math.abs(event.getX(pointerIndex) - this.lastPoint[0]);
                                y = Math.abs(event.getY(pointerIndex) - this.lastPoint[1]);
                                // Movement past the 2 dp slop on either axis counts.
                                if (x > touchSlop || y > touchSlop) {
                                    // The first past-slop move fixes startDirection and always
                                    // applies selectChecked.
                                    if (startDirection == null) {
                                        // 第一次发生滑动
                                        boolean checked = selectChecked;
                                        if (event.getY() > this.lastPoint[1]) {
                                            startDirection = true;
                                        } else {
                                            startDirection = false;
                                        }

                                        updateSelection(this, event, checked);
                                    } else {
                                        // Mostly sideways moves compare Y against lastPoint
                                        // shifted by scrollOffset toward the start direction.
                                        // Example: with startDirection true, scrollOffset 20 and
                                        // last Y 300, a Y of 290 still reads as down because 290 >
                                        // 280.
                                        if (x > y) {
                                            if (startDirection) {
                                                if (event.getY() > lastPoint[1] - scrollOffset) {
                                                    currentDirection = true;
                                                } else {
                                                    currentDirection = false;
                                                }
                                            } else if (event.getY() > lastPoint[1] + scrollOffset) {
                                                currentDirection = true;
                                            } else {
                                                currentDirection = false;
                                            }
                                        } else {
                                            if (event.getY() > lastPoint[1]) {
                                                currentDirection = true;
                                            } else {
                                                currentDirection = false;
                                            }
                                        }

                                        boolean checked;
                                        // Example: pressing an unchecked item makes selectChecked
                                        // true, so dragging down checks rows. Reversing upward
                                        // gives false and unchecks them.
                                        if (currentDirection != startDirection) {
                                            if (selectChecked) {
                                                checked = false;
                                            } else {
                                                checked = true;
                                            }
                                        } else if (selectChecked) {
                                            checked = true;
                                        } else {
                                            checked = false;
                                        }
                                        updateSelection(this, event, checked);
                                        // Inside the top or bottom dragHotArea strip the list also
                                        // steps one item in the current direction.
                                        if (event.getY() < dragHotArea || event.getY() > recyclerView.getHeight() - dragHotArea) {
                                            autoScroll(currentDirection);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    break;
            }
            // Returning true consumes the event, so the RecyclerView does not scroll under the
            // finger during a slide.
            return isSlideSelected;
        };

        // 设置监听器
        recyclerView.setOnTouchListener(selectTouchListener);
        recyclerView.addOnScrollListener(scrollListener);

        // 初始化滑动参数
        touchSlop = DeviceUtils2.dpToPx(BaseApplication.appContext, 2.0f);

        // 初始化LayoutManager
        initLayoutManager();

        // 初始化滚动参数
        initScrollParams();
    }

    /**
     * 初始化LayoutManager
     */
    private void initLayoutManager() {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            layoutManager = (LinearLayoutManager) manager;
        }

        if (layoutManager == null) {
            String TAG = "RecycleViewScrollSelectTool";
            LogUtil2.logWarning(TAG, "initLayoutMananger: mRecycleView's layoutMananger must be externd LinearLayoutMananger");
        }
    }

    /**
     * 初始化滚动参数
     */
    private void initScrollParams() {
        Resources resources = BaseApplication.appContext.getResources();
        int offset = resources.getDimensionPixelSize(R.dimen.hear_scroll_vertical_offset);
        scrollOffset = offset;
        int hotArea = resources.getDimensionPixelSize(R.dimen.hear_scroll_drag_hot_area);
        dragHotArea = hotArea;
    }

    /**
     * 启动选择
     *
     * @param msgCheckChangeListener 滑动选择器
     * @param event                  触摸事件
     */
    public static void startSelection(RecyclerScrollSelector msgCheckChangeListener, MotionEvent event) {
        // reset clears the previous gesture first. isFirstDown is then set false, so later MOVEs
        // belong to this gesture.
        msgCheckChangeListener.reset();
        msgCheckChangeListener.isFirstDown = false;

        // 记录按下位置
        int position = msgCheckChangeListener.findPositionAt((int) event.getX(), (int) event.getY());
        msgCheckChangeListener.downPosition = position;

        // 检查滑动选中
        boolean slideSelected = false;
        LinearLayoutManager manager = msgCheckChangeListener.layoutManager;
        if (manager != null) {
            // An off-screen row or NO_POSITION gives null here, which leaves slide select off.
            View itemView = manager.findViewByPosition(position);
            View selectView = itemView == null ? null : itemView.findViewById(msgCheckChangeListener.selectViewId);
            if (selectView == null) {
                String TAG = "RecycleViewScrollSelectTool";
                LogUtil2.logInfo(TAG, "initSelectMode: selectView = null");
            } else {
                // 检查坐标
                int rawX = (int) event.getRawX();
                int rawY = (int) event.getRawY();

                // 计算选中区域
                int[] selectViewLocation = new int[2];
                selectView.getLocationOnScreen(selectViewLocation);
                int selectViewStartX = selectViewLocation[0];
                int selectViewEndX = selectViewStartX + selectView.getMeasuredWidth();

                int[] itemViewLocation = new int[2];
                itemView.getLocationOnScreen(itemViewLocation);
                int itemViewStartY = itemViewLocation[1];
                int itemViewEndY = itemViewStartY + itemView.getMeasuredHeight();

                // Slide select starts only when the raw touch lies within the item's height and at
                // or left of the select view's right edge, measured from the screen's left edge.
                // Example: a select view spanning screen x 40 to 100 accepts rawX from 0 to 100.
                slideSelected =
                        rawY >= itemViewStartY && rawY <= itemViewEndY &&
                                rawX >= 0 && rawX <= selectViewEndX;
            }
        }
        msgCheckChangeListener.isSlideSelected = slideSelected;

        // 设置选择状态
        if (msgCheckChangeListener.selectListener != null) {
            int downPosition = msgCheckChangeListener.downPosition;
            VoiceMsgRecyclerAdapter adapter = ((MsgCheckChangeListener) msgCheckChangeListener
                    .selectListener).activity.adapter;
            // The target is the inverse of the pressed item's check state; an invalid position
            // counts as unchecked, which gives true.
            msgCheckChangeListener.selectChecked = !(adapter.isValidPosition(downPosition)
                    && adapter.messages.get(downPosition).isCheck());
        }

        // 初始化坐标
        msgCheckChangeListener.downPoint[0] = event.getX();
        msgCheckChangeListener.lastPoint[0] = event.getX();
        msgCheckChangeListener.lastPoint[1] = event.getY();
        msgCheckChangeListener.downPoint[1] = event.getY();
        msgCheckChangeListener.pointerId = event.getPointerId(0);

        LogUtil2.logInfo("RecycleViewScrollSelectTool",
                "doActionDown: isSlideSelected = " + msgCheckChangeListener.isSlideSelected);
    }

    /**
     * 更新选择
     *
     * @param msgCheckChangeListener 滑动选择器
     * @param event                  触摸事件
     * @param checked                是否选中
     */
    public static void updateSelection(RecyclerScrollSelector msgCheckChangeListener, MotionEvent event, boolean checked) {
        int position = msgCheckChangeListener.findPositionAt((int) event.getX(), (int) event.getY());
        // Repeat calls for the same item and state are skipped, so a sweep within one row reports
        // once. The first call always reports, because lastSelectState is null.
        boolean needUpdate = msgCheckChangeListener.selectedPosition != position ||
                msgCheckChangeListener.lastSelectState == null ||
                msgCheckChangeListener.lastSelectState != checked;

        if (needUpdate) {
            if (msgCheckChangeListener.selectListener != null) {
                ((MsgCheckChangeListener) msgCheckChangeListener.selectListener)
                        .setItemChecked(position, checked);
            }
            msgCheckChangeListener.selectedPosition = position;
            msgCheckChangeListener.lastSelectState = checked;
        }

        // 记录这次事件，供下次参考
        msgCheckChangeListener.lastPoint[0] = event.getX();
        msgCheckChangeListener.lastPoint[1] = event.getY();
    }

    /**
     * 根据触摸坐标查找位置
     *
     * @param x 触摸点x坐标
     * @param y 触摸点y坐标
     * @return 位置，未找到则返回NO_POSITION
     */
    public int findPositionAt(int x, int y) {
        if (layoutManager == null) return RecyclerView.NO_POSITION;

        // 反向遍历子项（从底部到顶部）
        for (int i = layoutManager.getChildCount() - 1; i >= 0; i--) {
            View child = layoutManager.getChildAt(i);
            if (child == null || child.getVisibility() != View.VISIBLE) continue;

            // 滚动中直接返回上次记录的位置
            if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING) {
                // While a fling or smooth scroll is settling, child bounds are moving, so the last
                // applied position is returned instead. This check is reached only once a visible
                // child is found.
                return selectedPosition;
            }

            // 检查坐标是否在当前item范围内
            Rect bounds = new Rect();
            child.getHitRect(bounds);
            if (bounds.contains(x, y)) {
                // The child index is offset from the first visible position: with first visible 10
                // and a hit on child 3, the result is 13.
                return layoutManager.findFirstVisibleItemPosition() + i;
            }
        }

        return RecyclerView.NO_POSITION;
    }

    /**
     * 重置状态
     */
    public void reset() {
        // Clears per-gesture tracking only; isSlideSelected, selectChecked and enableScrollSelect
        // keep their values.
        startDirection = null;
        currentDirection = null;
        isFirstDown = true;
        selectedPosition = RecyclerView.NO_POSITION;
        lastSelectState = null;
        downPosition = RecyclerView.NO_POSITION;
        this.downPoint[0] = 0.0f;
        this.lastPoint[0] = 0.0f;
        this.downPoint[1] = 0.0f;
        this.lastPoint[1] = 0.0f;
        pointerId = -1;
    }

    /**
     * 自动滚动
     *
     * @param down 是否向下滚动
     */
    public void autoScroll(boolean down) {
        if (selectedPosition < 0) return;
        boolean checked = down;
        if (down) {
            // A downward step happens only when the selection is at or below the second-to-last
            // visible row and the list can still scroll down; otherwise the chain ends.
            if (selectedPosition >= layoutManager.findLastVisibleItemPosition() - 1 && recyclerView.canScrollVertically(1)) {
                if (currentDirection != startDirection) {
                    checked = !selectChecked;
                } else {
                    checked = selectChecked;
                }

                int position = selectedPosition + 1;
                recyclerView.smoothScrollToPosition(position);
                if (selectListener != null) {
                    ((MsgCheckChangeListener) selectListener).setItemChecked(position, checked);
                    selectedPosition = position;
                    lastSelectState = checked;
                }
            }
        } else if (selectedPosition <= layoutManager.findFirstVisibleItemPosition() + 2 && recyclerView.canScrollVertically(-1)) {
            // An upward step needs the selection within two rows of the first visible one and room
            // to scroll up.
            if (currentDirection != startDirection) {
                checked = !selectChecked;
            } else {
                checked = selectChecked;
            }

            int scrollPosition = Math.max(selectedPosition - 1, 0);
            // If the row just above is the first visible one, it is marked first and the target
            // moves one further up. Example: selected 5 with first visible 4 marks 4, then scrolls
            // to and marks 3.
            if (scrollPosition > 0 && scrollPosition == layoutManager.findFirstVisibleItemPosition()) {
                ((MsgCheckChangeListener) selectListener).setItemChecked(scrollPosition, checked);
                selectedPosition = scrollPosition;
                lastSelectState = checked;
                scrollPosition = Math.max(selectedPosition - 1, 0);
            }

            recyclerView.smoothScrollToPosition(scrollPosition);
            if (selectListener != null) {
                ((MsgCheckChangeListener) selectListener).setItemChecked(scrollPosition, checked);
                selectedPosition = scrollPosition;
                lastSelectState = checked;
            }
        }
    }

    public interface SelectListener {
    }
}
