package com.torviria.widget.popup;

/** Resource ids of this library. */
public final class R {
    private R() {
    }

    /**
     * Animation resource ids for popup enter and exit. Each direction (up or down) is paired with an
     * anchor (left, center or right), plus alpha and scale interpolators.
     */
    public static final class anim {
        public static int torviria_vlistpopupwindow_window_enter_anim_up_center_anim_rom13_0 = 2130772067;
        public static int torviria_vlistpopupwindow_window_enter_anim_up_left_anim_rom13_0 = 2130772068;
        public static int torviria_vlistpopupwindow_window_enter_anim_up_right_anim_rom13_0 = 2130772069;
        public static int torviria_vlistpopupwindow_window_enter_down_center_anim_rom13_0 = 2130772070;
        public static int torviria_vlistpopupwindow_window_enter_down_left_anim_rom13_0 = 2130772071;
        public static int torviria_vlistpopupwindow_window_enter_down_right_anim_rom13_0 = 2130772072;
        public static int torviria_vlistpopupwindow_window_exit_anim_up_center_anim_rom13_0 = 2130772073;
        public static int torviria_vlistpopupwindow_window_exit_anim_up_left_anim_rom13_0 = 2130772074;
        public static int torviria_vlistpopupwindow_window_exit_anim_up_right_anim_rom13_0 = 2130772075;
        public static int torviria_vlistpopupwindow_window_exit_down_center_anim_rom13_0 = 2130772076;
        public static int torviria_vlistpopupwindow_window_exit_down_left_anim_rom13_0 = 2130772077;
        public static int torviria_vlistpopupwindow_window_exit_down_right_anim_rom13_0 = 2130772078;
        public static int torviria_vlistpopupwindow_window_interpolator_enter_alpha_rom13_0 = 2130772079;
        public static int torviria_vlistpopupwindow_window_interpolator_enter_scale_rom13_0 = 2130772080;
        public static int torviria_vlistpopupwindow_window_interpolator_enter_spring_scale_rom13_0 = 2130772081;
        public static int torviria_vlistpopupwindow_window_interpolator_exit_alpha_scale_rom13_0 = 2130772082;

        /**
         * Holder of constants only, never instantiated.
         */
    }

    /**
     * Color resource ids for the list popup. Several come in rom13 and rom15 variants of the same
     * role, such as divider, background, shadow and item text.
     */
    public static final class color {
        public static int torviria_padtablet_vlistpopupwindow_item_normal_text_color_light_rom13_0 = 2131100095;
        public static int torviria_vlistpopupwindow_group_divider_color_rom13_0 = 2131100239;
        public static int torviria_vlistpopupwindow_group_divider_color_rom15_0 = 2131100240;
        public static int torviria_vlistpopupwindow_item_background_selector_color_noglobaltheme_rom13_0 = 2131100241;
        public static int torviria_vlistpopupwindow_item_background_selector_color_noglobaltheme_rom15_0 = 2131100242;
        public static int torviria_vlistpopupwindow_item_background_selector_color_rom13_0 = 2131100243;
        public static int torviria_vlistpopupwindow_item_mark_color_rom13_5 = 2131100244;
        public static int torviria_vlistpopupwindow_item_normal_text_color_light_rom13_0 = 2131100245;
        public static int torviria_vlistpopupwindow_item_normal_text_color_light_rom15_0 = 2131100246;
        public static int torviria_vlistpopupwindow_menu_background_rom13_0 = 2131100247;
        public static int torviria_vlistpopupwindow_menu_background_rom15_0 = 2131100248;
        public static int torviria_vlistpopupwindow_normal_group_divider_color_rom15_0 = 2131100249;
        public static int torviria_vlistpopupwindow_popup_background_shadow_color_rom13_0 = 2131100250;
        public static int torviria_vlistpopupwindow_popup_background_shadow_color_rom15_0 = 2131100251;
        public static int torviria_vlistpopupwindow_scrollbar_thumbDrawable_color_rom13_5 = 2131100252;

        /**
         * Holder of constants only, never instantiated.
         */
    }

