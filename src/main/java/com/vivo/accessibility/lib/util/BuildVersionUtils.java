/*
 * Static checks of Build.VERSION.SDK_INT against fixed API levels 23, 24, 26, 28, 29, 30 and 31,
 * plus Lollipop through VERSION_CODES.
 */
package com.vivo.accessibility.lib.util;

import android.os.Build;

public class BuildVersionUtils {
    public static boolean isOorLater() {
        return Build.VERSION.SDK_INT >= 26;
    }

    public static boolean isPorLater() {
        return Build.VERSION.SDK_INT >= 28;
    }

    /**
     * Exact complement of isPorLater, so level 28 counts as later, not before.
     */
    public static boolean isPBefore() {
        return Build.VERSION.SDK_INT < 28;
    }

    public static boolean isQorLater() {
        return Build.VERSION.SDK_INT >= 29;
    }

    /**
     * Includes level 29, so on Q this method, isQorLater and isQ all return true.
     */
    public static boolean isQorBefore() {
        return Build.VERSION.SDK_INT <= 29;
    }

    public static boolean isQ() {
        return Build.VERSION.SDK_INT == 29;
    }

    public static boolean isRorLater() {
        return Build.VERSION.SDK_INT >= 30;
    }

    public static boolean isNorLater() {
        return Build.VERSION.SDK_INT >= 24;
    }

    public static boolean isSorLater() {
        return Build.VERSION.SDK_INT >= 31;
    }

    public static boolean isMorLater() {
        return Build.VERSION.SDK_INT >= 23;
    }

    public static boolean isMBefore() {
        return Build.VERSION.SDK_INT < 23;
    }

    public static boolean isLOLLIPOPorLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;  //5.0
    }
}
