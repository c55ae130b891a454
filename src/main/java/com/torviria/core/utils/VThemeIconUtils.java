package com.torviria.core.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;

/**
 * Theme and system colours of the widget library.
 * <p>
 * A widget that follows the system colour hands its {@link ISystemColorRom14} to
 * {@link #setSystemColorOS4}, which calls back with the colours the system theme gives: on ROM 14
 * and later the day or night palette (or the dynamic "my colour" tones when the system colour mode
 * asks for them), on older ROMs the ROM version; a widget that does not follow, or a theme that has
 * no palette, gets {@link ISystemColorRom14#setViewDefaultColor()}.
 * <p>
 * The system settings are read from system properties: persist.vivo.theme.color_mode (0 = off,
 * 1 = system palette, 2 = dynamic colours) and persist.vivo.theme.fillet_level (0..3).
 */
public class VThemeIconUtils {
    private static final String TAG = "VThemeIconUtils";

    /** Palette types for {@link #getMyDynamicColorByType}. */
    public static final int MY_PRIMARY = 1;
    public static final int MY_NEUTRAL = 2;
    /** Tones: 0 is black, 100 is white. */
    public static final int MY_INDEX_10 = 10;
    public static final int MY_INDEX_30 = 30;
    public static final int MY_INDEX_40 = 40;
    public static final int MY_INDEX_50 = 50;
    public static final int MY_INDEX_70 = 70;
    public static final int MY_INDEX_80 = 80;
    public static final int MY_INDEX_90 = 90;
    public static final int MY_INDEX_95 = 95;
    public static final int MY_INDEX_99 = 99;

    /** Shades of the platform's tonal palettes, the order of the palette handed to the callbacks. */
    private static final int[] SHADES = {0, 10, 50, 100, 200, 300, 400, 500, 600, 700, 800, 900, 1000};

    /**
     * Stays -1 until getSystemColors reads a full palette. A later failed read does not reset it.
     */
    private static int sSystemPrimaryColor = -1;

    /** Receives the colours a widget should take; every method is optional. */
    public interface ISystemColorRom14 {
        default void setMyDynamicColor() {
        }

        default void setMyDynamicColorNightMode() {
        }

        default void setSystemColorByDayModeRom14(int[] systemColor) {
        }

        default void setSystemColorNightModeRom14(int[] systemColor) {
        }

        default void setSystemColorRom13AndLess(float romVersion) {
        }

        default void setViewDefaultColor() {
        }
    }

    public static void setSystemColorOS4(Context context, boolean followSystemColor, ISystemColorRom14 callback) {
        // Without a callback, nothing is read.
        if (callback == null) {
            return;
        }
        if (!followSystemColor || context == null) {
            callback.setViewDefaultColor();
            return;
        }
        float romVersion = VRomVersionUtils.getMergedRomVersion(context);
        // Older ROMs get only the version; night mode and colour mode are not consulted.
        if (romVersion < 14.0f) {
            callback.setSystemColorRom13AndLess(romVersion);
            return;
        }
        boolean nightMode = isNightMode(context);
        // Dynamic colour mode (2 and above) takes precedence, and the palette is not read at all.
        if (getSystemColorMode() >= 2) {
            if (nightMode) {
                callback.setMyDynamicColorNightMode();
            } else {
                callback.setMyDynamicColor();
            }
            return;
        }
        int[] colors = getSystemColors(context, nightMode);
        if (colors == null) {
            callback.setViewDefaultColor();
        } else if (nightMode) {
            callback.setSystemColorNightModeRom14(colors);
        } else {
            callback.setSystemColorByDayModeRom14(colors);
        }
    }

    /** As {@link #setSystemColorOS4(Context, boolean, ISystemColorRom14)}; the widget's style does not change the colours. */
    public static void setSystemColorOS4(Context context, boolean followSystemColor, ISystemColorRom14 callback, int style) {
        setSystemColorOS4(context, followSystemColor, callback);
    }

