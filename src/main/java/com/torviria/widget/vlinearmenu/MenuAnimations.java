/*
 * Holds the control points of an ease in-out cubic Bezier curve used to build a PathInterpolator,
 * plus an empty callback interface for menu animation hooks.
 */
package com.torviria.widget.vlinearmenu;

import android.view.animation.PathInterpolator;

import androidx.annotation.RestrictTo;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP_PREFIX})
public final class MenuAnimations {
    private static final float HCF_EASE_INOUT_X1 = 0.28f;
    private static final float HCF_EASE_INOUT_X2 = 0.2f;
    private static final float HCF_EASE_INOUT_Y1 = 0.4f;
    private static final float HCF_EASE_INOUT_Y2 = 1.0f;

    static {
        // PathInterpolator takes its arguments as x1, y1, x2, y2, so the X and Y constants
        // alternate here rather than following their declaration order.
        new PathInterpolator(HCF_EASE_INOUT_X1, HCF_EASE_INOUT_Y1, HCF_EASE_INOUT_X2, HCF_EASE_INOUT_Y2);
    }

    public interface MenuCallback {
    }
}