    /**
     * Dimension resource ids for the list popup. Pairs that differ only in a rom13_5 or rom15_0 suffix
     * are alternatives for the same measurement, and the tabletpad and landstyle entries are
     * alternatives for those layouts. Changing one of a pair without the other gives the variants
     * different values for the same spacing. The maxshowitemcount entries are also stored as
     * dimensions even though the name describes a count.
     */
    public static final class dimen {
        public static int torviria_vlistpopupwindow_corner_radius_leve0_rom13_5 = 2131166602;
        public static int torviria_vlistpopupwindow_corner_radius_leve1_rom13_5 = 2131166603;
        public static int torviria_vlistpopupwindow_corner_radius_leve2_rom13_5 = 2131166604;
        public static int torviria_vlistpopupwindow_corner_radius_leve3_rom13_5 = 2131166605;
        public static int torviria_vlistpopupwindow_default_dropdown_offsethor_vlinearmenuview_rom13_5 = 2131166606;
        public static int torviria_vlistpopupwindow_default_dropdown_offsethor_vtoolbar_rom13_5 = 2131166607;
        public static int torviria_vlistpopupwindow_default_dropdown_offsetver_vlinearmenuview_rom13_5 = 2131166608;
        public static int torviria_vlistpopupwindow_default_dropdown_offsetver_vtoolbar_rom13_5 = 2131166609;
        public static int torviria_vlistpopupwindow_elevation_rom13_5 = 2131166610;
        public static int torviria_vlistpopupwindow_item_divider_margin_end_rom13_5 = 2131166611;
        public static int torviria_vlistpopupwindow_item_divider_margin_end_rom15_0 = 2131166612;
        public static int torviria_vlistpopupwindow_item_divider_margin_start_rom13_5 = 2131166613;
        public static int torviria_vlistpopupwindow_item_divider_margin_start_rom15_0 = 2131166614;
        public static int torviria_vlistpopupwindow_item_left_icon_size_marginend_rom13_5 = 2131166615;
        public static int torviria_vlistpopupwindow_item_left_icon_size_rom13_5 = 2131166616;
        public static int torviria_vlistpopupwindow_item_margin_end_rom13_5 = 2131166617;
        public static int torviria_vlistpopupwindow_item_margin_end_showdot_rom13_5 = 2131166618;
        public static int torviria_vlistpopupwindow_item_margin_start_rom13_5 = 2131166619;
        public static int torviria_vlistpopupwindow_item_maxWidth_rom13_5 = 2131166620;
        public static int torviria_vlistpopupwindow_item_minHeight_landstyle_rom13_5 = 2131166621;
        public static int torviria_vlistpopupwindow_item_minHeight_rom13_5 = 2131166622;
        public static int torviria_vlistpopupwindow_item_minWidth_rom13_5 = 2131166623;
        public static int torviria_vlistpopupwindow_item_padding_top_bottom_landstyle_rom13_5 = 2131166624;
        public static int torviria_vlistpopupwindow_item_padding_top_bottom_landstyle_rom15_0 = 2131166625;
        public static int torviria_vlistpopupwindow_item_right_icon_size_rom13_5 = 2131166626;
        public static int torviria_vlistpopupwindow_item_right_selected_icon_size_rom13_5 = 2131166627;
        public static int torviria_vlistpopupwindow_item_text_size_rom13_5 = 2131166628;
        public static int torviria_vlistpopupwindow_item_title_marginbottom_rom13_5 = 2131166629;
        public static int torviria_vlistpopupwindow_itemdivider_height_rom13_5 = 2131166630;
        public static int torviria_vlistpopupwindow_itemdivider_height_rom15_0 = 2131166631;
        public static int torviria_vlistpopupwindow_itemdivider_margintopbottom_landstyle_rom13_5 = 2131166632;
        public static int torviria_vlistpopupwindow_itemdivider_margintopbottom_rom13_5 = 2131166633;
        public static int torviria_vlistpopupwindow_itemdivider_margintopbottom_rom15_0 = 2131166634;
        public static int torviria_vlistpopupwindow_maxheight_rom13_5 = 2131166635;
        public static int torviria_vlistpopupwindow_maxshowitemcount_rom13_5 = 2131166636;
        public static int torviria_vlistpopupwindow_middle_item_padding_top_bottom_rom13_5 = 2131166637;
        public static int torviria_vlistpopupwindow_normal_itemdivider_height_rom15_0 = 2131166638;
        public static int torviria_vlistpopupwindow_one_item_padding_rom13_5 = 2131166639;
        public static int torviria_vlistpopupwindow_one_item_padding_rom15_0 = 2131166640;
        public static int torviria_vlistpopupwindow_reddot_marginend_vtoolbar_rom13_5 = 2131166641;
        public static int torviria_vlistpopupwindow_tabletpad_item_minWidth_rom13_5 = 2131166642;
        public static int torviria_vlistpopupwindow_tabletpad_maxheight_rom13_5 = 2131166643;
        public static int torviria_vlistpopupwindow_tabletpad_maxshowitemcount_rom13_5 = 2131166644;
        public static int torviria_vlistpopupwindow_tabletpad_topbottom_item_padding_top_bottom_rom13_5 = 2131166645;
        public static int torviria_vlistpopupwindow_topbottom_item_padding_top_bottom_rom13_5 = 2131166646;
        public static int torviria_vlistpopupwindow_topbottom_item_padding_top_bottom_rom15_0 = 2131166647;

