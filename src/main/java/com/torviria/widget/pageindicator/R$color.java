package com.torviria.widget.pageindicator;

/**
 * Color resource ids used for indicator dots and the background.
 */
public final class R$color {
    public static int torviria_indicatorSelectedColor_black_rom13_0 = 2131100088;
    public static int torviria_indicatorSelectedColor_white_rom13_0 = 2131100089;
    public static int torviria_indicatorUnselectedColor_black_rom13_0 = 2131100090;
    public static int torviria_indicatorUnselectedColor_white_rom13_0 = 2131100091;
    public static int torviria_vpageindicator_BackgroundColor_rom14_0 = 2131100260;

    /**
     * Holder of constants only, never instantiated.
     */
    private R$color() {
    }
}
