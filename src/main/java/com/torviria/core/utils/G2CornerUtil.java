/*
 * Builds rounded-rectangle paths whose corners are cubic curves, and clips views to them. The core
 * builder clamps the radius, sizes each corner's reach along the edges, then traces the outline
 * clockwise starting from the top edge. The other overloads either turn all four corners on or
 * convert an int radius. The view setup installs an outline provider that rebuilds the path from
 * the view's current size.
 */
package com.torviria.core.utils;

import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Continuous ("G2") rounded corners: each corner is a cubic curve that eases into the straight
 * edge instead of a circular arc meeting it abruptly.
 */
public class G2CornerUtil {
    /** How far the curve of one corner reaches along each edge, in radii. */
    private static final float EXTENT = 1.28f;

    public static Path getG2RoundConerPath(float left, float top, float right, float bottom, float radius) {
        return getG2RoundConerPath(left, top, right, bottom, radius, true, true, true, true);
    }

    public static Path getG2RoundConerPath(float left, float top, float right, float bottom, float radius,
                                           boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        Path path = new Path();
        float width = right - left;
        float height = bottom - top;
        // The radius is clamped to the range zero to half the shorter side; for example, a 100x40
        // box with radius 30 gives r = 20.
        float r = Math.max(0f, Math.min(radius, Math.min(width, height) / 2f));
        // The reach is 1.28 radii but capped at half the shorter side, so two corners on one edge
        // never overlap; with r = 20 above, 25.6 is capped to 20.
        float e = Math.min(r * EXTENT, Math.min(width, height) / 2f);
        float tl = topLeft ? e : 0f;
        float tr = topRight ? e : 0f;
        float bl = bottomLeft ? e : 0f;
        float br = bottomRight ? e : 0f;
        // The path starts after the top-left corner's reach. A corner turned off has reach 0, so
        // its two edges meet in a square point and its curve is skipped.
        path.moveTo(left + tl, top);
        path.lineTo(right - tr, top);
        if (tr > 0) {
            // Control points sit 0.3 of the reach from the corner along each edge, so the curve
            // leaves each straight edge tangent to it.
            path.cubicTo(right - tr * 0.3f, top, right, top + tr * 0.3f, right, top + tr);
        }
        path.lineTo(right, bottom - br);
        if (br > 0) {
            path.cubicTo(right, bottom - br * 0.3f, right - br * 0.3f, bottom, right - br, bottom);
        }
        path.lineTo(left + bl, bottom);
        if (bl > 0) {
            path.cubicTo(left + bl * 0.3f, bottom, left, bottom - bl * 0.3f, left, bottom - bl);
        }
        path.lineTo(left, top + tl);
        if (tl > 0) {
            path.cubicTo(left, top + tl * 0.3f, left + tl * 0.3f, top, left + tl, top);
        }
        path.close();
        return path;
    }

    public static void setViewG2Corner(View view, float radius) {
        setViewG2Corner(view, radius, true, true, true, true);
    }

    public static void setViewG2Corner(View view, int radius, boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        setViewG2Corner(view, (float) radius, topLeft, topRight, bottomLeft, bottomRight);
    }

    /** Clips the view to the G2 outline with the chosen corners rounded. */
    public static void setViewG2Corner(View view, final float radius, final boolean topLeft, final boolean topRight,
                                       final boolean bottomLeft, final boolean bottomRight) {
        if (view == null) {
            return;
        }
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                // Path outlines need API 30. Older releases use a plain round rect with the same
                // radius, which rounds all four corners whatever the flags say.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    outline.setPath(getG2RoundConerPath(0, 0, v.getWidth(), v.getHeight(), radius, topLeft, topRight, bottomLeft, bottomRight));
                } else {
                    outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
                }
            }
        });
        // Clipping must be on for the outline to cut the drawing, and invalidateOutline makes the
        // provider run again.
        view.setClipToOutline(true);
        view.invalidateOutline();
    }
}
