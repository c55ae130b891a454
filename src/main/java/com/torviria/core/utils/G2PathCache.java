/*
 * Caches one path and the inputs that made it. A call with the same radius, bounds and corner set
 * returns the same Path object, while any change rebuilds it through G2CornerUtil and records the
 * new inputs.
 */
package com.torviria.core.utils;

import android.graphics.Path;

/** Keeps the last G2 corner path, so a drawable redrawn at the same bounds builds it once. */
public class G2PathCache {
    private Path path;
    private float radius;
    private float left;
    private float top;
    private float right;
    private float bottom;
    private int corners;

    public Path getG2RoundConerPath(float radius, float left, float top, float right, float bottom,
                                    boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        // Packs the four corner flags into bits 1, 2, 4 and 8; for example, only the top corners
        // gives 3.
        int corners = (topLeft ? 1 : 0) | (topRight ? 2 : 0) | (bottomLeft ? 4 : 0) | (bottomRight ? 8 : 0);
        // Floats are compared exactly, so even a tiny change in bounds rebuilds the path.
        if (path == null || radius != this.radius || left != this.left || top != this.top || right != this.right
                || bottom != this.bottom || corners != this.corners) {
            path = G2CornerUtil.getG2RoundConerPath(left, top, right, bottom, radius, topLeft, topRight, bottomLeft, bottomRight);
            this.radius = radius;
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
            this.corners = corners;
        }
        return path;
    }
}
