/*
 * Maps each animator resource name to its packed int id, with type byte 0x02 in the second-highest
 * byte and the entry index in the low 16 bits. These ids serve as keys for property-animator
 * resources, such as state-list animators, motion specs and the path, scale, alpha and trim
 * animations listed below. A caller hands them to a loader such as AnimatorInflater.loadAnimator
 * to get the object itself. As in the other classes, the fields are plain static ints that are
 * read at run time.
 */
package com.vivo.accessibility.hear;

/**
 * Static fields with a private constructor, so the class acts only as a namespace for ids.
 */
public final class R$animator {
    /**
     * The first entry index here is 0x17, which is 23. From that point the indices rise by one per
     * field up to 0x61 (97), which gives 97 − 23 + 1 = 75 fields.
     */
    public static int design_appbar_state_list_animator=0x7f020017;
    public static int design_fab_hide_motion_spec=0x7f020018;
    public static int design_fab_show_motion_spec=0x7f020019;
    public static int fragment_close_enter=0x7f02001a;
    public static int fragment_close_exit=0x7f02001b;
    public static int fragment_fade_enter=0x7f02001c;
    public static int fragment_fade_exit=0x7f02001d;
    public static int fragment_open_enter=0x7f02001e;
    public static int fragment_open_exit=0x7f02001f;
    public static int linear_indeterminate_line1_head_interpolator=0x7f020020;
    public static int linear_indeterminate_line1_tail_interpolator=0x7f020021;
    public static int linear_indeterminate_line2_head_interpolator=0x7f020022;
    public static int linear_indeterminate_line2_tail_interpolator=0x7f020023;
    public static int mtrl_btn_state_list_anim=0x7f020024;
    public static int mtrl_btn_unelevated_state_list_anim=0x7f020025;
    public static int mtrl_card_state_list_anim=0x7f020026;
    public static int mtrl_chip_state_list_anim=0x7f020027;
    public static int mtrl_extended_fab_change_size_collapse_motion_spec=0x7f020028;
    public static int mtrl_extended_fab_change_size_expand_motion_spec=0x7f020029;
    public static int mtrl_extended_fab_hide_motion_spec=0x7f02002a;
    public static int mtrl_extended_fab_show_motion_spec=0x7f02002b;
    public static int mtrl_extended_fab_state_list_animator=0x7f02002c;
    public static int mtrl_fab_hide_motion_spec=0x7f02002d;
    public static int mtrl_fab_show_motion_spec=0x7f02002e;
    public static int mtrl_fab_transformation_sheet_collapse_spec=0x7f02002f;
    public static int mtrl_fab_transformation_sheet_expand_spec=0x7f020030;
    /**
     * The numeric parts of these names are not interpreted by any code here. The ids simply
     * continue the run, 0x7f020030 above and 0x7f020031 here.
     */
    public static int originui_vcheckbox_bg_path_data_150_100_rom14_0=0x7f020031;
    public static int originui_vcheckbox_bg_path_data_200_133_rom13_5=0x7f020032;
    public static int originui_vcheckbox_fill_alpha_17_100_0_1_rom14_0=0x7f020033;
    public static int originui_vcheckbox_fill_alpha_17_117_1_0_rom13_5=0x7f020034;
    public static int originui_vcheckbox_fill_alpha_17_133_0_1_rom13_5=0x7f020035;
    public static int originui_vcheckbox_fill_alpha_17_133_1_0_rom13_5=0x7f020036;
    public static int originui_vcheckbox_fill_alpha_17_83_1_001_rom14_0=0x7f020037;
    public static int originui_vcheckbox_fill_alpha_33_100_001_1_rom14_0=0x7f020038;
    public static int originui_vcheckbox_fill_alpha_33_133_0_1_rom13_5=0x7f020039;
    public static int originui_vcheckbox_fill_color_100_0_bg_frame_rom14_0=0x7f02003a;
    public static int originui_vcheckbox_fill_color_100_0_frame_bg_rom14_0=0x7f02003b;
    public static int originui_vcheckbox_fill_color_167_133_tick_tick_rom13_5=0x7f02003c;
    public static int originui_vcheckbox_fill_color_200_0_e0_ff_rom14_0=0x7f02003d;
    public static int originui_vcheckbox_fill_color_200_0_ff_e0_rom14_0=0x7f02003e;
    public static int originui_vcheckbox_fill_color_300_0_bg_frame_rom13_5=0x7f02003f;
    public static int originui_vcheckbox_fill_color_300_0_frame_bg_rom13_5=0x7f020040;
    public static int originui_vcheckbox_frame_path_data_100_0_rom14_0=0x7f020041;
    public static int originui_vcheckbox_frame_path_data_133_0_rom13_5=0x7f020042;
    public static int originui_vcheckbox_picture_bg_path_data_150_100_rom14_0=0x7f020043;
    public static int originui_vcheckbox_scalexy_100_0_100_0_rom14_0=0x7f020044;
    public static int originui_vcheckbox_scalexy_100_0_scalexy_150_100_rom14_0=0x7f020045;
    public static int originui_vcheckbox_scalexy_133_0_133_0_rom13_5=0x7f020046;
    public static int originui_vcheckbox_scalexy_133_0_scalexy_200_133_rom13_5=0x7f020047;
    public static int originui_vcheckbox_scalexy_133_117_scalexy_200_250_rom13_5=0x7f020048;
    public static int originui_vcheckbox_scalexy_133_17_scalexy_200_150_rom13_5=0x7f020049;
    public static int originui_vcheckbox_scalexy_150_100_150_100_rom14_0=0x7f02004a;
    public static int originui_vcheckbox_scalexy_167_133_167_133_rom13_5=0x7f02004b;
    public static int originui_vcheckbox_scalexy_200_133_200_133_rom13_5=0x7f02004c;
    public static int originui_vcheckbox_tick_path_data_100_0_33_100_rom13_5=0x7f02004d;
    public static int originui_vcheckbox_tick_path_data_133_0_rom13_5=0x7f02004e;
    public static int originui_vcheckbox_tick_path_data_200_133_rom13_5=0x7f02004f;
    public static int originui_vcheckbox_tick_path_data_33_100_117_133_rom14_0=0x7f020050;
    public static int originui_vcheckbox_tick_path_data_33_133_167_167_rom13_5=0x7f020051;
    public static int originui_vcheckbox_tick_path_data_67_0_33_67_rom14_0=0x7f020052;
    public static int originui_vcheckbox_translatex_283_0_0_1_rom14_0=0x7f020053;
    public static int originui_vcheckbox_translatex_350_0_0_1_rom13_5=0x7f020054;
    public static int originui_vcheckbox_translatex_383_0_0_1_rom13_5=0x7f020055;
    public static int originui_vcheckbox_translatex_567_0_0_1_rom13_5=0x7f020056;
    /**
     * A change of prefix does not change the type byte: these ids still carry 0x02, so they are
     * read as animator resources and cannot collide with the 0x01 anim ids.
     */
    public static int torviria_vprogress_light_anim_rom12=0x7f020057;
    public static int torviria_vprogress_light_pathdata_rom13_5=0x7f020058;
    public static int torviria_vprogress_light_rotation_1_rom13_5=0x7f020059;
    public static int torviria_vprogress_light_rotation_rom13_5=0x7f02005a;
    public static int torviria_vprogress_light_scale_rom13_5=0x7f02005b;
    public static int torviria_vprogress_light_strokewidth_rom13_5=0x7f02005c;
    public static int torviria_vprogress_light_translatex_rom13_5=0x7f02005d;
    public static int torviria_vprogress_light_trimpathend_1_rom13_5=0x7f02005e;
    public static int torviria_vprogress_light_trimpathend_rom13_5=0x7f02005f;
    public static int torviria_vprogress_light_trimpathstart_1_rom13_5=0x7f020060;
    public static int torviria_vprogress_light_trimpathstart_rom13_5=0x7f020061;

    /**
     * Private, so the class cannot be instantiated.
     */
    private R$animator() {
    }
}
