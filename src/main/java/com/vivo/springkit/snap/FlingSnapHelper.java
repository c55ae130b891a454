/*
 * Logs the start of a fling from onFling. The constructor builds a scroll listener that sets a
 * flag on any nonzero scroll delta. Once the scroll state then returns to 0, the listener clears
 * the flag, logs whether a layout manager is present and logs the end of the fling.
 */
package com.vivo.springkit.snap;

import androidx.recyclerview.widget.RecyclerView;

import logging.Logger;

public class FlingSnapHelper extends RecyclerView.OnFlingListener {
    public FlingSnapHelper() {
        // The scroll listener is created here but never attached to a RecyclerView.
        new RecyclerView.OnScrollListener() {
            // Set by onScrolled and cleared at idle, so a "fling end" is logged only after real
            // movement.
            public boolean mScrolled = false;

            @Override
            public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // State 0 is RecyclerView's idle state; idle transitions with no scroll since the
                // last one log nothing.
                if (newState == 0 && mScrolled) {
                    mScrolled = false;
                    if (recyclerView.getLayoutManager() != null) {
                        Logger.warn("FlingSnapHelper", "mAllowSnapToTarget = false");
                    } else {
                        Logger.warn("FlingSnapHelper", "LayoutManager == null");
                    }
                    Logger.log("FlingSnapHelper", "fling end");
                }
            }

            @Override
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Callbacks with both deltas zero do not count as movement.
                if (dx != 0 || dy != 0) {
                    mScrolled = true;
                }
            }
        };
    }

    @Override
    public final boolean onFling(int velocityX, int velocityY) {
        Logger.log("FlingSnapHelper", "fling begin");
        throw null;
    }
}
