package com.torviria.core.utils;

import android.content.res.Resources;

/**
 * dp and px conversion by the system display density.
 */
public class VPixelUtils {
    public static int dp2Px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
