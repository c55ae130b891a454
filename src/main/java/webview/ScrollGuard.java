/*
 * Counts consecutive scroll moves with one streak shared by both axes. The two pending flags
 * record which axis moved last, and each axis's stored direction is compared with the sign of the
 * new move to decide whether the run continues.
 */
package webview;

/**
 * 方向防抖：
 * - 同一轴上同一方向连续 6 次位移：屏蔽该方向，此后该轴的事件被忽略
 * - 轴切换或方向变化：计数清零并恢复全部方向
 * - 自动屏蔽后 streak 重置且 pending 清空，记录的方向归零
 */
public final class ScrollGuard {
    public int streak = 0;
    public int horizontalDirection = 0;
    public int verticalDirection = 0;
    public boolean horizontalPending = false;
    public boolean verticalPending = false;

    public boolean horizontalNegEnabled = true;
    public boolean horizontalPosEnabled = true;
    public boolean verticalNegEnabled = true;
    public boolean verticalPosEnabled = true;

    /**
     * Note that dy comes before dx. When both isVertical and isHorizontal are true, only the
     * vertical branch runs.
     */
    public void updateScrollState(int dy, int dx, boolean isVertical, boolean isHorizontal) {
        if (isVertical) {
            // Once either vertical direction is blocked, every vertical move is ignored until a
            // horizontal move with nonzero dx resets the flags; a horizontal move with dx 0 does
            // not reset them.
            if (!verticalNegEnabled || !verticalPosEnabled) {
                return;
            }
            int curDir = dy < 0 ? -1 : ((dy > 0 ? 1 : 0));
            if (horizontalPending || verticalDirection != curDir) {
                streak = 0;
                horizontalPending = false;
                verticalDirection = curDir;
                horizontalNegEnabled = true;
                horizontalPosEnabled = true;
                verticalNegEnabled = true;
                verticalPosEnabled = true;
            }

            verticalPending = true;
            streak++;

            // Example: six moves with dy 5 give streaks 1 to 6; the first move resets because
            // verticalDirection 0 differs from 1, and the sixth clears verticalPosEnabled. Zero
            // moves count as a direction of their own, but six of them block the positive side
            // here.
            if (streak >= 6) {
                if (curDir < 0) {
                    verticalNegEnabled = false;
                } else {
                    verticalPosEnabled = false;
                }
                streak = 0;
                verticalPending = false;
                horizontalPending = false;
                horizontalDirection = 0;
                verticalDirection = 0;
            }
            return;
        }

        if (isHorizontal) {
            if (!horizontalNegEnabled || !horizontalPosEnabled) {
                return;
            }
            int curDir = dx < 0 ? -1 : ((dx > 0 ? 1 : 0));
            if (verticalPending || horizontalDirection != curDir) {
                streak = 0;
                verticalPending = false;
                horizontalDirection = curDir;
                horizontalNegEnabled = true;
                horizontalPosEnabled = true;
                verticalNegEnabled = true;
                verticalPosEnabled = true;
            }

            horizontalPending = true;
            streak++;

            if (streak >= 6) {
                if (curDir < 0) {
                    horizontalNegEnabled = false;
                } else {
                    horizontalPosEnabled = false;
                }
                streak = 0;
                verticalPending = false;
                horizontalPending = false;
                horizontalDirection = 0;
                verticalDirection = 0;
            }
        }
    }
}
