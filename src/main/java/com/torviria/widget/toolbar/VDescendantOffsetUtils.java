package com.torviria.widget.toolbar;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/** Rectangles of descendants in an ancestor's coordinates, and linear interpolation. */
public class VDescendantOffsetUtils {
    /** The descendant's bounds in parent's coordinates. */
    public static void getDescendantRect(ViewGroup parent, View descendant, Rect out) {
        // Starts from the descendant's own bounds at its origin.
        out.set(0, 0, descendant.getWidth(), descendant.getHeight());
        // The view must lie under parent, or offsetDescendantRectToMyCoords throws
        // IllegalArgumentException.
        parent.offsetDescendantRectToMyCoords(descendant, out);
    }

    public static float lerp(float start, float end, float fraction) {
        // The fraction is not clamped: lerp(0, 10, 0.25) is 2.5, and a fraction of 1.5 gives 15.
        return start + fraction * (end - start);
    }

    /** start before startFraction, end after endFraction, linear in between. */
    public static float lerp(float start, float end, float startFraction, float endFraction, float fraction) {
        if (fraction < startFraction) {
            return start;
        }
        if (fraction > endFraction) {
            return end;
        }
        // The window is rescaled to 0..1. With start 0, end 100 and a window of 0.2..0.6, a
        // fraction of 0.4 gives 50.
        return lerp(start, end, (fraction - startFraction) / (endFraction - startFraction));
    }
}
