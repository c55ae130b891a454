package com.torviria.core;

/**
 * Styleable index constants. The int arrays list the attribute ids that those indices point into.
 */
public final class R$styleable {
    private R$styleable() {
    }

    public static int VBlurRelativeLayout_Layout_layout_os50_blur_effect = 0;
    public static int VBlurRelativeLayout_blurShareGroupId = 0;
    public static int[] VBlurRelativeLayout = {
            2130968705
    };
    public static int[] VBlurRelativeLayout_Layout = {
            2130969422
    };
}
