package com.torviria.core.utils;

import android.content.Context;

/** Status bar height from the framework dimension status_bar_height. */
public class VStatusBarUtils {
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Id 0 means the framework has no such dimension, and the height is then 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
