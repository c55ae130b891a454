package com.torviria.core.utils;

import android.view.View;

/**
 * Calls of hidden platform methods, by reflection; absent methods are skipped.
 */
public class VReflectionUtils {
    public static void setNightMode(View view, int mode) {
        try {
            View.class.getMethod("setNightMode", int.class).invoke(view, mode);
        } catch (Exception e) {
            VLogUtils.d("VReflectionUtils", "setNightMode: " + e);
        }
    }
}
