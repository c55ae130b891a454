package com.torviria.core.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Resource lookups of the widget library.
 */
public class VResUtils {
    /** A resource id is usable when it is not 0 or -1. */
    public static boolean isAvailableResId(int resId) {
        return resId != 0 && resId != -1;
    }

    public static int getColor(Context context, int resId) {
        return context.getResources().getColor(resId, context.getTheme());
    }

    public static int getDimensionPixelSize(Context context, int resId) {
        return context.getResources().getDimensionPixelSize(resId);
    }

    public static Drawable getDrawable(Context context, int resId) {
        return context.getResources().getDrawable(resId, context.getTheme());
    }
}
