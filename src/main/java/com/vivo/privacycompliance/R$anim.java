/*
 * Maps animation resource names to integer IDs, so Android code can pass a name such as
 * abc_fade_in to calls that load an animation by ID. Each value packs three fields: the top byte
 * 0x7f is the app package, the next byte 0x01 marks the anim type, and the low 16 bits are the
 * entry index. The class only holds these numbers. Turning them into animations happens wherever
 * an ID is handed to the platform's resource loader.
 */
package com.vivo.privacycompliance;

/**
 * Declared final, so it cannot be extended. Code reaches it only through its static fields.
 */
public final class R$anim {
  /**
   * These fields are static but not final, so they are not compile-time constants. Each reference
   * reads the field at run time, and none can serve as a case label in a switch. Worked split:
   * 0x7f010000 gives package 0x7f, type 0x01 and entry 0x0000.
   */
  public static int abc_fade_in = 0x7f010000;
  public static int abc_fade_out = 0x7f010001;
  public static int abc_grow_fade_in_from_bottom = 0x7f010002;
  public static int abc_popup_enter = 0x7f010003;
  public static int abc_popup_exit = 0x7f010004;
  public static int abc_shrink_fade_out_from_bottom = 0x7f010005;
  public static int abc_slide_in_bottom = 0x7f010006;
  public static int abc_slide_in_top = 0x7f010007;
  public static int abc_slide_out_bottom = 0x7f010008;
  public static int abc_slide_out_top = 0x7f010009;
  public static int abc_tooltip_enter = 0x7f01000a;
  public static int abc_tooltip_exit = 0x7f01000b;
  /**
   * Indices rise by one up to here, so 0x7f01000c is entry 12 (0x0c) of the anim type.
   */
  public static int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f01000c;
  public static int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f01000d;
  public static int btn_checkbox_to_checked_icon_null_animation = 0x7f01000e;
  public static int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f01000f;
  public static int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f010010;
  public static int btn_checkbox_to_unchecked_icon_null_animation = 0x7f010011;
  public static int btn_radio_to_off_mtrl_dot_group_animation = 0x7f010012;
  public static int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f010013;
  public static int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f010014;
  public static int btn_radio_to_on_mtrl_dot_group_animation = 0x7f010015;
  public static int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f010016;
  public static int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f010017;
  /**
   * These entries continue the unbroken run through 0x1b, the last index before the first gap.
   */
  public static int design_bottom_sheet_slide_in = 0x7f010018;
  public static int design_bottom_sheet_slide_out = 0x7f010019;
  public static int design_snackbar_in = 0x7f01001a;
  public static int design_snackbar_out = 0x7f01001b;
  /**
   * The index jumps from 0x1b to 0x24 here, so entries are not contiguous. Never derive one ID
   * from another by arithmetic; always read the named field.
   */
  public static int mtrl_bottom_sheet_slide_in = 0x7f010024;
  public static int mtrl_bottom_sheet_slide_out = 0x7f010025;
  public static int mtrl_card_lowers_interpolator = 0x7f010026;
  /**
   * Indices resume at 0x28 after another gap following 0x26. Every value here still keeps 0x7f01
   * in its upper half, which tells an anim ID apart from the animator IDs that start with 0x7f02.
   */
  public static int torviria_anim_fab_down_rom14_0 = 0x7f010028;
  public static int torviria_anim_fab_up_rom14_0 = 0x7f010029;
  public static int torviria_anim_touch_down_interpolator_rom13_0 = 0x7f01002a;
  public static int torviria_anim_touch_up_interpolator_rom13_0 = 0x7f01002b;
  public static int torviria_dialog_center_window_enter_interpolator_rom13_5 = 0x7f01002c;
  public static int torviria_dialog_center_window_enter_interpolator_rom13_5_loading = 0x7f01002d;
  public static int torviria_dialog_center_window_enter_interpolator_second_rom13_5 = 0x7f01002e;
  public static int torviria_dialog_center_window_enter_rom_13_5 = 0x7f01002f;
  public static int torviria_dialog_center_window_enter_rom_13_5_loading = 0x7f010030;
  public static int torviria_dialog_center_window_exit_interpolator_rom13_5 = 0x7f010031;
  public static int torviria_dialog_center_window_exit_rom13_5 = 0x7f010032;
  public static int torviria_dialog_center_window_exit_rom13_5_loading = 0x7f010033;
  public static int torviria_dialog_center_window_interpolator_rom13_5 = 0x7f010034;
  public static int torviria_dialog_menu_enter_interpolator_rom13_5 = 0x7f010035;
  public static int torviria_dialog_menu_enter_interpolator_rom14_0_ime = 0x7f010036;
  public static int torviria_dialog_menu_exit_interpolator_rom13_5 = 0x7f010037;
  public static int torviria_dialog_menu_exit_interpolator_rom14_0 = 0x7f010038;
  public static int torviria_dialog_menu_exit_interpolator_rom14_0_ime = 0x7f010039;
  public static int torviria_dialog_menu_exit_interpolator_rom14_0_ime_alpha = 0x7f01003a;
  public static int torviria_dialog_menu_window_enter_rom13_5 = 0x7f01003b;
  public static int torviria_dialog_menu_window_enter_rom14_0_ime = 0x7f01003c;
  public static int torviria_dialog_menu_window_enter_special = 0x7f01003d;
  public static int torviria_dialog_menu_window_enter_spring_back_interpolator_rom13_5 = 0x7f01003e;
  public static int torviria_dialog_menu_window_exit_rom13_5 = 0x7f01003f;
  public static int torviria_dialog_menu_window_exit_rom14_0 = 0x7f010040;
  public static int torviria_dialog_menu_window_exit_rom14_0_ime = 0x7f010041;
  public static int torviria_dialog_menu_window_exit_special = 0x7f010042;
  public static int torviria_dialog_menu_window_exit_spring_back_interpolator_rom13_5 = 0x7f010043;
  /**
   * The jump from 0x43 to 0x4c skips another range. These entries then run from 0x4c through 0x60
   * with no gaps, twenty-one in all.
   */
  public static int originui_vcheckbox_013_046_024_10_interpolator = 0x7f01004c;
  public static int originui_vcheckbox_013_0_0833_10_interpolator = 0x7f01004d;
  public static int originui_vcheckbox_0167_0167_0833_0833_interpolator = 0x7f01004e;
  public static int originui_vcheckbox_0167_0167_0833_10_interpolator = 0x7f01004f;
  public static int originui_vcheckbox_0167_0167_083_10_interpolator = 0x7f010050;
  public static int originui_vcheckbox_0167_0_024_10_interpolator = 0x7f010051;
  public static int originui_vcheckbox_0167_0_025_10_interpolator = 0x7f010052;
  public static int originui_vcheckbox_0167_0_0833_10_interpolator = 0x7f010053;
  public static int originui_vcheckbox_017_0_025_10_interpolator = 0x7f010054;
  public static int originui_vcheckbox_017_0_0833_0793_interpolator = 0x7f010055;
  public static int originui_vcheckbox_017_0_0833_0833_interpolator = 0x7f010056;
  public static int originui_vcheckbox_017_0_0833_10_interpolator = 0x7f010057;
  public static int originui_vcheckbox_017_0_083_10_interpolator = 0x7f010058;
  public static int originui_vcheckbox_01_0001_0714_10_interpolator = 0x7f010059;
  public static int originui_vcheckbox_0248_0_0232_10_interpolator = 0x7f01005a;
  public static int originui_vcheckbox_025_0173_025_10_interpolator = 0x7f01005b;
  public static int originui_vcheckbox_028_04_02_10_interpolator = 0x7f01005c;
  public static int originui_vcheckbox_028_0_024_10_interpolator = 0x7f01005d;
  public static int originui_vcheckbox_033_0_025_10_interpolator = 0x7f01005e;
  public static int originui_vcheckbox_033_0_067_10_interpolator = 0x7f01005f;
  public static int originui_vcheckbox_0_0_062_10_interpolator = 0x7f010060;
  /**
   * After a jump from 0x60 to 0x75, the last five entries run from 0x75 to 0x79, the highest anim
   * ID held here.
   */
  public static int vigour_dialog_input_enter_interpolator = 0x7f010075;
  public static int vigour_dialog_input_exit_interpolator = 0x7f010076;
  public static int vigour_dialog_input_exit_interpolator_alpha = 0x7f010077;
  public static int vigour_dialog_input_window_enter = 0x7f010078;
  public static int vigour_dialog_input_window_exit = 0x7f010079;

  /**
   * The private constructor blocks instantiation, so the class stays a holder of static IDs.
   */
  private R$anim() {}
}
