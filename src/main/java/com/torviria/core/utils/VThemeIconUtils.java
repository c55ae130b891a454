package com.torviria.core.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;

/**
 * Theme and system colours of the widget library. The system colour palette of the maker's theme
 * service is not available here, so widgets that follow the system colour get their default colours
 * (setViewDefaultColor) and theme colours fall back to the app theme's colorAccent.
 */
public class VThemeIconUtils {
    public static final String MY_PRIMARY = "primary";
    public static final String MY_NEUTRAL = "neutral";
    public static final int MY_INDEX_10 = 10;
    public static final int MY_INDEX_40 = 40;
    public static final int MY_INDEX_50 = 50;
    public static final int MY_INDEX_70 = 70;
    public static final int MY_INDEX_80 = 80;
    public static final int MY_INDEX_90 = 90;
    public static final int MY_INDEX_95 = 95;

    /**
     * Callbacks a widget gives setSystemColorOS4: the one that fits the system colour state is
     * called.
     */
    public interface ISystemColorRom14 {
        default void setSystemColorByDayModeRom14(int[] systemColor) {
        }

        default void setSystemColorNightModeRom14(int[] systemColor) {
        }

        default void setSystemColorRom13AndLess(float romVersion) {
        }

        default void setViewDefaultColor() {
        }
    }

    /** The system colours (none here: an empty palette). */
    public static int[] getSystemColorRom14(Context context) {
        return null;
    }

    public static void setSystemColorOS4(Context context, boolean followSystemColor, ISystemColorRom14 callback) {
        if (callback == null) {
            return;
        }
        int[] systemColor = followSystemColor ? getSystemColorRom14(context) : null;
        if (systemColor == null) {
            callback.setViewDefaultColor();
        } else if (isNightMode(context)) {
            callback.setSystemColorNightModeRom14(systemColor);
        } else {
            callback.setSystemColorByDayModeRom14(systemColor);
        }
    }

    public static boolean isNightMode(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    public static boolean getFollowSystemColor() {
        return true;
    }

    public static boolean getFollowSystemFillet() {
        return false;
    }

    /** -1: no system primary colour. */
    public static int getSystemPrimaryColor() {
        return -1;
    }

    public static boolean isBlackSystemColor(int[] systemColor) {
        return systemColor != null && systemColor.length > 0 && systemColor[0] == Color.BLACK;
    }

    /** A colour the theme names by key; the default here, as no theme overrides them. */
    public static int getThemeColor(Context context, String key, int defaultColor) {
        return defaultColor;
    }

    /** The app theme's accent colour. */
    public static int getThemeMainColor(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        int color = a.getColor(0, Color.rgb(0x41, 0x6f, 0xfc));
        a.recycle();
        return color;
    }

    /**
     * A tone of the dynamic palette; without one, the main colour for primary tones and a grey of
     * the tone's lightness for neutral ones.
     */
    public static int getMyDynamicColorByType(Context context, String type, int index) {
        if (MY_PRIMARY.equals(type)) {
            return getThemeMainColor(context);
        }
        int level = 255 * index / 100;
        return Color.rgb(level, level, level);
    }

    /** The radius of the system fillet level; level 2, the middle one, without a system setting. */
    public static int getSystemFilletRadiusResIdByLevel(int level0, int level1, int level2, int level3) {
        return level2;
    }
}
