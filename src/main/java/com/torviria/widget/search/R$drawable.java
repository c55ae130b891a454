package com.torviria.widget.search;

/**
 * Drawable resource ids. Clear and search icons come in dark and light variants, each a separate
 * drawable.
 */
public final class R$drawable {
    private R$drawable() {
    }

    public static int torviria_vsearchview2_back_icon_rom13_5 = 2131231329;

    public static int torviria_vsearchview_2_content_bg_rom13_0 = 2131231330;

    public static int torviria_vsearchview_icon_clear_dark_rom13_0 = 2131231331;

    public static int torviria_vsearchview_icon_clear_light_rom13_0 = 2131231332;

    public static int torviria_vsearchview_icon_search_dark_rom13_0 = 2131231333;

    public static int torviria_vsearchview_text_cursor_rom13_0 = 2131231334;

    public static int torviria_vsearchview_view_icon_search_light_rom13_0 = 2131231335;
}
