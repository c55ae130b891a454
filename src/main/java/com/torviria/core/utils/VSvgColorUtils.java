/*
 * Loads vector and animated vector drawables under a chosen style and recolours their named paths.
 * A drawable is first reduced to its inner VectorDrawable: directly, or, for an animated one, by
 * reading two private framework fields. fillColors then looks up each name through getTargetByName
 * and calls setFillColor on the target it finds. Each reflective step catches its failure and logs
 * it at debug level, so where these members are missing the drawable comes back with its colours
 * unchanged.
 */
package com.torviria.core.utils;

import android.content.Context;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.util.Pair;
import android.view.ContextThemeWrapper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Vector drawables loaded under a style and recoloured path by path. The paths are reached through
 * the framework's VectorDrawable.getTargetByName, by reflection; a path it cannot reach keeps its
 * colour.
 */
public class VSvgColorUtils {
    private static final String TAG = "VSvgColorUtils";

    public static VectorDrawable getVectorDrawableByStyle(Context context, int styleRes, int drawableRes) {
        Drawable drawable = getDrawableByStyle(context, styleRes, drawableRes);
        // A resource that is not a plain VectorDrawable, such as an animated vector or a bitmap,
        // gives null instead of a cast error.
        return drawable instanceof VectorDrawable ? (VectorDrawable) drawable : null;
    }

    public static AnimatedVectorDrawable getAnimVectorDrawableByStyle(Context context, int styleRes, int drawableRes) {
        Drawable drawable = getDrawableByStyle(context, styleRes, drawableRes);
        return drawable instanceof AnimatedVectorDrawable ? (AnimatedVectorDrawable) drawable : null;
    }

    private static Drawable getDrawableByStyle(Context context, int styleRes, int drawableRes) {
        // With a style id of 0 or -1 the drawable loads under the caller's own theme; otherwise
        // the style overlays that theme, so attribute colours inside the vector resolve to the
        // style's values.
        Context themed = VResUtils.isAvailableResId(styleRes) ? new ContextThemeWrapper(context, styleRes) : context;
        return VResUtils.getDrawable(themed, drawableRes);
    }

    /** A separate copy of the drawable with the given alpha (0..255). */
    public static Drawable copyDrawableAndSetAlpha(Drawable drawable, int alpha) {
        // Without a constant state no independent copy can be built, so null is returned and the
        // shared drawable is left alone.
        if (drawable == null || drawable.getConstantState() == null) {
            return null;
        }
        // newDrawable builds a new instance from the shared state and mutate detaches it, so the
        // alpha set next affects only the copy.
        Drawable copy = drawable.getConstantState().newDrawable().mutate();
        copy.setAlpha(alpha);
        return copy;
    }

    /** Sets the fill colour of each named path of the vector drawable. */
    public static Drawable getVectorDrawableAfterFillColor(Drawable drawable, HashMap<String, Integer> colors) {
        fillColors(vectorOf(drawable), colors);
        // The same object is returned, recoloured in place, so every holder of it sees the new
        // colours.
        return drawable;
    }

    /** Sets the fill colour of each named path of the animated vector drawable. */
    public static Drawable getAnimVectorDrawableAfterFillColorByPathName(Drawable drawable, HashMap<String, Integer> colors) {
        fillColors(vectorOf(drawable), colors);
        return drawable;
    }

    public static void updateAnimVectorDrawableColorByPathName(Drawable drawable, HashMap<String, Integer> colors, int mode) {
        fillColors(vectorOf(drawable), colors);
    }

    /** Each target's (start, end) colours: the path starts from the first. */
    public static Drawable getAnimVectorDrawableAfterFillColorByTargetName(Drawable drawable, HashMap<String, Pair<Integer, Integer>> colors) {
        // Builds a map from each name to its start colour; an entry with a null pair or a null
        // start is left out, so its path keeps its colour.
        HashMap<String, Integer> start = new HashMap<>();
        for (Map.Entry<String, Pair<Integer, Integer>> entry : colors.entrySet()) {
            if (entry.getValue() != null && entry.getValue().first != null) {
                start.put(entry.getKey(), entry.getValue().first);
            }
        }
        fillColors(vectorOf(drawable), start);
        return drawable;
    }

    private static VectorDrawable vectorOf(Drawable drawable) {
        if (drawable instanceof VectorDrawable) {
            return (VectorDrawable) drawable;
        }
        if (drawable instanceof AnimatedVectorDrawable) {
            try {
                // Both field names are framework internals; if either is absent the catch logs the
                // failure and null is returned, which leaves the drawable untouched.
                Field state = AnimatedVectorDrawable.class.getDeclaredField("mAnimatedVectorState");
                state.setAccessible(true);
                Object avdState = state.get(drawable);
                Field vector = avdState.getClass().getDeclaredField("mVectorDrawable");
                vector.setAccessible(true);
                return (VectorDrawable) vector.get(avdState);
            } catch (Throwable e) {
                VLogUtils.d(TAG, "no vector drawable: " + e);
            }
        }
        return null;
    }

    private static void fillColors(VectorDrawable vector, Map<String, Integer> colors) {
        if (vector == null || colors == null) {
            return;
        }
        try {
            // The method is looked up once per call and reused for every name in the map.
            Method getTarget = VectorDrawable.class.getDeclaredMethod("getTargetByName", String.class);
            getTarget.setAccessible(true);
            for (Map.Entry<String, Integer> entry : colors.entrySet()) {
                Object path = getTarget.invoke(vector, entry.getKey());
                // A name that matches no target gives null and is skipped, and so is a null
                // colour.
                if (path != null && entry.getValue() != null) {
                    // setFillColor is looked up on the target's own class; a target without it
                    // throws into the catch, which ends the loop for the names left.
                    Method setFill = path.getClass().getDeclaredMethod("setFillColor", int.class);
                    setFill.setAccessible(true);
                    setFill.invoke(path, entry.getValue());
                }
            }
            // One invalidate after all names makes the drawable redraw with the new colours.
            vector.invalidateSelf();
        } catch (Throwable e) {
            // Paths already recoloured before a failure keep their new colour.
            VLogUtils.d(TAG, "fill colours: " + e);
        }
    }
}
