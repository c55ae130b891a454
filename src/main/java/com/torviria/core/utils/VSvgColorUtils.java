package com.torviria.core.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Pair;
import android.view.ContextThemeWrapper;

import java.util.Map;

/**
 * Vector drawables of the selection widgets. Path colours by path or target name are a hidden part
 * of VectorDrawable, so the fill methods leave the drawable's own colours.
 */
public class VSvgColorUtils {
    public static Drawable getVectorDrawableByStyle(Context context, int styleId, int resId) {
        if (resId == 0) {
            return null;
        }
        Context themed = styleId != 0 ? new ContextThemeWrapper(context, styleId) : context;
        return themed.getDrawable(resId);
    }

    public static Drawable getAnimVectorDrawableByStyle(Context context, int styleId, int resId) {
        return getVectorDrawableByStyle(context, styleId, resId);
    }

    public static Drawable copyDrawableAndSetAlpha(Drawable drawable, int alpha) {
        if (drawable == null || drawable.getConstantState() == null) {
            return null;
        }
        Drawable copy = drawable.getConstantState().newDrawable().mutate();
        copy.setAlpha(alpha);
        return copy;
    }

    public static void getVectorDrawableAfterFillColor(Drawable drawable, Map<String, Integer> pathColors) {
    }

    public static void getAnimVectorDrawableAfterFillColorByPathName(Drawable drawable, Map<String, Integer> pathColors) {
    }

    public static void getAnimVectorDrawableAfterFillColorByTargetName(Drawable drawable,
                                                                       Map<String, Pair<Integer, Integer>> targetColors) {
    }
}