    /**
     * The system palette: the platform's accent tonal palette (shades 0..1000, light to dark; in
     * night mode dark to light), then the neutral shades 10, 500 and 900. Null when the platform
     * has none.
     */
    private static int[] getSystemColors(Context context, boolean nightMode) {
        // Thirteen accent shades followed by three neutral shades: 16 entries.
        int[] colors = new int[SHADES.length + 3];
        for (int i = 0; i < SHADES.length; i++) {
            // Night mode reverses the order, so index 0 holds shade 1000 and index 12 holds shade
            // 0.
            int shade = SHADES[nightMode ? SHADES.length - 1 - i : i];
            Integer color = getPlatformColor(context, "system_accent1_" + shade);
            if (color == null) {
                // A missing accent shade discards the whole palette, while a missing neutral shade
                // becomes 0 below.
                return null;
            }
            colors[i] = color;
        }
        int[] neutral = {10, 500, 900};
        for (int i = 0; i < neutral.length; i++) {
            Integer color = getPlatformColor(context, "system_neutral1_" + neutral[i]);
            colors[SHADES.length + i] = color == null ? 0 : color;
        }
        // Index 8 is shade 600 in day mode and shade 200 in night mode.
        sSystemPrimaryColor = colors[8];
        return colors;
    }

    private static Integer getPlatformColor(Context context, String name) {
        int id = VGlobalThemeUtils.getGlobalIdentifier(context, name, "color", "android");
        // 0 means the platform defines no colour by that name.
        if (id == 0) {
            return null;
        }
        try {
            return context.getResources().getColor(id, null);
        } catch (Exception e) {
            return null;
        }
    }

    /** A tone (MY_INDEX_*) of the platform's primary or neutral palette; 0 when there is none. */
    public static int getMyDynamicColorByType(Context context, int type, int index) {
        // Tone to shade: tone 10 gives 900, 40 gives 600, 95 gives 50, 99 gives 10. Any type other
        // than MY_NEUTRAL reads the accent palette.
        int shade = (100 - index) * 10;
        Integer color = getPlatformColor(context, (type == MY_NEUTRAL ? "system_neutral1_" : "system_accent1_") + shade);
        return color == null ? 0 : color;
    }

    public static int getSystemColorMode() {
        try {
            // An unset or non-numeric property counts as 0 (off).
            return Integer.parseInt(VSystemPropertiesUtils.get("persist.vivo.theme.color_mode", "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean isSystemColorModeEnable() {
        return getSystemColorMode() >= 1;
    }

    /** Whether widgets follow the system colour by default. */
    public static boolean getFollowSystemColor() {
        return isSystemColorModeEnable();
    }

    /** The primary colour of the last system palette read, or -1 when there is none. */
    public static int getSystemPrimaryColor() {
        return sSystemPrimaryColor;
    }

    /** Whether the palette's main colour is black (the black system colour). */
    public static boolean isBlackSystemColor(int[] systemColor) {
        if (systemColor == null || systemColor.length < 2) {
            return false;
        }
        // Index 1 is shade 10 in day mode and shade 900 in night mode. The colour must be fully
        // opaque, with a gray value below 0x10.
        return VColorUtils.getColorGray(systemColor[1]) < 0x10 && Color.alpha(systemColor[1]) == 0xff;
    }

    public static boolean isNightMode(Context context) {
        return VNightModeUtils.isNightMode(context);
    }

    /** The theme's main colour (colorAccent), or 0. */
    public static int getThemeMainColor(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        try {
            return a.getColor(0, 0);
        } finally {
            a.recycle();
        }
    }

    /** The colour of the theme attribute called name (in the app's package), or defColor. */
    public static int getThemeColor(Context context, String name, int defColor) {
        int attr = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        // 0 means the app's package defines no attribute by that name.
        if (attr == 0) {
            return defColor;
        }
        TypedArray a = context.obtainStyledAttributes(new int[]{attr});
        try {
            return a.getColor(0, defColor);
        } finally {
            a.recycle();
        }
    }

    /** Whether widgets follow the system corner (fillet) level by default. */
    public static boolean getFollowSystemFillet() {
        // Any non-empty value counts, even one that getSystemFilletLevel cannot parse.
        return !VSystemPropertiesUtils.get("persist.vivo.theme.fillet_level", "").isEmpty();
    }

    /** 0 square (4dp), 1 extra round, 2 medium (17dp, the default), 3 large (24dp). */
    public static int getSystemFilletLevel() {
        try {
            return Integer.parseInt(VSystemPropertiesUtils.get("persist.vivo.theme.fillet_level", "2"));
        } catch (NumberFormatException e) {
            VLogUtils.e(TAG, "bad fillet level");
            return 2;
        }
    }

    public static int getSystemFilletRadiusResIdByLevel(int level0, int level1, int level2, int level3) {
        // Levels outside 0..3 get level2, the same as the default.
        switch (getSystemFilletLevel()) {
            case 0:
                return level0;
            case 1:
                return level1;
            case 3:
                return level3;
            default:
                return level2;
        }
    }
}
