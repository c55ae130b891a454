package com.torviria.widget.pageindicator;

/**
 * Drawable resource ids for selected and unselected dots in the black and white variants.
 */
public final class R$drawable {
    public static int torviria_vpageindicator_black_indicator_selected = 2131231314;
    public static int torviria_vpageindicator_black_indicator_unselected = 2131231315;
    public static int torviria_vpageindicator_white_indicator_selected = 2131231316;
    public static int torviria_vpageindicator_white_indicator_unselected = 2131231317;

    private R$drawable() {
    }
}
