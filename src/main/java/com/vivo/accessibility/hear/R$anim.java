/*
 * Maps each animation resource name to the int id that the resource system uses to find it. Every
 * value follows the packed 0xPPTTEEEE layout: the top byte 0x7f is the app package, the next byte
 * 0x01 is the type shared by this whole class, and the low 16 bits are the entry index. Callers
 * pass these ids to platform loaders such as AnimationUtils.loadAnimation, which return the parsed
 * animation or interpolator. The ids are only keys: the animation data lives in the compiled
 * resources, not in this class.
 */
package com.vivo.accessibility.hear;

/**
 * Holds only static fields plus a private constructor, so the class is used through its fields and
 * is never instantiated. Its binary name, R$anim, is the same name the compiler would give a
 * nested class anim inside a class R in this package, so the two cannot both exist here.
 */
public final class R$anim {
    /**
     * The entry index starts at 0 here and goes up by exactly one per field, in declaration order.
     * Each id therefore differs from every other id in this class, and the shared type byte 0x01
     * keeps it apart from the ids in the animator and integer classes.
     */
    public static int abc_fade_in=0x7f010000;
    public static int abc_fade_out=0x7f010001;
    public static int abc_grow_fade_in_from_bottom=0x7f010002;
    public static int abc_popup_enter=0x7f010003;
    public static int abc_popup_exit=0x7f010004;
    public static int abc_shrink_fade_out_from_bottom=0x7f010005;
    public static int abc_slide_in_bottom=0x7f010006;
    public static int abc_slide_in_top=0x7f010007;
    public static int abc_slide_out_bottom=0x7f010008;
    public static int abc_slide_out_top=0x7f010009;
    public static int abc_tooltip_enter=0x7f01000a;
    public static int abc_tooltip_exit=0x7f01000b;
    /**
     * Worked example of the layout: 0x7f01000c masked with 0xffff gives 0x000c, entry 12, and
     * shifting right by 16 and masking with 0xff gives type 0x01. Any other field in this class
     * splits the same way.
     */
    public static int btn_checkbox_to_checked_box_inner_merged_animation=0x7f01000c;
    public static int btn_checkbox_to_checked_box_outer_merged_animation=0x7f01000d;
    public static int btn_checkbox_to_checked_icon_null_animation=0x7f01000e;
    public static int btn_checkbox_to_unchecked_box_inner_merged_animation=0x7f01000f;
    public static int btn_checkbox_to_unchecked_check_path_merged_animation=0x7f010010;
    public static int btn_checkbox_to_unchecked_icon_null_animation=0x7f010011;
    public static int btn_radio_to_off_mtrl_dot_group_animation=0x7f010012;
    public static int btn_radio_to_off_mtrl_ring_outer_animation=0x7f010013;
    public static int btn_radio_to_off_mtrl_ring_outer_path_animation=0x7f010014;
    public static int btn_radio_to_on_mtrl_dot_group_animation=0x7f010015;
    public static int btn_radio_to_on_mtrl_ring_outer_animation=0x7f010016;
    public static int btn_radio_to_on_mtrl_ring_outer_path_animation=0x7f010017;
    public static int design_bottom_sheet_slide_in=0x7f010018;
    public static int design_bottom_sheet_slide_out=0x7f010019;
    public static int design_snackbar_in=0x7f01001a;
    public static int design_snackbar_out=0x7f01001b;
    /**
     * The fields are static but not final, so javac cannot fold them into callers as compile-time
     * constants. Each use reads the field at run time, so a changed value here takes effect
     * without recompiling the callers.
     */
    public static int dock_top_alpha_animation=0x7f01001c;
    public static int fast_out_slow_in=0x7f01001d;
    public static int fragment_fast_out_extra_slow_in=0x7f01001e;
    public static int hear_progress_rotate=0x7f01001f;
    public static int hint_switch_alpha_interpolator=0x7f010020;
    public static int hint_switch_enter_anim=0x7f010021;
    public static int hint_switch_out_anim=0x7f010022;
    public static int hint_switch_translate_interpolator=0x7f010023;
    public static int mtrl_bottom_sheet_slide_in=0x7f010024;
    public static int mtrl_bottom_sheet_slide_out=0x7f010025;
    public static int mtrl_card_lowers_interpolator=0x7f010026;
    public static int music_progress_rotate=0x7f010027;
    /**
     * A resource lookup uses only the int value, never the field name. Changing a value here
     * therefore points every reader of this field at whatever entry of the same type owns the new
     * index. The number must match the entry the resource table really assigns to that name.
     */
    public static int torviria_anim_fab_down_rom14_0=0x7f010028;
    public static int torviria_anim_fab_up_rom14_0=0x7f010029;
    public static int torviria_anim_touch_down_interpolator_rom13_0=0x7f01002a;
    public static int torviria_anim_touch_up_interpolator_rom13_0=0x7f01002b;
    public static int torviria_dialog_center_window_enter_interpolator_rom13_5=0x7f01002c;
    public static int torviria_dialog_center_window_enter_interpolator_rom13_5_loading=0x7f01002d;
    public static int torviria_dialog_center_window_enter_interpolator_second_rom13_5=0x7f01002e;
    public static int torviria_dialog_center_window_enter_rom_13_5=0x7f01002f;
    public static int torviria_dialog_center_window_enter_rom_13_5_loading=0x7f010030;
    public static int torviria_dialog_center_window_exit_interpolator_rom13_5=0x7f010031;
    public static int torviria_dialog_center_window_exit_rom13_5=0x7f010032;
    public static int torviria_dialog_center_window_exit_rom13_5_loading=0x7f010033;
    public static int torviria_dialog_center_window_interpolator_rom13_5=0x7f010034;
    public static int torviria_dialog_menu_enter_interpolator_rom13_5=0x7f010035;
    public static int torviria_dialog_menu_enter_interpolator_rom14_0_ime=0x7f010036;
    public static int torviria_dialog_menu_exit_interpolator_rom13_5=0x7f010037;
    public static int torviria_dialog_menu_exit_interpolator_rom14_0=0x7f010038;
    public static int torviria_dialog_menu_exit_interpolator_rom14_0_ime=0x7f010039;
    public static int torviria_dialog_menu_exit_interpolator_rom14_0_ime_alpha=0x7f01003a;
    public static int torviria_dialog_menu_window_enter_rom13_5=0x7f01003b;
    public static int torviria_dialog_menu_window_enter_rom14_0_ime=0x7f01003c;
    public static int torviria_dialog_menu_window_enter_special=0x7f01003d;
    public static int torviria_dialog_menu_window_enter_spring_back_interpolator_rom13_5=0x7f01003e;
    public static int torviria_dialog_menu_window_exit_rom13_5=0x7f01003f;
    public static int torviria_dialog_menu_window_exit_rom14_0=0x7f010040;
    public static int torviria_dialog_menu_window_exit_rom14_0_ime=0x7f010041;
    public static int torviria_dialog_menu_window_exit_special=0x7f010042;
    public static int torviria_dialog_menu_window_exit_spring_back_interpolator_rom13_5=0x7f010043;
    public static int torviria_seekbar_popup_dismiss_rom14_0=0x7f010044;
    public static int torviria_seekbar_popup_interpolator_rom14_0=0x7f010045;
    public static int torviria_seekbar_popup_show_rom14_0=0x7f010046;
    public static int torviria_seekbar_popup_view_dismiss_rom14_0=0x7f010047;
    public static int torviria_seekbar_popup_view_show_rom14_0=0x7f010048;
    public static int torviria_seekbar_shrink_interpolator_rom13_5=0x7f010049;
    public static int torviria_seekbar_strengthen_interpolator_rom13_5=0x7f01004a;
    public static int torviria_seekbar_translate_interpolar_rom14_0=0x7f01004b;
    /**
     * The digit groups in these names are part of the resource names only. No code in this class
     * reads or parses them, and the ids stay ordinary consecutive indices, here 0x4c, 0x4d and
     * onward.
     */
    public static int originui_vcheckbox_013_046_024_10_interpolator=0x7f01004c;
    public static int originui_vcheckbox_013_0_0833_10_interpolator=0x7f01004d;
    public static int originui_vcheckbox_0167_0167_0833_0833_interpolator=0x7f01004e;
    public static int originui_vcheckbox_0167_0167_0833_10_interpolator=0x7f01004f;
    public static int originui_vcheckbox_0167_0167_083_10_interpolator=0x7f010050;
    public static int originui_vcheckbox_0167_0_024_10_interpolator=0x7f010051;
    public static int originui_vcheckbox_0167_0_025_10_interpolator=0x7f010052;
    public static int originui_vcheckbox_0167_0_0833_10_interpolator=0x7f010053;
    public static int originui_vcheckbox_017_0_025_10_interpolator=0x7f010054;
    public static int originui_vcheckbox_017_0_0833_0793_interpolator=0x7f010055;
    public static int originui_vcheckbox_017_0_0833_0833_interpolator=0x7f010056;
    public static int originui_vcheckbox_017_0_0833_10_interpolator=0x7f010057;
    public static int originui_vcheckbox_017_0_083_10_interpolator=0x7f010058;
    public static int originui_vcheckbox_01_0001_0714_10_interpolator=0x7f010059;
    public static int originui_vcheckbox_0248_0_0232_10_interpolator=0x7f01005a;
    public static int originui_vcheckbox_025_0173_025_10_interpolator=0x7f01005b;
    public static int originui_vcheckbox_028_04_02_10_interpolator=0x7f01005c;
    public static int originui_vcheckbox_028_0_024_10_interpolator=0x7f01005d;
    public static int originui_vcheckbox_033_0_025_10_interpolator=0x7f01005e;
    public static int originui_vcheckbox_033_0_067_10_interpolator=0x7f01005f;
    public static int originui_vcheckbox_0_0_062_10_interpolator=0x7f010060;
    /**
     * The run stays unbroken across differently prefixed names. 0x7f010060 above is followed
     * directly by 0x7f010061 here, so a prefix does not change the type byte or skip an index.
     */
    public static int torviria_vlinearmenu_anim_layout_touch_down_interpolator_rom13_5=0x7f010061;
    public static int torviria_vlinearmenu_anim_layout_touch_up_interpolator_rom13_5=0x7f010062;
    public static int torviria_vlistpopupwindow_window_enter_anim_up_center_anim_rom13_0=0x7f010063;
    public static int torviria_vlistpopupwindow_window_enter_anim_up_left_anim_rom13_0=0x7f010064;
    public static int torviria_vlistpopupwindow_window_enter_anim_up_right_anim_rom13_0=0x7f010065;
    public static int torviria_vlistpopupwindow_window_enter_down_center_anim_rom13_0=0x7f010066;
    public static int torviria_vlistpopupwindow_window_enter_down_left_anim_rom13_0=0x7f010067;
    public static int torviria_vlistpopupwindow_window_enter_down_right_anim_rom13_0=0x7f010068;
    public static int torviria_vlistpopupwindow_window_exit_anim_up_center_anim_rom13_0=0x7f010069;
    public static int torviria_vlistpopupwindow_window_exit_anim_up_left_anim_rom13_0=0x7f01006a;
    public static int torviria_vlistpopupwindow_window_exit_anim_up_right_anim_rom13_0=0x7f01006b;
    public static int torviria_vlistpopupwindow_window_exit_down_center_anim_rom13_0=0x7f01006c;
    public static int torviria_vlistpopupwindow_window_exit_down_left_anim_rom13_0=0x7f01006d;
    public static int torviria_vlistpopupwindow_window_exit_down_right_anim_rom13_0=0x7f01006e;
    public static int torviria_vlistpopupwindow_window_interpolator_enter_alpha_rom13_0=0x7f01006f;
    public static int torviria_vlistpopupwindow_window_interpolator_enter_scale_rom13_0=0x7f010070;
    public static int torviria_vlistpopupwindow_window_interpolator_enter_spring_scale_rom13_0=0x7f010071;
    public static int torviria_vlistpopupwindow_window_interpolator_exit_alpha_scale_rom13_0=0x7f010072;
    /**
     * The entries that follow are mostly interpolator and window enter or exit resources. They are
     * loaded through the same id mechanism, and the kind of animation object returned depends on
     * the resource data, not on anything in this class.
     */
    public static int vigour_close_exit_alpha_interpolator=0x7f010073;
    public static int vigour_close_exit_interpolator=0x7f010074;
    public static int vigour_dialog_input_enter_interpolator=0x7f010075;
    public static int vigour_dialog_input_exit_interpolator=0x7f010076;
    public static int vigour_dialog_input_exit_interpolator_alpha=0x7f010077;
    public static int vigour_dialog_input_window_enter=0x7f010078;
    public static int vigour_dialog_input_window_exit=0x7f010079;
    public static int vigour_editor_close_enter=0x7f01007a;
    public static int vigour_editor_close_exit=0x7f01007b;
    public static int vigour_editor_open_enter=0x7f01007c;
    public static int vigour_editor_open_exit=0x7f01007d;
    public static int vigour_incall_close_exit=0x7f01007e;
    public static int vigour_incall_open_enter=0x7f01007f;
    public static int vigour_list_popwindow_alpha_enter_interpolator=0x7f010080;
    public static int vigour_list_popwindow_alpha_exit_interpolator=0x7f010081;
    public static int vigour_list_popwindow_anim_in=0x7f010082;
    public static int vigour_list_popwindow_anim_out=0x7f010083;
    public static int vigour_list_popwindow_scale_enter_interpolator=0x7f010084;
    public static int vigour_list_popwindow_scale_enter_spring_interpolator=0x7f010085;
    public static int vigour_list_popwindow_scale_exit_interpolator=0x7f010086;
    public static int vigour_menu_enter_interpolator=0x7f010087;
    public static int vigour_menu_exit_interpolator=0x7f010088;
    public static int vigour_menu_window_enter=0x7f010089;
    public static int vigour_menu_window_enter_springback_interpolator=0x7f01008a;
    public static int vigour_menu_window_exit=0x7f01008b;
    public static int vigour_open_enter_interpolator=0x7f01008c;
    public static int vigour_open_exit_alpha_interpolator=0x7f01008d;
    public static int vigour_press_in_interpolator=0x7f01008e;
    public static int vigour_press_out_interpolator=0x7f01008f;
    /**
     * The last two indices are 0x90 and 0x91, and 0x91 is 145, so the class holds 146 consecutive
     * ids from 0 through 145. A new entry placed after this one in the same sequence would take
     * 0x7f010092.
     */
    public static int vivo_upgrade_vigour_anim_layout_touch_down_interpolator=0x7f010090;
    public static int vivo_upgrade_vigour_anim_layout_touch_up_interpolator=0x7f010091;

    /**
     * Private, so no code outside the class can create an instance. Every member is static, so an
     * instance would have nothing to hold.
     */
    private R$anim() {
    }
}
