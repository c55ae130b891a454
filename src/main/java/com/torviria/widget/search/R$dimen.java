package com.torviria.widget.search;

/**
 * Dimension resource ids. Reading one through Resources gives a value for the current screen
 * density, not a fixed number of pixels.
 */
public final class R$dimen {
    private R$dimen() {
    }

    public static int torviria_search2_clear_button_padding_rom13_0 = 2131166392;

    public static int torviria_search2_content_corner_radius_default_rom13_0 = 2131166393;

    public static int torviria_search2_content_corner_radius_small_rom14_0 = 2131166394;

    public static int torviria_search2_content_margin_bottom_rom13_0 = 2131166395;

    public static int torviria_search2_content_margin_end_active_rom13_5 = 2131166396;

    public static int torviria_search2_content_margin_end_normal_rom13_5 = 2131166397;

    public static int torviria_search2_content_margin_start_rom13_5 = 2131166398;

    public static int torviria_search2_content_margin_top_rom13_0 = 2131166399;

    public static int torviria_search2_content_minHeight_rom13_0 = 2131166400;

    public static int torviria_search2_first_button_padding_rom13_0 = 2131166401;

    public static int torviria_search2_padding_end_rom13_0 = 2131166402;

    /**
     * VSearchView2 uses the search2 entries and VSearchView the search_view entries.
     */
    public static int torviria_search2_padding_start_rom13_0 = 2131166403;

    public static int torviria_search2_search_back_image_margin_top_rom13_0 = 2131166404;

    public static int torviria_search2_search_back_image_width_height_rom13_0 = 2131166405;

    public static int torviria_search2_search_btn_margin_start_rom13_0 = 2131166406;

    public static int torviria_search2_search_btn_margin_top_rom13_0 = 2131166407;

    public static int torviria_search2_search_func_btn_margin_top_rom13_0 = 2131166408;

    public static int torviria_search2_search_image_padding_end_rom13_0 = 2131166409;

    public static int torviria_search2_search_image_padding_start_rom13_0 = 2131166410;

    public static int torviria_search2_view_button_text_size_rom13_0 = 2131166411;

    public static int torviria_search_content_min_height_rom13_0 = 2131166412;

    /**
     * Alpha values are stored as dimension resources here, so they are read through Resources like
     * the sizes around them.
     */
    public static int torviria_search_disabled_alpha_rom13_0 = 2131166413;

    public static int torviria_search_divider_height_rom13_0 = 2131166414;

    public static int torviria_search_image_margin_end_rom13_0 = 2131166415;

    public static int torviria_search_line_stroke_width_rom13_0 = 2131166416;

    public static int torviria_search_pressed_alpha_rom13_0 = 2131166417;

    public static int torviria_search_right_button_margin_start_rom13_0 = 2131166418;

    public static int torviria_search_right_button_padding_end_rom13_0 = 2131166419;

    public static int torviria_search_right_button_padding_start_rom13_0 = 2131166420;

    public static int torviria_search_view_button_max_width_rom13_0 = 2131166421;

    public static int torviria_search_view_button_min_width_rom13_0 = 2131166422;

    public static int torviria_search_view_button_text_size_rom13_0 = 2131166423;

    public static int torviria_search_view_content_margin_bottom_rom13_0 = 2131166424;

    public static int torviria_search_view_content_margin_top_rom13_0 = 2131166425;

    public static int torviria_search_view_edit_text_size_rom13_0 = 2131166426;

    public static int torviria_search_view_gap_length_rom13_0 = 2131166427;

    public static int torviria_search_view_image_margin_end_rom13_0 = 2131166428;

    public static int torviria_search_view_landscape_padding_end_rom13_0 = 2131166429;

    public static int torviria_search_view_landscape_padding_start_rom13_0 = 2131166430;

    public static int torviria_search_view_min_height_rom13_0 = 2131166431;

    public static int torviria_search_view_padding_bottom_rom13_0 = 2131166432;

    public static int torviria_search_view_padding_end_rom13_0 = 2131166433;

    public static int torviria_search_view_padding_right_rom13_0 = 2131166434;

    public static int torviria_search_view_padding_start_rom13_0 = 2131166435;

    public static int torviria_search_view_padding_top_rom13_0 = 2131166436;

    /**
     * The minimum and maximum scroll distances are separate resources; each is read on its own.
     */
    public static int torviria_search_view_scroll_max_distance_rom13_0 = 2131166437;

    public static int torviria_search_view_scroll_min_distance_rom13_0 = 2131166438;

    public static int torviria_search_view_search_content_min_height_rom13_0 = 2131166439;

    public static int torviria_search_view_search_image_padding_rom13_0 = 2131166440;

    public static int torviria_search_view_stroke_width_rom13_0 = 2131166441;
}
