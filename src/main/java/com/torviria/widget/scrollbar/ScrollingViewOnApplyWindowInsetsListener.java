/*
 * Applies window insets to a view as padding, adding the system window insets on the left, right
 * and bottom to a base padding rectangle. The top edge never takes an inset. The insets are
 * returned unchanged after the padding is set.
 */
package com.torviria.widget.scrollbar;

import app.scrollbar.FastScroller;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public class ScrollingViewOnApplyWindowInsetsListener implements OnApplyWindowInsetsListener {
    /**
     * Base padding that each inset pass adds to. It is final, but its four sides can still be
     * changed in place.
     */
    public final Rect padding = new Rect();
    public final FastScroller scrollBar = null;

    @NonNull
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // Worked example: with padding.left 8 and a left system inset of 24, the left padding
        // becomes 32. Right and bottom padding are computed the same way.
        int systemWindowInsetLeft = padding.left + insets.getSystemWindowInsetLeft();
        // The top padding is only padding.top, so a status-bar inset at the top is not applied to
        // this view.
        int systemWindowInsetTop = padding.top + 0;
        int systemWindowInsetRight = padding.right + insets.getSystemWindowInsetRight();
        int systemWindowInsetBottom = padding.bottom + 0 + insets.getSystemWindowInsetBottom();

        // This replaces the view's whole padding every time insets arrive. Any padding set on the
        // view elsewhere is overwritten unless it is also in the padding rectangle.
        view.setPadding(systemWindowInsetLeft, systemWindowInsetTop, systemWindowInsetRight, systemWindowInsetBottom);

        if (scrollBar != null) {
            int systemWindowInsetLeft1 = insets.getSystemWindowInsetLeft();
            int systemWindowInsetRight1 = insets.getSystemWindowInsetRight();
            int systemWindowInsetTop1 = 0;
            int systemWindowInsetBottom1 = insets.getSystemWindowInsetBottom();

            Rect insets1 = scrollBar.insets;
            // Copy the insets.
            if (insets1 == null
                    || insets1.left != systemWindowInsetLeft1
                    || insets1.top != systemWindowInsetTop1
                    || insets1.right != systemWindowInsetRight1
                    || insets1.bottom != systemWindowInsetBottom1
            ) {
                if (insets1 == null) {
                    insets1 = new Rect();
                    scrollBar.insets = insets1;
                }
                insets1.set(
                        systemWindowInsetLeft1,
                        systemWindowInsetTop1,
                        systemWindowInsetRight1,
                        systemWindowInsetBottom1
                );
                // Redraw the host view as the insets have changed.
                scrollBar.host.invalidate();
            }
        }

        // The insets are returned as received and are not consumed.
        return insets;
    }
}
