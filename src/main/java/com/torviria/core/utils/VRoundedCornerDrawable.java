/*
 * A GradientDrawable rectangle that keeps one radius and four corner flags, and turns them into
 * per-corner radii whenever either one changes. Because of this, a plain setCornerRadius call
 * still honours the corners that were chosen.
 */
package com.torviria.core.utils;

import android.graphics.drawable.GradientDrawable;

/**
 * A filled rectangle whose chosen corners are rounded with one radius.
 */
public class VRoundedCornerDrawable extends GradientDrawable {
    /**
     * The radius last set, reapplied whenever the corner flags change.
     */
    private float radius;
    private boolean topLeft = true;
    private boolean topRight = true;
    private boolean bottomLeft = true;
    private boolean bottomRight = true;

    public VRoundedCornerDrawable() {
        this(0, 0);
    }

    public VRoundedCornerDrawable(float radius, int color) {
        setShape(RECTANGLE);
        setColor(color);
        setRadius(radius);
    }

    public void setRadius(float radius) {
        this.radius = radius;
        applyCorners();
    }

    /** Which corners take the radius; the others stay square. */
    public void setCorner(boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomLeft = bottomLeft;
        this.bottomRight = bottomRight;
        applyCorners();
    }

    /**
     * Overridden so that the superclass's uniform radius cannot round the corners that are
     * switched off.
     */
    @Override
    public void setCornerRadius(float radius) {
        this.radius = radius;
        applyCorners();
    }

    private void applyCorners() {
        float tl = topLeft ? radius : 0f;
        float tr = topRight ? radius : 0f;
        float br = bottomRight ? radius : 0f;
        float bl = bottomLeft ? radius : 0f;
        // The radii go clockwise from top-left as x,y pairs, so each rounded corner is circular;
        // radius 12 with only the top corners on gives {12,12,12,12,0,0,0,0}.
        setCornerRadii(new float[]{tl, tl, tr, tr, br, br, bl, bl});
    }
}
