/*
 * Tracks each pointer's touch positions in arrays indexed by pointer id, with a bitmask of the
 * pointers that have saved history. It lets one child be captured for dragging and animates the
 * captured child to a target position with an OverScroller. The parent calls saveInitialMotion on
 * a pointer down, saveLastMotion on moves, and tryCaptureViewForDrag to enter state 1. It ends
 * with releaseViewForPointerUp or cancel. settleViewAt enters state 2, after which the parent must
 * call continueSettling on each frame until it returns false. Moves made while settling reach the
 * callback through onPositionChanged.
 */
package drag;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

import java.util.Arrays;

/**
 * Drags a child of a parent view (the WebView's content for the brands panel). The parent feeds
 * it its touch events and reads its state: 0 idle, 1 dragging, 2 settling.
 */
public class ViewDragHelper {
    /** What the parent answers for a drag: how far the child may go, and its moves. */
    public abstract static class ViewDragCallback {
        public abstract int getDragRange();

        public void onPositionChanged(int left, int top, int dx, int dy) {
        }
    }

    public final ViewGroup parent;
    public final ViewDragCallback callback;
    public final OverScroller scroller;
    public float touchSlop;
    /**
     * 0 idle, 1 dragging, 2 settling; only tryCaptureViewForDrag, dispatchViewReleased,
     * settleViewAt and continueSettling change it, and cancel leaves it as it is.
     */
    public int dragState;
    public int activePointerId = -1;
    public View capturedView;
    public VelocityTracker velocityTracker;
    public float[] initialMotionX;
    public float[] initialMotionY;
    public float[] lastMotionX;
    public float[] lastMotionY;
    public int[] initialEdgesTouched;
    /**
     * Bit n is set while pointer id n has saved motion history.
     */
    private int pointersDown;

    public ViewDragHelper(Context context, ViewGroup parent, ViewDragCallback callback) {
        this.parent = parent;
        this.callback = callback;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.scroller = new OverScroller(context);
    }

    public void saveInitialMotion(float x, float y, int pointerId) {
        // Grows all five arrays together to pointerId + 1 entries and keeps the old values, so
        // every array can be indexed by any id seen so far; for example, arrays of 2 entries grow
        // to 4 for pointer 3.
        if (initialMotionX == null || initialMotionX.length <= pointerId) {
            int size = pointerId + 1;
            initialMotionX = initialMotionX == null ? new float[size] : Arrays.copyOf(initialMotionX, size);
            initialMotionY = initialMotionY == null ? new float[size] : Arrays.copyOf(initialMotionY, size);
            lastMotionX = lastMotionX == null ? new float[size] : Arrays.copyOf(lastMotionX, size);
            lastMotionY = lastMotionY == null ? new float[size] : Arrays.copyOf(lastMotionY, size);
            initialEdgesTouched = initialEdgesTouched == null ? new int[size] : Arrays.copyOf(initialEdgesTouched, size);
        }
        initialMotionX[pointerId] = lastMotionX[pointerId] = x;
        initialMotionY[pointerId] = lastMotionY[pointerId] = y;
        initialEdgesTouched[pointerId] = 0;
        pointersDown |= 1 << pointerId;
    }

    public void saveLastMotion(MotionEvent ev) {
        for (int i = 0; i < ev.getPointerCount(); i++) {
            int pointerId = ev.getPointerId(i);
            // Only pointers with saved initial motion are updated, so a move for an id that was
            // never saved cannot index past the arrays.
            if (isValidPointerForActionMove(pointerId)) {
                lastMotionX[pointerId] = ev.getX(i);
                lastMotionY[pointerId] = ev.getY(i);
            }
        }
    }

    public void clearMotionHistory(int pointerId) {
        if (initialMotionX == null || !isValidPointerForActionMove(pointerId)) {
            return;
        }
        initialMotionX[pointerId] = initialMotionY[pointerId] = 0;
        lastMotionX[pointerId] = lastMotionY[pointerId] = 0;
        initialEdgesTouched[pointerId] = 0;
        pointersDown &= ~(1 << pointerId);
    }

    public boolean isValidPointerForActionMove(int pointerId) {
        return pointerId >= 0 && (pointersDown & (1 << pointerId)) != 0;
    }

    public View findTopChildUnder(int x, int y) {
        // Walks from the last child down, so the child drawn on top wins where children overlap;
        // left and top edges count as inside, right and bottom edges do not.
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            View child = parent.getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                return child;
            }
        }
        return null;
    }

    public boolean tryCaptureViewForDrag(int pointerId, View view) {
        if (view == null) {
            return false;
        }
        // Recaptures only when the view or the pointer differs; either way the state becomes
        // dragging.
        if (view != capturedView || pointerId != activePointerId) {
            capturedView = view;
            activePointerId = pointerId;
        }
        dragState = 1;
        return true;
    }

    public void releaseViewForPointerUp() {
        dispatchViewReleased();
    }

    public void dispatchViewReleased() {
        // Only a drag in progress returns to idle; a settle in state 2 keeps running.
        if (dragState == 1) {
            dragState = 0;
        }
    }

    public void cancel() {
        activePointerId = -1;
        // The arrays are zeroed, not shrunk, so later pointers reuse their current size.
        if (initialMotionX != null) {
            Arrays.fill(initialMotionX, 0);
            Arrays.fill(initialMotionY, 0);
            Arrays.fill(lastMotionX, 0);
            Arrays.fill(lastMotionY, 0);
            Arrays.fill(initialEdgesTouched, 0);
            pointersDown = 0;
        }
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /** Animates the captured view to the position; continueSettling moves it frame by frame. */
    public boolean settleViewAt(int left, int top) {
        if (capturedView == null) {
            return false;
        }
        int startLeft = capturedView.getLeft();
        int startTop = capturedView.getTop();
        // The view is already at the target, so any running animation stops, the state goes idle,
        // and false tells the caller there is nothing to animate.
        if (left == startLeft && top == startTop) {
            scroller.abortAnimation();
            dragState = 0;
            return false;
        }
        // startScroll takes distances, not end points; for example, moving from left 0 to left 300
        // passes a dx of 300.
        scroller.startScroll(startLeft, startTop, left - startLeft, top - startTop);
        dragState = 2;
        return true;
    }

    public boolean continueSettling() {
        if (dragState == 2) {
            boolean more = scroller.computeScrollOffset();
            int x = scroller.getCurrX();
            int y = scroller.getCurrY();
            // Offsets are measured from the view's current edges, so the view catches up with the
            // scroller even if something else moved it; for example, a scroller at 120 and a view
            // at 100 give an offset of 20.
            int dx = x - capturedView.getLeft();
            int dy = y - capturedView.getTop();
            if (dx != 0) {
                capturedView.offsetLeftAndRight(dx);
            }
            if (dy != 0) {
                capturedView.offsetTopAndBottom(dy);
            }
            if (dx != 0 || dy != 0) {
                callback.onPositionChanged(x, y, dx, dy);
            }
            // computeScrollOffset returns false once the scroll has finished; the final position
            // has already been applied above before the state goes idle.
            if (!more) {
                dragState = 0;
            }
        }
        // True while still settling, which tells the caller to run another frame.
        return dragState == 2;
    }
}