        /**
         * Holder of constants only, never instantiated.
         */
    }

    /**
     * Drawable resource ids for the dot, background, scroll handle and tick.
     */
    public static final class drawable {
        public static int torviria_vlistpopupwindow_dot_rom13_0 = 2131231311;
        public static int torviria_vlistpopupwindow_popup_background_rom13_0 = 2131231312;
        public static int torviria_vlistpopupwindow_scroller_handle_vertical_rom13_0 = 2131231313;
        public static int torviria_vspinner_tick_rom13_0 = 2131231336;
    }

    /**
     * View ids inside popup item layouts. VListItemView looks up item_divider by this id once
     * inflation finishes.
     */
    public static final class id {
        public static int dot = 2131296538;
        public static int item_content = 2131296651;
        public static int item_content_with_dot = 2131296652;
        public static int item_divider = 2131296653;
        public static int item_normal_divider = 2131296654;
        public static int item_title = 2131296657;
        public static int left_icon = 2131296684;
        public static int right_icon = 2131296960;
        public static int right_selected_icon = 2131296961;
        public static int vlistpopupwindow_vs_item_merge_content = 2131297260;
    }

    /**
     * Integer resource ids for animation step durations and the maximum number of lines in an item.
     */
    public static final class integer {
        public static int torviria_vlistpopupwindow_animation_step_duration_exit_rom13_5 = 2131361831;
        public static int torviria_vlistpopupwindow_animation_step_duration_rom13_5 = 2131361832;
        public static int torviria_vlistpopupwindow_item_maxlines_rom13_5 = 2131361833;
    }

    /**
     * Layout resource ids for item variants, distinguished by which edges get padding.
     */
    public static final class layout {
        public static int torviria_vlistpopupwindow_item_bottom_padding_rom13_0 = 2131493060;
        public static int torviria_vlistpopupwindow_item_merge_content_rom13_0 = 2131493061;
        public static int torviria_vlistpopupwindow_item_no_padding_rom13_0 = 2131493062;
        public static int torviria_vlistpopupwindow_item_top_bottom_padding_rom13_0 = 2131493063;
        public static int torviria_vlistpopupwindow_item_top_padding_rom13_0 = 2131493064;
    }

    /**
     * Style resource ids for popup animations in each direction and for the widget itself.
     */
    public static final class style {
        public static int Torviria_VListPopupWindow_Animation = 2131755275;
        public static int Torviria_VListPopupWindow_Animation_DOWN = 2131755276;
        public static int Torviria_VListPopupWindow_Animation_DOWN_Center = 2131755277;
        public static int Torviria_VListPopupWindow_Animation_DOWN_LEFT = 2131755278;
        public static int Torviria_VListPopupWindow_Animation_DOWN_RIGHT = 2131755279;
        public static int Torviria_VListPopupWindow_Animation_UP = 2131755280;
        public static int Torviria_VListPopupWindow_Animation_UP_Center = 2131755281;
        public static int Torviria_VListPopupWindow_Animation_UP_LEFT = 2131755282;
        public static int Torviria_VListPopupWindow_Animation_UP_RIGHT = 2131755283;
        public static int Torviria_VListPopupWindow_Widget = 2131755284;
        public static int VListPopupWindow = 2131755690;
    }
}
