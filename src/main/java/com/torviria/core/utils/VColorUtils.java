package com.torviria.core.utils;

import android.graphics.Color;

/** Colour helpers. */
public class VColorUtils {
    /** Grey level (0..255) of a colour, by the usual luminance weights. */
    public static int getColorGray(int color) {
        // The weights sum to 1, so the result stays within 0..255. The cast truncates, and alpha
        // is ignored.
        return (int) (Color.red(color) * 0.299f + Color.green(color) * 0.587f + Color.blue(color) * 0.114f);
    }
}
