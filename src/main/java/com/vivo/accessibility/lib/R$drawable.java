/*
 * Holds one int identifier per drawable resource, for Android APIs that take a drawable resource
 * ID, so code can name a drawable by field instead of by a raw number. It holds only static int
 * fields and a private constructor, with no methods, so no call order applies. The fields are not
 * final, so the Java compiler cannot inline them as constants, and every use reads the field at
 * run time. Any code that writes to a field therefore changes the value seen by every later reader
 * in the process.
 */
package com.vivo.accessibility.lib;

/**
 * Declared final and given only a private constructor, so it can be neither subclassed nor
 * instantiated from outside, and every use goes through static access such as
 * R$drawable.abc_btn_check_material.
 */
public final class R$drawable {
  /**
   * Every value in this class begins with 0x7f, so each is a positive Java int below 0x80000000.
   * Signed comparison and sorting keep the declaration order. No field holds 0, so code that uses
   * 0 to mean "no drawable" cannot collide with any entry here.
   */
  public static int abc_ab_share_pack_mtrl_alpha = 0x7f0800ea;
  public static int abc_action_bar_item_background_material = 0x7f0800eb;
  public static int abc_btn_borderless_material = 0x7f0800ec;
  /**
   * The plain and animated check entries are separate IDs: abc_btn_check_material is 0x7f0800ed
   * and abc_btn_check_material_anim is 0x7f0800ee. They happen to differ by one, but gaps later in
   * the class show that no ID can safely be computed from another by adding an offset.
   */
  public static int abc_btn_check_material = 0x7f0800ed;
  public static int abc_btn_check_material_anim = 0x7f0800ee;
  /**
   * The _000 and _015 entries are two distinct IDs, 0x7f0800ef and 0x7f0800f0. A caller that wants
   * both must reference both fields.
   */
  public static int abc_btn_check_to_on_mtrl_000 = 0x7f0800ef;
  public static int abc_btn_check_to_on_mtrl_015 = 0x7f0800f0;
  public static int abc_btn_colored_material = 0x7f0800f1;
  public static int abc_btn_default_mtrl_shape = 0x7f0800f2;
  public static int abc_btn_radio_material = 0x7f0800f3;
  public static int abc_btn_radio_material_anim = 0x7f0800f4;
  public static int abc_btn_radio_to_on_mtrl_000 = 0x7f0800f5;
  public static int abc_btn_radio_to_on_mtrl_015 = 0x7f0800f6;
  /**
   * The two switch entries differ only in their numeric suffix and map to consecutive IDs
   * 0x7f0800f7 and 0x7f0800f8. Using the wrong field passes the compiler silently, because both
   * are plain ints.
   */
  public static int abc_btn_switch_to_on_mtrl_00001 = 0x7f0800f7;
  public static int abc_btn_switch_to_on_mtrl_00012 = 0x7f0800f8;
  public static int abc_cab_background_internal_bg = 0x7f0800f9;
  public static int abc_cab_background_top_material = 0x7f0800fa;
  public static int abc_cab_background_top_mtrl_alpha = 0x7f0800fb;
  public static int abc_control_background_material = 0x7f0800fc;
  public static int abc_dialog_material_background = 0x7f0800fd;
  public static int abc_edit_text_material = 0x7f0800fe;
  /**
   * Fields are plain ints with no type marking them as drawables, so passing one of these to an
   * API expecting another resource type still compiles. Such a mix-up shows up only when that API
   * looks the value up at run time.
   */
  public static int abc_ic_ab_back_material = 0x7f0800ff;
  public static int abc_ic_arrow_drop_right_black_24dp = 0x7f080100;
  public static int abc_ic_clear_material = 0x7f080101;
  public static int abc_ic_commit_search_api_mtrl_alpha = 0x7f080102;
  public static int abc_ic_go_search_api_material = 0x7f080103;
  public static int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080104;
  public static int abc_ic_menu_cut_mtrl_alpha = 0x7f080105;
  public static int abc_ic_menu_overflow_material = 0x7f080106;
  public static int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080107;
  public static int abc_ic_menu_selectall_mtrl_alpha = 0x7f080108;
  public static int abc_ic_menu_share_mtrl_alpha = 0x7f080109;
  public static int abc_ic_search_api_material = 0x7f08010a;
  public static int abc_ic_voice_search_api_material = 0x7f08010b;
  public static int abc_item_background_holo_dark = 0x7f08010c;
  public static int abc_item_background_holo_light = 0x7f08010d;
  public static int abc_list_divider_material = 0x7f08010e;
  public static int abc_list_divider_mtrl_alpha = 0x7f08010f;
  public static int abc_list_focused_holo = 0x7f080110;
  public static int abc_list_longpressed_holo = 0x7f080111;
  public static int abc_list_pressed_holo_dark = 0x7f080112;
  public static int abc_list_pressed_holo_light = 0x7f080113;
  public static int abc_list_selector_background_transition_holo_dark = 0x7f080114;
  public static int abc_list_selector_background_transition_holo_light = 0x7f080115;
  public static int abc_list_selector_disabled_holo_dark = 0x7f080116;
  public static int abc_list_selector_disabled_holo_light = 0x7f080117;
  public static int abc_list_selector_holo_dark = 0x7f080118;
  public static int abc_list_selector_holo_light = 0x7f080119;
  public static int abc_menu_hardkey_panel_mtrl_mult = 0x7f08011a;
  public static int abc_popup_background_mtrl_mult = 0x7f08011b;
  public static int abc_ratingbar_indicator_material = 0x7f08011c;
  public static int abc_ratingbar_material = 0x7f08011d;
  public static int abc_ratingbar_small_material = 0x7f08011e;
  public static int abc_scrubber_control_off_mtrl_alpha = 0x7f08011f;
  public static int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080120;
  public static int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080121;
  public static int abc_scrubber_primary_mtrl_alpha = 0x7f080122;
  public static int abc_scrubber_track_mtrl_alpha = 0x7f080123;
  public static int abc_seekbar_thumb_material = 0x7f080124;
  public static int abc_seekbar_tick_mark_material = 0x7f080125;
  public static int abc_seekbar_track_material = 0x7f080126;
  public static int abc_spinner_mtrl_am_alpha = 0x7f080127;
  public static int abc_spinner_textfield_background_material = 0x7f080128;
  public static int abc_star_black_48dp = 0x7f080129;
  public static int abc_star_half_black_48dp = 0x7f08012a;
  public static int abc_switch_thumb_material = 0x7f08012b;
  public static int abc_switch_track_mtrl_alpha = 0x7f08012c;
  public static int abc_tab_indicator_material = 0x7f08012d;
  public static int abc_tab_indicator_mtrl_alpha = 0x7f08012e;
  public static int abc_text_cursor_material = 0x7f08012f;
  public static int abc_text_select_handle_left_mtrl = 0x7f080130;
  public static int abc_text_select_handle_middle_mtrl = 0x7f080131;
  public static int abc_text_select_handle_right_mtrl = 0x7f080132;
  public static int abc_textfield_activated_mtrl_alpha = 0x7f080133;
  public static int abc_textfield_default_mtrl_alpha = 0x7f080134;
  public static int abc_textfield_search_activated_mtrl_alpha = 0x7f080135;
  public static int abc_textfield_search_default_mtrl_alpha = 0x7f080136;
  public static int abc_textfield_search_material = 0x7f080137;
  /**
   * Like every field here, abc_vector_test is an ordinary mutable static int set when the class is
   * initialized. Reassigning it would redirect every later read of this name.
   */
  public static int abc_vector_test = 0x7f080138;
  public static int avd_hide_password = 0x7f080139;
  public static int avd_show_password = 0x7f08013a;
  public static int btn_checkbox_checked_mtrl = 0x7f08013b;
  public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f08013c;
  public static int btn_checkbox_unchecked_mtrl = 0x7f08013d;
  public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f08013e;
  public static int btn_radio_off_mtrl = 0x7f08013f;
  public static int btn_radio_off_to_on_mtrl_animation = 0x7f080140;
  public static int btn_radio_on_mtrl = 0x7f080141;
  public static int btn_radio_on_to_off_mtrl_animation = 0x7f080142;
  /**
   * The call_ entries come in pairs with and without an _os2 suffix, for example
   * call_common_word_add at 0x7f080143 and call_common_word_add_os2 at 0x7f080144. Each variant is
   * an independent ID, so choosing between them is up to the calling code.
   */
  public static int call_common_word_add = 0x7f080143;
  public static int call_common_word_add_os2 = 0x7f080144;
  public static int call_common_word_btn_os2 = 0x7f080145;
  /**
   * The _nex and _nex_column entries are two more separate IDs, 0x7f080146 and 0x7f080147, beside
   * call_common_word_btn_os2 at 0x7f080145.
   */
  public static int call_common_word_btn_os2_nex = 0x7f080146;
  public static int call_common_word_btn_os2_nex_column = 0x7f080147;
  public static int call_common_word_content = 0x7f080148;
  public static int call_common_word_delete = 0x7f080149;
  public static int call_common_word_delete_os2 = 0x7f08014a;
  public static int call_horn = 0x7f08014b;
  public static int call_horn_os2 = 0x7f08014c;
  public static int call_horn_store = 0x7f08014d;
  public static int call_no_data = 0x7f08014e;
  public static int call_no_data_os2 = 0x7f08014f;
  public static int common_app_ic = 0x7f080150;
  public static int common_app_ic_for_status = 0x7f080151;
  /**
   * The sequence skips a value here: common_app_icon is 0x7f080152 and the next field,
   * common_choose_ic, is 0x7f080154. An int inside such a gap matches no field in this class, so
   * code that steps through IDs by adding one will hit values with no name here.
   */
  public static int common_app_icon = 0x7f080152;
  public static int common_choose_ic = 0x7f080154;
  public static int common_preference_non_bg = 0x7f080155;
  public static int common_preference_right_arrow = 0x7f080156;
  public static int common_red_dot_ic = 0x7f080157;
  public static int common_speak_update_bg = 0x7f080158;
  public static int common_unchoose_ic = 0x7f080159;
  public static int common_word_btn = 0x7f08015a;
  public static int common_word_edit = 0x7f08015b;
  public static int common_word_sort = 0x7f08015c;
  public static int common_word_sort_os2 = 0x7f08015d;
  public static int design_fab_background = 0x7f08015e;
  public static int design_ic_visibility = 0x7f08015f;
  public static int design_ic_visibility_off = 0x7f080160;
  public static int design_password_eye = 0x7f080161;
  /**
   * Larger gaps follow in this stretch: design_snackbar_background is 0x7f080162 while
   * hear_arrow_down is 0x7f080166. hear_arrow_up at 0x7f080167 is followed by hear_bg_hint_toast
   * at 0x7f08016f.
   */
  public static int design_snackbar_background = 0x7f080162;
  public static int hear_arrow_down = 0x7f080166;
  public static int hear_arrow_up = 0x7f080167;
  public static int hear_bg_hint_toast = 0x7f08016f;
  /**
   * The jump from hear_bg_hint_toast at 0x7f08016f to ic_arrow_down_24dp at 0x7f0801c5 is the
   * widest gap in the class. A range check from the first to the last field would accept many ints
   * that name nothing here.
   */
  public static int ic_arrow_down_24dp = 0x7f0801c5;
  public static int ic_clock_black_24dp = 0x7f0801c6;
  public static int ic_keyboard_black_24dp = 0x7f0801c7;
  public static int ic_mtrl_checked_circle = 0x7f0801c8;
  public static int ic_mtrl_chip_checked_black = 0x7f0801c9;
  public static int ic_mtrl_chip_checked_circle = 0x7f0801ca;
  public static int ic_mtrl_chip_close_circle = 0x7f0801cb;
  public static int material_cursor_drawable = 0x7f0801cc;
  public static int material_ic_calendar_black_24dp = 0x7f0801cd;
  public static int material_ic_clear_black_24dp = 0x7f0801ce;
  public static int material_ic_edit_black_24dp = 0x7f0801cf;
  public static int material_ic_keyboard_arrow_left_black_24dp = 0x7f0801d0;
  public static int material_ic_keyboard_arrow_next_black_24dp = 0x7f0801d1;
  public static int material_ic_keyboard_arrow_previous_black_24dp = 0x7f0801d2;
  public static int material_ic_keyboard_arrow_right_black_24dp = 0x7f0801d3;
  public static int material_ic_menu_arrow_down_black_24dp = 0x7f0801d4;
  public static int material_ic_menu_arrow_up_black_24dp = 0x7f0801d5;
  /**
   * moveboolbutton_on_off is kept as the name stands. A rename would need every reference to the
   * field updated, because lookups by field name are resolved at compile time.
   */
  public static int moveboolbutton_on_off = 0x7f0801d6;
  public static int mtrl_dialog_background = 0x7f0801d7;
  public static int mtrl_dropdown_arrow = 0x7f0801d8;
  public static int mtrl_ic_arrow_drop_down = 0x7f0801d9;
  public static int mtrl_ic_arrow_drop_up = 0x7f0801da;
  public static int mtrl_ic_cancel = 0x7f0801db;
  public static int mtrl_ic_error = 0x7f0801dc;
  public static int mtrl_navigation_bar_item_background = 0x7f0801dd;
  public static int mtrl_popupmenu_background = 0x7f0801de;
  public static int mtrl_popupmenu_background_dark = 0x7f0801df;
  public static int mtrl_tabs_default_indicator = 0x7f0801e0;
  public static int music_voice_anim_rotate = 0x7f0801e1;
  /**
   * Another single skip: navigation_empty_icon is 0x7f0801e2 and notification_action_background is
   * 0x7f0801e4.
   */
  public static int navigation_empty_icon = 0x7f0801e2;
  /**
   * The notification_ entries list normal, low and pressed backgrounds as separate IDs from
   * 0x7f0801e4 through 0x7f0801ef, each to be picked individually by the caller.
   */
  public static int notification_action_background = 0x7f0801e4;
  public static int notification_bg = 0x7f0801e5;
  public static int notification_bg_low = 0x7f0801e6;
  public static int notification_bg_low_normal = 0x7f0801e7;
  public static int notification_bg_low_pressed = 0x7f0801e8;
  public static int notification_bg_normal = 0x7f0801e9;
  public static int notification_bg_normal_pressed = 0x7f0801ea;
  public static int notification_icon_background = 0x7f0801eb;
  public static int notification_template_icon_bg = 0x7f0801ec;
  public static int notification_template_icon_low_bg = 0x7f0801ed;
  public static int notification_tile_bg = 0x7f0801ee;
  public static int notify_panel_notification_icon_bg = 0x7f0801ef;
  /**
   * The torviria_ block runs without gaps from 0x7f0801f0 to 0x7f0802a3. Many names appear twice
   * with different numeric suffixes, such as _rom13_5 and _rom14_0, and each gets its own ID.
   */
  public static int torviria_about_view_right_arrow = 0x7f0801f0;
  public static int torviria_anim_fab_rom14_0 = 0x7f0801f1;
  public static int torviria_badgedrawable_mark_important_rom13_5 = 0x7f0801f2;
  public static int torviria_dialog_background_rom13_5 = 0x7f0801f3;
  public static int torviria_dialog_scrollbar_vertical_rom13_5 = 0x7f0801f4;
  public static int torviria_scrollbar_handle_vertical_rom13_0 = 0x7f0801f5;
  public static int torviria_scrollbar_vigour_fastscroll_text_bg_rom13_0 = 0x7f0801f6;
  public static int torviria_scrollbar_vigour_fastscroll_thumb_light_rom13_0 = 0x7f0801f7;
  public static int torviria_seekbar_horizontal_rom13_5 = 0x7f0801f8;
  public static int torviria_seekbar_level_horizontal_light_rom13_5 = 0x7f0801f9;
  public static int torviria_seekbar_level_thumb_disable_rom13_5 = 0x7f0801fa;
  public static int torviria_seekbar_level_thumb_rom13_5 = 0x7f0801fb;
  public static int torviria_seekbar_level_tick_mark_rom13_5 = 0x7f0801fc;
  public static int torviria_seekbar_progress_horizontal_light_rom13_5 = 0x7f0801fd;
  public static int torviria_seekbar_progress_horizontal_secondery_bg_light_rom13_5 = 0x7f0801fe;
  public static int torviria_seekbar_thumb_light_rom13_5 = 0x7f0801ff;
  /**
   * The disable and enable thumb entries each exist with two suffixes, giving four distinct IDs
   * from 0x7f080200 to 0x7f080203 that alternate between the suffixes.
   */
  public static int torviria_seekbar_thumb_normal_light_disable_rom13_5 = 0x7f080200;
  public static int torviria_seekbar_thumb_normal_light_disable_rom15_0 = 0x7f080201;
  public static int torviria_seekbar_thumb_normal_light_enable_rom13_5 = 0x7f080202;
  public static int torviria_seekbar_thumb_normal_light_enable_rom15_0 = 0x7f080203;
  public static int torviria_seekbar_thumb_normal_light_rom13_5 = 0x7f080204;
  public static int torviria_seekbar_toast_bg_rom14_0 = 0x7f080205;
  public static int torviria_toolbar_icon_back_rom13_5 = 0x7f080206;
  /**
   * The vcheckbox entries pair every on and off state with two suffixes.
   * torviria_vcheckbox_all_none_anim_off_light_rom13_5 at 0x7f080207 and its _rom14_0 partner at
   * 0x7f080208 show the pattern of adjacent IDs for the two suffixes of one name.
   */
  public static int torviria_vcheckbox_all_none_anim_off_light_rom13_5 = 0x7f080207;
  public static int torviria_vcheckbox_all_none_anim_off_light_rom14_0 = 0x7f080208;
  public static int torviria_vcheckbox_all_none_anim_on_light_rom13_5 = 0x7f080209;
  public static int torviria_vcheckbox_all_none_anim_on_light_rom14_0 = 0x7f08020a;
  public static int torviria_vcheckbox_all_none_dialog_anim_off_light_rom13_5 = 0x7f08020b;
  public static int torviria_vcheckbox_all_none_dialog_anim_off_light_rom14_0 = 0x7f08020c;
  public static int torviria_vcheckbox_all_none_dialog_anim_on_light_rom13_5 = 0x7f08020d;
  public static int torviria_vcheckbox_all_none_dialog_anim_on_light_rom14_0 = 0x7f08020e;
  public static int torviria_vcheckbox_all_none_picture_anim_off_light_rom13_5 = 0x7f08020f;
  public static int torviria_vcheckbox_all_none_picture_anim_off_light_rom14_0 = 0x7f080210;
  public static int torviria_vcheckbox_all_none_picture_anim_on_light_rom13_5 = 0x7f080211;
  public static int torviria_vcheckbox_all_none_picture_anim_on_light_rom14_0 = 0x7f080212;
  public static int torviria_vcheckbox_all_part_anim_off_light_rom13_5 = 0x7f080213;
  public static int torviria_vcheckbox_all_part_anim_off_light_rom14_0 = 0x7f080214;
  public static int torviria_vcheckbox_all_part_anim_on_light_rom13_5 = 0x7f080215;
  public static int torviria_vcheckbox_all_part_anim_on_light_rom14_0 = 0x7f080216;
  public static int torviria_vcheckbox_all_part_picture_anim_off_light_rom13_5 = 0x7f080217;
  public static int torviria_vcheckbox_all_part_picture_anim_off_light_rom14_0 = 0x7f080218;
  public static int torviria_vcheckbox_all_part_picture_anim_on_light_rom13_5 = 0x7f080219;
  public static int torviria_vcheckbox_all_part_picture_anim_on_light_rom14_0 = 0x7f08021a;
  /**
   * Static checkbox states follow the animated ones, again one ID per state and suffix, from
   * 0x7f08021b to 0x7f080236.
   */
  public static int torviria_vcheckbox_dialog_off_normal_light_rom13_5 = 0x7f08021b;
  public static int torviria_vcheckbox_dialog_off_normal_light_rom14_0 = 0x7f08021c;
  public static int torviria_vcheckbox_dialog_on_normal_light_rom13_5 = 0x7f08021d;
  public static int torviria_vcheckbox_dialog_on_normal_light_rom14_0 = 0x7f08021e;
  public static int torviria_vcheckbox_off_normal_light_rom13_5 = 0x7f08021f;
  public static int torviria_vcheckbox_off_normal_light_rom14_0 = 0x7f080220;
  public static int torviria_vcheckbox_on_normal_light_rom13_5 = 0x7f080221;
  public static int torviria_vcheckbox_on_normal_light_rom14_0 = 0x7f080222;
  public static int torviria_vcheckbox_part_none_anim_off_light_rom13_5 = 0x7f080223;
  public static int torviria_vcheckbox_part_none_anim_off_light_rom14_0 = 0x7f080224;
  public static int torviria_vcheckbox_part_none_anim_on_light_rom13_5 = 0x7f080225;
  public static int torviria_vcheckbox_part_none_anim_on_light_rom14_0 = 0x7f080226;
  public static int torviria_vcheckbox_part_none_picture_anim_off_light_rom13_5 = 0x7f080227;
  public static int torviria_vcheckbox_part_none_picture_anim_off_light_rom14_0 = 0x7f080228;
  public static int torviria_vcheckbox_part_none_picture_anim_on_light_rom13_5 = 0x7f080229;
  public static int torviria_vcheckbox_part_none_picture_anim_on_light_rom14_0 = 0x7f08022a;
  public static int torviria_vcheckbox_part_on_normal_light_rom13_5 = 0x7f08022b;
  public static int torviria_vcheckbox_part_on_normal_light_rom14_0 = 0x7f08022c;
  public static int torviria_vcheckbox_picture_off_normal_light_rom13_5 = 0x7f08022d;
  public static int torviria_vcheckbox_picture_off_normal_light_rom14_0 = 0x7f08022e;
  public static int torviria_vcheckbox_picture_on_normal_light_rom13_5 = 0x7f08022f;
  public static int torviria_vcheckbox_picture_on_normal_light_rom14_0 = 0x7f080230;
  public static int torviria_vcheckbox_picture_part_on_normal_light_rom13_5 = 0x7f080231;
  public static int torviria_vcheckbox_picture_part_on_normal_light_rom14_0 = 0x7f080232;
  public static int torviria_vedittext_default_background_rom13_5 = 0x7f080233;
  public static int torviria_vedittext_default_text_cursor_rom13_5 = 0x7f080234;
  public static int torviria_vlinearmenu_background_rom13_5 = 0x7f080235;
  public static int torviria_vlinearmenu_icon_more_rom13_5 = 0x7f080236;
  public static int torviria_vlistitem_badge_background_rom13_0 = 0x7f080237;
  public static int torviria_vlistitem_content_icon_arrow_right_disable_rom14_0 = 0x7f080238;
  public static int torviria_vlistitem_content_icon_arrow_right_normal_rom14_0 = 0x7f080239;
  /**
   * The vlistitem arrow entries give normal, pressed and disable states their own IDs, alongside a
   * base name without a state, for example the three content arrows at 0x7f080238, 0x7f080239 and
   * 0x7f08023a.
   */
  public static int torviria_vlistitem_content_icon_arrow_right_rom14_0 = 0x7f08023a;
  public static int torviria_vlistitem_heading_icon_arrow_right_disable_rom14_0 = 0x7f08023b;
  public static int torviria_vlistitem_heading_icon_arrow_right_normal_rom14_0 = 0x7f08023c;
  public static int torviria_vlistitem_heading_icon_arrow_right_rom14_0 = 0x7f08023d;
  public static int torviria_vlistitem_icon_arrow_disable_rom13_0 = 0x7f08023e;
  public static int torviria_vlistitem_icon_arrow_down_normal_rom13_5 = 0x7f08023f;
  public static int torviria_vlistitem_icon_arrow_down_normal_rom14_0 = 0x7f080240;
  public static int torviria_vlistitem_icon_arrow_down_pressed_rom13_5 = 0x7f080241;
  public static int torviria_vlistitem_icon_arrow_down_pressed_rom14_0 = 0x7f080242;
  public static int torviria_vlistitem_icon_arrow_down_rom13_5 = 0x7f080243;
  public static int torviria_vlistitem_icon_arrow_down_rom14_0 = 0x7f080244;
  public static int torviria_vlistitem_icon_arrow_normal_rom13_0 = 0x7f080245;
  public static int torviria_vlistitem_icon_arrow_right_blue_normal_rom13_5 = 0x7f080246;
  public static int torviria_vlistitem_icon_arrow_right_blue_normal_rom14_0 = 0x7f080247;
  public static int torviria_vlistitem_icon_arrow_rom13_0 = 0x7f080248;
  public static int torviria_vlistitem_icon_arrow_up_normal_rom13_5 = 0x7f080249;
  public static int torviria_vlistitem_icon_arrow_up_normal_rom14_0 = 0x7f08024a;
  public static int torviria_vlistitem_icon_arrow_up_pressed_rom13_5 = 0x7f08024b;
  public static int torviria_vlistitem_icon_arrow_up_pressed_rom14_0 = 0x7f08024c;
  public static int torviria_vlistitem_icon_arrow_up_rom13_5 = 0x7f08024d;
  public static int torviria_vlistitem_icon_arrow_up_rom14_0 = 0x7f08024e;
  public static int torviria_vlistpopupwindow_dot_rom13_0 = 0x7f08024f;
  public static int torviria_vlistpopupwindow_popup_background_rom13_0 = 0x7f080250;
  public static int torviria_vlistpopupwindow_scroller_handle_vertical_rom13_0 = 0x7f080251;
  /**
   * The four page indicator IDs cover black and white, each selected and unselected. These four
   * names carry no numeric suffix, unlike most of this block.
   */
  public static int torviria_vpageindicator_black_indicator_selected = 0x7f080252;
  public static int torviria_vpageindicator_black_indicator_unselected = 0x7f080253;
  public static int torviria_vpageindicator_white_indicator_selected = 0x7f080254;
  public static int torviria_vpageindicator_white_indicator_unselected = 0x7f080255;
  /**
   * The vprogress entries mix _rom12_0 and _rom13_5 suffixes, and some names exist with only one
   * of them. A lookup for a missing suffix has no field and fails at compile time.
   */
  public static int torviria_vprogress_light_change_color_rom12_0 = 0x7f080256;
  public static int torviria_vprogress_light_change_color_rom13_5 = 0x7f080257;
  public static int torviria_vprogress_light_drawable_rom12_0 = 0x7f080258;
  public static int torviria_vprogress_light_rom12_0 = 0x7f080259;
  public static int torviria_vprogress_light_rom13_5 = 0x7f08025a;
  public static int torviria_vprogress_light_v17_change_color_rom13_5 = 0x7f08025b;
  public static int torviria_vprogress_light_v17_rom13_5 = 0x7f08025c;
  public static int torviria_vradiobutton_light_anim_off_rom13_5 = 0x7f08025d;
  public static int torviria_vradiobutton_light_anim_on_rom13_5 = 0x7f08025e;
  public static int torviria_vradiobutton_off_normal_light_rom13_5 = 0x7f08025f;
  public static int torviria_vradiobutton_on_normal_light_rom13_5 = 0x7f080260;
  public static int torviria_vsearchview2_back_icon_rom13_5 = 0x7f080261;
  public static int torviria_vsearchview_2_content_bg_rom13_0 = 0x7f080262;
  public static int torviria_vsearchview_icon_clear_dark_rom13_0 = 0x7f080263;
  public static int torviria_vsearchview_icon_clear_light_rom13_0 = 0x7f080264;
  public static int torviria_vsearchview_icon_search_dark_rom13_0 = 0x7f080265;
  public static int torviria_vsearchview_text_cursor_rom13_0 = 0x7f080266;
  public static int torviria_vsearchview_view_icon_search_light_rom13_0 = 0x7f080267;
  public static int torviria_vspinner_tick_rom13_0 = 0x7f080268;
  /**
   * The four vtipspopupwindow arrow directions are separate IDs from 0x7f080269 to 0x7f08026c.
   */
  public static int torviria_vtipspopupwindow_arrow_bottom_rom14_0 = 0x7f080269;
  public static int torviria_vtipspopupwindow_arrow_left_rom14_0 = 0x7f08026a;
  public static int torviria_vtipspopupwindow_arrow_right_rom14_0 = 0x7f08026b;
  public static int torviria_vtipspopupwindow_arrow_top_rom14_0 = 0x7f08026c;
  public static int torviria_vtipspopupwindow_exit_rom13_5 = 0x7f08026d;
  public static int torviria_vtipspopupwindow_help_exit_rom14_0 = 0x7f08026e;
  public static int torviria_vtipspopupwindow_scroller_bar_vertical_rom13_0 = 0x7f08026f;
  public static int torviria_vtipspopupwindow_tool_exit_rom14_0 = 0x7f080270;
  /**
   * The vtoolbar icon entries all carry the _rom13_5 suffix and run consecutively from 0x7f080271
   * to 0x7f0802a3, the last ID of the torviria_ block.
   */
  public static int torviria_vtoolbar_icon_add_rom13_5 = 0x7f080271;
  public static int torviria_vtoolbar_icon_adjust_font_rom13_5 = 0x7f080272;
  public static int torviria_vtoolbar_icon_all_view_rom13_5 = 0x7f080273;
  public static int torviria_vtoolbar_icon_camera_rom13_5 = 0x7f080274;
  public static int torviria_vtoolbar_icon_choose_rom13_5 = 0x7f080275;
  public static int torviria_vtoolbar_icon_close_x_rom13_5 = 0x7f080276;
  public static int torviria_vtoolbar_icon_complete_rom13_5 = 0x7f080277;
  public static int torviria_vtoolbar_icon_contact_rom13_5 = 0x7f080278;
  public static int torviria_vtoolbar_icon_convert_doc_rom13_5 = 0x7f080279;
  public static int torviria_vtoolbar_icon_delete_rom13_5 = 0x7f08027a;
  public static int torviria_vtoolbar_icon_delivery_rom13_5 = 0x7f08027b;
  public static int torviria_vtoolbar_icon_details_rom13_5 = 0x7f08027c;
  public static int torviria_vtoolbar_icon_edit_rom13_5 = 0x7f08027d;
  public static int torviria_vtoolbar_icon_email_rom13_5 = 0x7f08027e;
  public static int torviria_vtoolbar_icon_export_rom13_5 = 0x7f08027f;
  public static int torviria_vtoolbar_icon_filter_rom13_5 = 0x7f080280;
  public static int torviria_vtoolbar_icon_fun_description_rom13_5 = 0x7f080281;
  public static int torviria_vtoolbar_icon_game_data_rom13_5 = 0x7f080282;
  public static int torviria_vtoolbar_icon_help_rom13_5 = 0x7f080283;
  public static int torviria_vtoolbar_icon_history_rom13_5 = 0x7f080284;
  public static int torviria_vtoolbar_icon_home_rom13_5 = 0x7f080285;
  public static int torviria_vtoolbar_icon_label_rom13_5 = 0x7f080286;
  public static int torviria_vtoolbar_icon_like_rom13_5 = 0x7f080287;
  public static int torviria_vtoolbar_icon_list_rom13_5 = 0x7f080288;
  public static int torviria_vtoolbar_icon_listen_off_rom13_5 = 0x7f080289;
  public static int torviria_vtoolbar_icon_listen_on_rom13_5 = 0x7f08028a;
  public static int torviria_vtoolbar_icon_menu_rom13_5 = 0x7f08028b;
  public static int torviria_vtoolbar_icon_message_rom13_5 = 0x7f08028c;
  public static int torviria_vtoolbar_icon_more_rom13_5 = 0x7f08028d;
  public static int torviria_vtoolbar_icon_music_recognizer_rom13_5 = 0x7f08028e;
  public static int torviria_vtoolbar_icon_next_rom13_5 = 0x7f08028f;
  public static int torviria_vtoolbar_icon_option_rom13_5 = 0x7f080290;
  public static int torviria_vtoolbar_icon_palace_grid_rom13_5 = 0x7f080291;
  public static int torviria_vtoolbar_icon_picture_rom13_5 = 0x7f080292;
  public static int torviria_vtoolbar_icon_previous_rom13_5 = 0x7f080293;
  public static int torviria_vtoolbar_icon_projection_screen_rom13_5 = 0x7f080294;
  public static int torviria_vtoolbar_icon_ring_bell_rom13_5 = 0x7f080295;
  public static int torviria_vtoolbar_icon_save_rom13_5 = 0x7f080296;
  public static int torviria_vtoolbar_icon_scan_card_rom13_5 = 0x7f080297;
  public static int torviria_vtoolbar_icon_scan_rom13_5 = 0x7f080298;
  public static int torviria_vtoolbar_icon_schedule_rom13_5 = 0x7f080299;
  public static int torviria_vtoolbar_icon_search_rom13_5 = 0x7f08029a;
  public static int torviria_vtoolbar_icon_settings_rom13_5 = 0x7f08029b;
  public static int torviria_vtoolbar_icon_share_rom13_5 = 0x7f08029c;
  public static int torviria_vtoolbar_icon_shop_cart_rom13_5 = 0x7f08029d;
  public static int torviria_vtoolbar_icon_sort_rom13_5 = 0x7f08029e;
  public static int torviria_vtoolbar_icon_timer_rom13_5 = 0x7f08029f;
  public static int torviria_vtoolbar_icon_traffic_switch_rom13_5 = 0x7f0802a0;
  public static int torviria_vtoolbar_icon_unlock_rom13_5 = 0x7f0802a1;
  public static int torviria_vtoolbar_icon_video_rom13_5 = 0x7f0802a2;
  public static int torviria_vtoolbar_icon_voice_rom13_5 = 0x7f0802a3;
  /**
   * After the torviria_ block ends at 0x7f0802a3, preference_item_selector_bg continues at
   * 0x7f0802a5, skipping one value.
   */
  public static int preference_item_selector_bg = 0x7f0802a5;
  public static int preference_list_divider_material = 0x7f0802a6;
  /**
   * The four rounded_corners entries, plain, bottom, no and top, are consecutive IDs from
   * 0x7f0802a7 to 0x7f0802aa.
   */
  public static int rounded_corners = 0x7f0802a7;
  public static int rounded_corners_bottom = 0x7f0802a8;
  public static int rounded_corners_no = 0x7f0802a9;
  public static int rounded_corners_top = 0x7f0802aa;
  /**
   * Single skips recur around here: rounded_corners_top at 0x7f0802aa is followed by
   * selector_settings_preference_bg at 0x7f0802ac.
   */
  public static int selector_settings_preference_bg = 0x7f0802ac;
  public static int test_custom_background = 0x7f0802ad;
  /**
   * test_custom_background at 0x7f0802ad is followed by tooltip_frame_dark at 0x7f0802af, and
   * tooltip_frame_light at 0x7f0802b0 by the next block at 0x7f0802b2.
   */
  public static int tooltip_frame_dark = 0x7f0802af;
  public static int tooltip_frame_light = 0x7f0802b0;
  /**
   * The vigour_ alert dialog buttons list background, normal and pressed forms for cancel, del and
   * ok. That makes nine IDs from 0x7f0802b2 to 0x7f0802ba, each to be chosen on its own.
   */
  public static int vigour_alert_dialog_btn_background_cancel = 0x7f0802b2;
  public static int vigour_alert_dialog_btn_background_del = 0x7f0802b3;
  public static int vigour_alert_dialog_btn_background_ok = 0x7f0802b4;
  public static int vigour_alert_dialog_btn_normal_cancel = 0x7f0802b5;
  public static int vigour_alert_dialog_btn_normal_del = 0x7f0802b6;
  public static int vigour_alert_dialog_btn_normal_ok = 0x7f0802b7;
  public static int vigour_alert_dialog_btn_pressed_cancel = 0x7f0802b8;
  public static int vigour_alert_dialog_btn_pressed_del = 0x7f0802b9;
  public static int vigour_alert_dialog_btn_pressed_ok = 0x7f0802ba;
  public static int vigour_bottom_bar_bg_dark = 0x7f0802bb;
  public static int vigour_btn_hightlight_background = 0x7f0802bc;
  public static int vigour_btn_hightlight_background_normal = 0x7f0802bd;
  public static int vigour_btn_hightlight_background_pressed = 0x7f0802be;
  public static int vigour_btn_normal_background = 0x7f0802bf;
  public static int vigour_btn_tactile_feedback_selector = 0x7f0802c0;
  public static int vigour_dialog_bottom_light = 0x7f0802c1;
  public static int vigour_dialog_full_light = 0x7f0802c2;
  public static int vigour_dialog_middle_light = 0x7f0802c3;
  public static int vigour_dialog_top_light = 0x7f0802c4;
  public static int vigour_edittext_bold_line_background = 0x7f0802c5;
  public static int vigour_edittext_line_background = 0x7f0802c6;
  public static int vigour_ic_contact_picture_dark = 0x7f0802c7;
  public static int vigour_ic_contact_picture_light = 0x7f0802c8;
  /**
   * Dark and light variants of the arrow icons are separate fields, some with disable, normal or
   * pressed states. Switching a view between themes means passing a different field, because no
   * field holds a variant for both.
   */
  public static int vigour_icon_arrow_dark = 0x7f0802c9;
  public static int vigour_icon_arrow_disable_dark = 0x7f0802ca;
  public static int vigour_icon_arrow_disable_light = 0x7f0802cb;
  public static int vigour_icon_arrow_light = 0x7f0802cc;
  public static int vigour_icon_arrow_normal_dark = 0x7f0802cd;
  public static int vigour_icon_arrow_normal_light = 0x7f0802ce;
  public static int vigour_icon_arrow_pressed_dark = 0x7f0802cf;
  public static int vigour_icon_arrow_pressed_light = 0x7f0802d0;
  public static int vigour_icon_edit_clear = 0x7f0802d1;
  public static int vigour_list_header_bg_dark = 0x7f0802d2;
  public static int vigour_list_header_bg_light = 0x7f0802d3;
  public static int vigour_noti_usb_bright = 0x7f0802d4;
  public static int vigour_noti_usb_color = 0x7f0802d5;
  public static int vigour_notification_icon = 0x7f0802d6;
  public static int vigour_preference_dialog_text_background = 0x7f0802d7;
  public static int vigour_preference_edit_text_cursor_background = 0x7f0802d8;
  /**
   * The vigour_progress_horizontal entries name background, progress and secondery layers in dark
   * and light forms, each with its own consecutive ID.
   */
  public static int vigour_progress_horizontal_background_bg_dark = 0x7f0802d9;
  public static int vigour_progress_horizontal_background_bg_light = 0x7f0802da;
  public static int vigour_progress_horizontal_dark = 0x7f0802db;
  public static int vigour_progress_horizontal_light = 0x7f0802dc;
  public static int vigour_progress_horizontal_progress_bg_dark = 0x7f0802dd;
  public static int vigour_progress_horizontal_progress_bg_light = 0x7f0802de;
  public static int vigour_progress_horizontal_secondery_bg_dark = 0x7f0802df;
  public static int vigour_progress_horizontal_secondery_bg_light = 0x7f0802e0;
  public static int vigour_progress_light = 0x7f0802e1;
  public static int vigour_seekbar_displaysize_progressdrawable = 0x7f0802e2;
  public static int vigour_seekbar_fontadapt_progressdrawable = 0x7f0802e3;
  /**
   * Seek bar level entries appear both with and without an os2_5 or os25 suffix, as distinct IDs
   * from 0x7f0802e4 to 0x7f0802ea.
   */
  public static int vigour_seekbar_level_horizontal_light = 0x7f0802e4;
  public static int vigour_seekbar_level_horizontal_light_os2_5 = 0x7f0802e5;
  public static int vigour_seekbar_level_thumb_light = 0x7f0802e6;
  public static int vigour_seekbar_level_thumb_normal_light = 0x7f0802e7;
  public static int vigour_seekbar_level_thumb_os25 = 0x7f0802e8;
  public static int vigour_seekbar_level_tick_mark = 0x7f0802e9;
  public static int vigour_seekbar_level_tick_mark_os2_5 = 0x7f0802ea;
  public static int vigour_stat_sys_data_usb = 0x7f0802eb;
  public static int vigour_window_bg_light = 0x7f0802ec;
  public static int vigour_window_settting_background_dark = 0x7f0802ed;
  public static int vigour_window_settting_background_light = 0x7f0802ee;
  /**
   * The final block runs consecutively from 0x7f0802ef to 0x7f0802f9, the largest value in the
   * class. Several names differ only by a _vos or _fos suffix, which again yields separate IDs.
   */
  public static int vivo_crash_btn_cancel_bg = 0x7f0802ef;
  public static int vivo_crash_btn_cancel_bg_vos = 0x7f0802f0;
  public static int vivo_crash_btn_text_bg = 0x7f0802f1;
  public static int vivo_crash_dialog_bg_fos = 0x7f0802f2;
  public static int vivo_crash_dialog_bg_vos = 0x7f0802f3;
  public static int vivo_crash_dialog_cancel_bg = 0x7f0802f4;
  public static int vivo_crash_dialog_cancel_bg_pressed = 0x7f0802f5;
  public static int vivo_crash_dialog_cancel_bg_pressed_vos = 0x7f0802f6;
  public static int vivo_crash_dialog_cancel_bg_vos = 0x7f0802f7;
  public static int vivo_crash_list_center_background = 0x7f0802f8;
  public static int vivo_crash_list_center_background_vos = 0x7f0802f9;
  
  /**
   * Private and empty, so the only way to use the class is through its static fields.
   */
  private R$drawable() {}
}
