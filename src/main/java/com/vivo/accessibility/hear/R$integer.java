/*
 * Maps integer resource names to packed ids with type byte 0x0a, numbered from entry 0 upward. A
 * field holds only the lookup key; the actual number, such as a duration, alpha or line count,
 * comes from calling Resources.getInteger with that id.
 */
package com.vivo.accessibility.hear;

/**
 * Static fields with a private constructor, so the class is never instantiated.
 */
public final class R$integer {
    /**
     * Worked example: 0x7f0a0000 splits into package byte 0x7f, type byte 0x0a and entry 0. It is
     * the key for an integer value, not the value itself.
     */
    public static int abc_config_activityDefaultDur=0x7f0a0000;
    public static int abc_config_activityShortDur=0x7f0a0001;
    public static int app_bar_elevation_anim_duration=0x7f0a0002;
    public static int bottom_sheet_slide_duration=0x7f0a0003;
    public static int cancel_button_image_alpha=0x7f0a0004;
    public static int config_tooltipAnimTime=0x7f0a0005;
    public static int design_snackbar_text_max_lines=0x7f0a0006;
    public static int design_tab_indicator_anim_duration_ms=0x7f0a0007;
    public static int hide_password_duration=0x7f0a0008;
    public static int material_motion_duration_long_1=0x7f0a0009;
    public static int material_motion_duration_long_2=0x7f0a000a;
    public static int material_motion_duration_medium_1=0x7f0a000b;
    public static int material_motion_duration_medium_2=0x7f0a000c;
    public static int material_motion_duration_short_1=0x7f0a000d;
    public static int material_motion_duration_short_2=0x7f0a000e;
    public static int material_motion_path=0x7f0a000f;
    /**
     * Reading this field yields 0x7f0a0010, entry 16, and not a character count. The count is
     * returned only by a resource lookup with this id.
     */
    public static int mtrl_badge_max_character_count=0x7f0a0010;
    public static int mtrl_btn_anim_delay_ms=0x7f0a0011;
    public static int mtrl_btn_anim_duration_ms=0x7f0a0012;
    public static int mtrl_calendar_header_orientation=0x7f0a0013;
    public static int mtrl_calendar_selection_text_lines=0x7f0a0014;
    public static int mtrl_calendar_year_selector_span=0x7f0a0015;
    public static int mtrl_card_anim_delay_ms=0x7f0a0016;
    public static int mtrl_card_anim_duration_ms=0x7f0a0017;
    public static int mtrl_chip_anim_duration=0x7f0a0018;
    public static int mtrl_tab_indicator_anim_duration_ms=0x7f0a0019;
    public static int navigationbar_exit_duration=0x7f0a001a;
    public static int torviria_button_down_duration_rom13_0=0x7f0a001b;
    public static int torviria_button_sub_text_font_rom13_0=0x7f0a001c;
    public static int torviria_button_text_font_rom13_0=0x7f0a001d;
    public static int torviria_button_up_duration_rom13_0=0x7f0a001e;
    public static int torviria_seekbar_translate_time=0x7f0a001f;
    public static int torviria_vbadge_max_character_count_rom13_5=0x7f0a0020;
    public static int torviria_vedittext_text_fontweight_rom13_5=0x7f0a0021;
    public static int torviria_vlinearmenu_down_duration_rom13_5=0x7f0a0022;
    public static int torviria_vlinearmenu_item_title_maxline_rom13_5=0x7f0a0023;
    public static int torviria_vlinearmenu_max_itemcount_rom13_5=0x7f0a0024;
    public static int torviria_vlinearmenu_tabletpad_max_itemcount_rom13_5=0x7f0a0025;
    public static int torviria_vlinearmenu_up_duration_rom13_5=0x7f0a0026;
    public static int torviria_vlistpopupwindow_animation_step_duration_exit_rom13_5=0x7f0a0027;
    public static int torviria_vlistpopupwindow_animation_step_duration_rom13_5=0x7f0a0028;
    public static int torviria_vlistpopupwindow_item_maxlines_rom13_5=0x7f0a0029;
    public static int torviria_vtoolbar_menu_show_maxcount_rom13_5=0x7f0a002a;
    public static int torviria_vtoolbar_subtitle_maxlines_rom13_5=0x7f0a002b;
    public static int torviria_vtoolbar_title_maxlines_rom13_5=0x7f0a002c;
    public static int preferences_detail_pane_weight=0x7f0a002d;
    public static int preferences_header_pane_weight=0x7f0a002e;
    public static int show_password_duration=0x7f0a002f;
    public static int status_bar_notification_info_maxnum=0x7f0a0030;
    public static int vigour_pickure_alpha_change=0x7f0a0031;
    public static int vigour_seekbar_shrengthen_time=0x7f0a0032;
    public static int vigour_seekbar_shrink_time=0x7f0a0033;
    public static int vivo_upgrade_2=0x7f0a0034;
    public static int vivo_upgrade_default_alpha=0x7f0a0035;
    public static int vivo_upgrade_down_duration=0x7f0a0036;
    public static int vivo_upgrade_os11_negative_bg_alpha_day=0x7f0a0037;
    public static int vivo_upgrade_os11_negative_bg_alpha_day_night=0x7f0a0038;
    public static int vivo_upgrade_os11_negative_bg_alpha_night=0x7f0a0039;
    public static int vivo_upgrade_up_duration=0x7f0a003a;
    /**
     * The final index 0x3b is 59, so this class holds 60 consecutive ids covering entries 0
     * through 59.
     */
    public static int vivo_upgrade_version_pre_visiable=0x7f0a003b;

    /**
     * Private, so no instances are created.
     */
    private R$integer() {
    }
}
