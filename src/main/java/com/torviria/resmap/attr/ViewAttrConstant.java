package com.torviria.resmap.attr;

/**
 * The configuration the resource maps last saw, and the modes of a {@link ViewAttr}: whether a
 * view's attribute follows its resource when the configuration changes.
 */
public class ViewAttrConstant {
    public static boolean isNightMode;
    public static boolean isGlobalTheme;
    public static boolean isFollowColor;

    public static final int MODE_INACTIVE = 0;
    public static final int MODE_ACTIVE = 1;

    /**
     * Maps a flag to a mode: true gives MODE_ACTIVE (1), false gives MODE_INACTIVE (0).
     */
    public static int createActiveMode(boolean active) {
        return active ? MODE_ACTIVE : MODE_INACTIVE;
    }
}
