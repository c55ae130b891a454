package com.torviria.core.utils;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

/**
 * View helpers of the widget library.
 */
public class VViewUtils {
    /** The colour with its alpha multiplied by the given fraction. */
    public static int colorPlusAlpha(int color, float alpha) {
        return Color.argb((int) (Color.alpha(color) * alpha), Color.red(color), Color.green(color), Color.blue(color));
    }

    /** States in order: normal, pressed, selected, focused, disabled... see the callers. */
    public static ColorStateList generateStateListColors(int normal, int pressed, int selected, int focused, int unable) {
        int[][] states = {
                {android.R.attr.state_pressed, android.R.attr.state_enabled},
                {android.R.attr.state_selected, android.R.attr.state_enabled},
                {android.R.attr.state_focused, android.R.attr.state_enabled},
                {-android.R.attr.state_enabled},
                {}};
        return new ColorStateList(states, new int[]{pressed, selected, focused, unable, normal});
    }

    public static void setTextColor(TextView view, ColorStateList color) {
        if (view != null && color != null) {
            view.setTextColor(color);
        }
    }

    public static void setTextSize(TextView view, int dimenResId) {
        if (view != null) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.getResources().getDimensionPixelSize(dimenResId));
        }
    }

    public static void setViewRadius(View view, float radius) {
        if (view != null && view.getBackground() instanceof GradientDrawable) {
            ((GradientDrawable) view.getBackground()).setCornerRadius(radius);
        }
    }

    public static Drawable tintDrawableColor(Drawable drawable, ColorStateList color, PorterDuff.Mode mode) {
        if (drawable == null) {
            return null;
        }
        Drawable tinted = drawable.mutate();
        tinted.setTintList(color);
        tinted.setTintMode(mode);
        return tinted;
    }
}
