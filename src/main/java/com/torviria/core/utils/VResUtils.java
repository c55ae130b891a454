/*
 * Wraps resource reads so that callers never see a missing-resource exception. Each getter first
 * screens out a null context and the placeholder ids 0 and -1, then catches NotFoundException,
 * logs it as an error and returns a neutral value. Colours, colour state lists and drawables
 * resolve against the context's theme. Dimensions come back in pixels, or as a raw TypedValue when
 * the caller needs the unit.
 */
package com.torviria.core.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

/**
 * Resource lookup that tolerates a missing id: an id that is 0 (or -1) or absent from the
 * resource table gives 0, false, "" or null instead of throwing.
 */
public class VResUtils {
    private static final String TAG = "VResUtils";

    public static boolean isAvailableResId(int resId) {
        // Only these two placeholder values are rejected; any other id goes on to the lookup,
        // where an absent entry is caught.
        return resId != 0 && resId != -1;
    }

    public static int getColor(Context context, int resId) {
        if (context == null || !isAvailableResId(resId)) {
            return 0;
        }
        try {
            // Theme attributes referenced by the colour resolve against the context's theme, so
            // two differently themed contexts can give different colours for the same id.
            return context.getResources().getColor(resId, context.getTheme());
        } catch (Resources.NotFoundException e) {
            VLogUtils.e(TAG, "getColor: " + e.getMessage());
            // 0 is fully transparent, so a failed lookup draws nothing.
            return 0;
        }
    }

    public static ColorStateList getColorStateList(Context context, int resId) {
        if (context == null || !isAvailableResId(resId)) {
            return null;
        }
        try {
            return context.getResources().getColorStateList(resId, context.getTheme());
        } catch (Resources.NotFoundException e) {
            VLogUtils.e(TAG, "getColorStateList: " + e.getMessage());
            return null;
        }
    }

    public static int getDimensionPixelSize(Context context, int resId) {
        if (context == null || !isAvailableResId(resId)) {
            return 0;
        }
        try {
            // getDimensionPixelSize rounds and keeps any non-zero size at least 1 px, whereas
            // getDimensionPixelOffset below truncates; 10.6 px gives 11 here and 10 there.
            return context.getResources().getDimensionPixelSize(resId);
        } catch (Resources.NotFoundException e) {
            VLogUtils.e(TAG, "getDimensionPixelSize: " + e.getMessage());
            return 0;
        }
    }

    public static int getDimensionPixelOffset(Context context, int resId) {
        if (context == null || !isAvailableResId(resId)) {
            return 0;
        }
        try {
            return context.getResources().getDimensionPixelOffset(resId);
        } catch (Resources.NotFoundException e) {
            VLogUtils.e(TAG, "getDimensionPixelOffset: " + e.getMessage());
            return 0;
        }
    }

    /** The dimension's TypedValue, unit kept (sp stays sp). */
    public static TypedValue getDimensionTypeValue(Context context, int resId) {
        // A fresh TypedValue is returned even when the lookup fails, so callers receive a value
        // with type TYPE_NULL and data 0 rather than null.
        TypedValue value = new TypedValue();
        if (context != null && isAvailableResId(resId)) {
            try {
                // Passing true follows references to the final value, so a dimension that aliases
                // another one yields the target's number and unit.
                context.getResources().getValue(resId, value, true);
            } catch (Resources.NotFoundException e) {
                VLogUtils.e(TAG, "getDimensionTypeValue: " + e.getMessage());
            }
        }
        return value;
    }

    /** The dimension's number in its own unit (12sp gives 12). */
    public static float getDimensionNoMetrics(Context context, int resId) {
        // After a failed lookup this yields 0, because the empty TypedValue's data is 0.
        return getTypedValueNoMetricsValue(getDimensionTypeValue(context, resId));
    }

    public static float getTypedValueNoMetricsValue(TypedValue value) {
        // complexToFloat decodes only the packed number, not its unit, so 12sp and 12dp both give
        // 12.
        return value == null ? 0f : TypedValue.complexToFloat(value.data);
    }

    public static int getTypedValueComplexUnit(TypedValue value) {
        // A null value is reported as pixels, which is also the unit that the data 0 of an empty
        // TypedValue decodes to.
        return value == null ? TypedValue.COMPLEX_UNIT_PX : value.getComplexUnit();
    }

    public static Drawable getDrawable(Context context, int resId) {
        if (context == null || !isAvailableResId(resId)) {
            return null;
        }
        try {
            return context.getResources().getDrawable(resId, context.getTheme());
        } catch (Resources.NotFoundException e) {
            VLogUtils.e(TAG, "getDrawable: " + e.getMessage());
            return null;
        }
    }

    /** The drawable; a separate (mutated) copy when newDrawable is set. */
    public static Drawable getDrawable(Context context, int resId, boolean newDrawable) {
        Drawable drawable = getDrawable(context, resId);
        // mutate gives the drawable its own state, so a later tint or alpha change does not spread
        // to other drawables loaded from the same resource.
        return drawable != null && newDrawable ? drawable.mutate() : drawable;
    }

    public static String getString(Context context, int resId, Object... formatArgs) {
        if (context == null || !isAvailableResId(resId)) {
            return "";
        }
        try {
            // Without format arguments the plain lookup is used, so a string that contains % is
            // returned as it is instead of going through the formatter.
            return formatArgs.length == 0 ? context.getString(resId) : context.getString(resId, formatArgs);
        } catch (Resources.NotFoundException e) {
            VLogUtils.e(TAG, "getString: " + e.getMessage());
            return "";
        }
    }

    public static int getInteger(Context context, int resId) {
        if (context == null || !isAvailableResId(resId)) {
            return 0;
        }
        try {
            return context.getResources().getInteger(resId);
        } catch (Resources.NotFoundException e) {
            VLogUtils.e(TAG, "getInteger: " + e.getMessage());
            return 0;
        }
    }

    public static boolean getBoolean(Context context, int resId) {
        if (context == null || !isAvailableResId(resId)) {
            return false;
        }
        try {
            return context.getResources().getBoolean(resId);
        } catch (Resources.NotFoundException e) {
            VLogUtils.e(TAG, "getBoolean: " + e.getMessage());
            return false;
        }
    }

    public static int getIdentifier(Context context, String name, String type, String defPackage) {
        // getIdentifier answers 0 when no such resource exists, the same answer as for a null
        // context.
        return context == null ? 0 : context.getResources().getIdentifier(name, type, defPackage);
    }

    /** The entry name of the view's id, or "" when it has none. */
    public static String getIdResNameByValue(View view) {
        // A view without an id has no entry to look up; an id that is not in the resource table
        // falls through to the catch.
        if (view == null || view.getId() == View.NO_ID) {
            return "";
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            return "";
        }
    }

    public static int dp2Px(int dp) {
        // Converts with the system display metrics, not any context's.
        return VPixelUtils.dp2Px(dp);
    }

    public static int dp2Px(float dp) {
        return VPixelUtils.dp2Px(dp);
    }

    public static int px2Dp(int px) {
        return VPixelUtils.px2dp(px);
    }

    /** color with its alpha replaced by alpha (0..255). */
    public static int setAlphaComponent(int color, int alpha) {
        // The mask first drops the old alpha byte: alpha 0x80 on 0xFF336699 gives 0x80336699.
        return (color & 0x00ffffff) | (alpha << 24);
    }
}
