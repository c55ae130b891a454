package com.torviria.widget.search;

/**
 * Colour resource ids for the search views, resolved for the current configuration through
 * Resources.
 */
public final class R$color {
    private R$color() {
    }

    public static int torviria_vsearchview2_back_icon_color_rom13_5 = 2131100269;

    public static int torviria_vsearchview_2_content_background_color_rom13_0 = 2131100270;

    public static int torviria_vsearchview_2_right_button_color_rom13_0 = 2131100271;

    public static int torviria_vsearchview_bg_card_style_color_rom13_0 = 2131100272;

    public static int torviria_vsearchview_bg_color_rom13_0 = 2131100273;

    public static int torviria_vsearchview_category_button_fill_color = 2131100274;

    public static int torviria_vsearchview_category_button_text_color = 2131100275;

    public static int torviria_vsearchview_divider_color_rom13_0 = 2131100276;

    public static int torviria_vsearchview_edit_text_color_rom13_0 = 2131100277;

    public static int torviria_vsearchview_highlight_inverse_light_rom13_0 = 2131100278;

    public static int torviria_vsearchview_hint_text_color_rom13_0 = 2131100279;

    public static int torviria_vsearchview_result_background_dark_rom13_0 = 2131100280;

    public static int torviria_vsearchview_result_background_light_rom13_0 = 2131100281;

    public static int torviria_vsearchview_right_button_color_rom13_0 = 2131100282;

    public static int torviria_vsearchview_right_button_line_rom13_0 = 2131100283;

    /**
     * Some roles have entries that differ only by suffix, such as this one and the rom13_0 line
     * above. Each is a separate resource.
     */
    public static int torviria_vsearchview_right_button_line_rom14_0 = 2131100284;

    public static int torviria_vsearchview_search_content_line_rom13_0 = 2131100285;

    public static int torviria_vsearchview_search_content_line_rom14_0 = 2131100286;

    public static int torviria_vsearchview_text_cursor_color_rom13_0 = 2131100287;
}
