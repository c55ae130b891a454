package com.vivo.accessibility;

/**
 * Holds one int identifier per drawable resource, keyed by field name, and read as
 * R$drawable.name. Each value packs three parts into 32 bits: the top byte is the package (0x7f
 * for every field here), the next byte is the resource type (0x08 for every field here), and the
 * low 16 bits are the entry index within that type. For example, 0x7f0800ea splits into package
 * 0x7f, type 0x08 and entry 0x00ea, which is 234. These ids are resolved at run time through the
 * Android Resources API, for example getDrawable(id). A value that does not match an entry in the
 * packaged resource table resolves to another drawable or throws Resources.NotFoundException. So
 * hand-edited values here can break lookups without any compile error.
 */
public final class R$drawable {
    /**
     * The constructor is private, so no instance can be created. Every member is static and is
     * reached through the class name.
     */
    private R$drawable() {}

    /**
     * The fields are not final. Under the Java rules, a non-final static field is not a constant
     * expression. So javac does not inline these values into callers, and they cannot be used as
     * case labels in a switch. Code that branches on a drawable id has to use if/else comparisons.
     * Making the fields final would allow switch use, but callers compiled against the current
     * class would keep reading the field at run time. Nothing in this class stops other code from
     * reassigning a field, and a reassigned field changes what every later reader gets.
     */
    public static int abc_ab_share_pack_mtrl_alpha = 0x7f0800ea;
    public static int abc_action_bar_item_background_material = 0x7f0800eb;
    public static int abc_btn_borderless_material = 0x7f0800ec;
    public static int abc_btn_check_material = 0x7f0800ed;
    public static int abc_btn_check_material_anim = 0x7f0800ee;
    public static int abc_btn_check_to_on_mtrl_000 = 0x7f0800ef;
    public static int abc_btn_check_to_on_mtrl_015 = 0x7f0800f0;
    public static int abc_btn_colored_material = 0x7f0800f1;
    public static int abc_btn_default_mtrl_shape = 0x7f0800f2;
    public static int abc_btn_radio_material = 0x7f0800f3;
    public static int abc_btn_radio_material_anim = 0x7f0800f4;
    public static int abc_btn_radio_to_on_mtrl_000 = 0x7f0800f5;
    public static int abc_btn_radio_to_on_mtrl_015 = 0x7f0800f6;
    public static int abc_btn_switch_to_on_mtrl_00001 = 0x7f0800f7;
    public static int abc_btn_switch_to_on_mtrl_00012 = 0x7f0800f8;
    public static int abc_cab_background_internal_bg = 0x7f0800f9;
    public static int abc_cab_background_top_material = 0x7f0800fa;
    public static int abc_cab_background_top_mtrl_alpha = 0x7f0800fb;
    public static int abc_control_background_material = 0x7f0800fc;
    public static int abc_dialog_material_background = 0x7f0800fd;
    public static int abc_edit_text_material = 0x7f0800fe;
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
     * The fields are sorted by name, and the entry index rises by one with each field. Here
     * abc_vector_test is 0x7f080138, so entry 0x138 = 312, which is the 79th field (312 - 234 +
     * 1). Because of this ordering, inserting or removing a name shifts the index of every later
     * field by one. An id stored outside the process, for example in preferences or a database,
     * can then point at a different drawable afterwards. Persist the field name rather than the
     * int if the value must survive such a change.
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
    public static int call_common_word_add = 0x7f080143;
    public static int call_common_word_add_os2 = 0x7f080144;
    public static int call_common_word_btn_os2 = 0x7f080145;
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
    public static int common_app_icon = 0x7f080152;
    public static int common_bg_dialog_confirm = 0x7f080153;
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
    public static int design_snackbar_background = 0x7f080162;
    /**
     * This worked check shows the layout is consistent in the middle of the table. Here 0x7f080163
     * has entry 0x163 = 355, and 355 - 234 = 121. That makes it the 122nd field, which matches its
     * position counted from the first field.
     */
    public static int hear_add_button_bg = 0x7f080163;
    public static int hear_added_button_bg = 0x7f080164;
    public static int hear_app_icon = 0x7f080165;
    public static int hear_arrow_down = 0x7f080166;
    public static int hear_arrow_up = 0x7f080167;
    public static int hear_bg_bottom_kit = 0x7f080168;
    public static int hear_bg_create_common_word = 0x7f080169;
    public static int hear_bg_dialog_bottom = 0x7f08016a;
    public static int hear_bg_dialog_microphone_permission = 0x7f08016b;
    public static int hear_bg_dialog_tile = 0x7f08016c;
    public static int hear_bg_enlarge_gradient_bottom = 0x7f08016d;
    public static int hear_bg_enlarge_gradient_top = 0x7f08016e;
    public static int hear_bg_hint_toast = 0x7f08016f;
    public static int hear_bg_msg_check = 0x7f080170;
    public static int hear_bg_msg_click = 0x7f080171;
    public static int hear_bg_msg_edit = 0x7f080172;
    public static int hear_bg_msg_popup = 0x7f080173;
    public static int hear_bg_msg_tips = 0x7f080174;
    public static int hear_bg_recording_notify = 0x7f080175;
    public static int hear_bg_tts_msg = 0x7f080176;
    public static int hear_bg_tts_msg_font_size = 0x7f080177;
    public static int hear_bg_voice_msg_sel = 0x7f080178;
    public static int hear_bg_voice_msg_sel_font_size = 0x7f080179;
    public static int hear_bg_voice_record_ring = 0x7f08017a;
    public static int hear_big_a = 0x7f08017b;
    public static int hear_cancel_underline = 0x7f08017c;
    public static int hear_color_bar = 0x7f08017d;
    public static int hear_enlarge_view_bg = 0x7f08017e;
    public static int hear_error_view = 0x7f08017f;
    public static int hear_ic_checkbox = 0x7f080180;
    public static int hear_ic_checkbox_choose = 0x7f080181;
    public static int hear_ic_checkbox_unchoose = 0x7f080182;
    public static int hear_ic_clear_history = 0x7f080183;
    public static int hear_ic_close = 0x7f080184;
    public static int hear_ic_common_word = 0x7f080185;
    public static int hear_ic_copy = 0x7f080186;
    public static int hear_ic_delete = 0x7f080187;
    public static int hear_ic_delete_common_word = 0x7f080188;
    public static int hear_ic_edit_clear = 0x7f080189;
    public static int hear_ic_edit_search = 0x7f08018a;
    public static int hear_ic_error_notify = 0x7f08018b;
    public static int hear_ic_forward_img = 0x7f08018c;
    public static int hear_ic_guide_checked = 0x7f08018d;
    public static int hear_ic_guide_unchecked = 0x7f08018e;
    public static int hear_ic_keyboard = 0x7f08018f;
    public static int hear_ic_more_msg = 0x7f080190;
    public static int hear_ic_order_common_word = 0x7f080191;
    public static int hear_ic_record_ring = 0x7f080192;
    public static int hear_ic_record_state_idle = 0x7f080193;
    public static int hear_ic_record_state_listen = 0x7f080194;
    public static int hear_ic_reverse_img = 0x7f080195;
    public static int hear_ic_save = 0x7f080196;
    public static int hear_ic_scroll_bar = 0x7f080197;
    public static int hear_ic_search = 0x7f080198;
    public static int hear_ic_small_window = 0x7f080199;
    public static int hear_ic_speaker_check = 0x7f08019a;
    public static int hear_ic_speaker_uncheck = 0x7f08019b;
    public static int hear_ic_vertical_scroll_bar = 0x7f08019c;
    public static int hear_icon_privacy = 0x7f08019d;
    public static int hear_listener_ic = 0x7f08019e;
    public static int hear_msg_book = 0x7f08019f;
    public static int hear_msg_book_bot = 0x7f0801a0;
    public static int hear_msg_book_unselect = 0x7f0801a1;
    public static int hear_msg_check = 0x7f0801a2;
    public static int hear_msg_copy = 0x7f0801a3;
    public static int hear_msg_copy_bot = 0x7f0801a4;
    public static int hear_msg_copy_unselect = 0x7f0801a5;
    public static int hear_msg_del = 0x7f0801a6;
    public static int hear_msg_del_bot = 0x7f0801a7;
    public static int hear_msg_del_unselect = 0x7f0801a8;
    public static int hear_msg_enquire = 0x7f0801a9;
    public static int hear_msg_mark = 0x7f0801aa;
    public static int hear_msg_multi = 0x7f0801ab;
    public static int hear_msg_tts_icon = 0x7f0801ac;
    public static int hear_msg_uncheck = 0x7f0801ad;
    public static int hear_pop_bgs = 0x7f0801ae;
    public static int hear_search_cursor_color = 0x7f0801af;
    public static int hear_search_icon = 0x7f0801b0;
    public static int hear_seek_bar_bg = 0x7f0801b1;
    public static int hear_seek_bar_bg_parent = 0x7f0801b2;
    public static int hear_seek_bar_dot = 0x7f0801b3;
    public static int hear_seek_bar_dot_new = 0x7f0801b4;
    public static int hear_seek_bar_dot_new_os2 = 0x7f0801b5;
    public static int hear_selector_delete_common_word = 0x7f0801b6;
    public static int hear_selector_enlarge_forward = 0x7f0801b7;
    public static int hear_selector_enlarge_reverse = 0x7f0801b8;
    public static int hear_selector_ic_keyboard = 0x7f0801b9;
    public static int hear_selector_ic_more = 0x7f0801ba;
    public static int hear_selector_kit_item_bg = 0x7f0801bb;
    public static int hear_selector_order_common_word = 0x7f0801bc;
    public static int hear_selector_radio_btn = 0x7f0801bd;
    public static int hear_selector_send = 0x7f0801be;
    public static int hear_setting_ic = 0x7f0801bf;
    public static int hear_setting_ic_sel = 0x7f0801c0;
    public static int hear_setting_upgrade_new_bg = 0x7f0801c1;
    public static int hear_slider = 0x7f0801c2;
    public static int hear_small_a = 0x7f0801c3;
    public static int hear_title_bg = 0x7f0801c4;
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
    public static int navigation_empty_icon = 0x7f0801e2;
    public static int net_error_view = 0x7f0801e3;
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
     * Several names differ only by a trailing variant suffix. Each spelling is its own field with
     * its own id. Code that picks one variant must name that exact field, because the ids have no
     * arithmetic relation to the suffix. Two such fields can sit next to each other, but the next
     * index is simply the next name in sort order.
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
    public static int torviria_seekbar_thumb_normal_light_disable_rom13_5 = 0x7f080200;
    public static int torviria_seekbar_thumb_normal_light_disable_rom15_0 = 0x7f080201;
    public static int torviria_seekbar_thumb_normal_light_enable_rom13_5 = 0x7f080202;
    public static int torviria_seekbar_thumb_normal_light_enable_rom15_0 = 0x7f080203;
    public static int torviria_seekbar_thumb_normal_light_rom13_5 = 0x7f080204;
    public static int torviria_seekbar_toast_bg_rom14_0 = 0x7f080205;
    public static int torviria_toolbar_icon_back_rom13_5 = 0x7f080206;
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
    public static int torviria_vpageindicator_black_indicator_selected = 0x7f080252;
    public static int torviria_vpageindicator_black_indicator_unselected = 0x7f080253;
    public static int torviria_vpageindicator_white_indicator_selected = 0x7f080254;
    public static int torviria_vpageindicator_white_indicator_unselected = 0x7f080255;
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
    public static int torviria_vtipspopupwindow_arrow_bottom_rom14_0 = 0x7f080269;
    public static int torviria_vtipspopupwindow_arrow_left_rom14_0 = 0x7f08026a;
    public static int torviria_vtipspopupwindow_arrow_right_rom14_0 = 0x7f08026b;
    public static int torviria_vtipspopupwindow_arrow_top_rom14_0 = 0x7f08026c;
    public static int torviria_vtipspopupwindow_exit_rom13_5 = 0x7f08026d;
    public static int torviria_vtipspopupwindow_help_exit_rom14_0 = 0x7f08026e;
    public static int torviria_vtipspopupwindow_scroller_bar_vertical_rom13_0 = 0x7f08026f;
    public static int torviria_vtipspopupwindow_tool_exit_rom14_0 = 0x7f080270;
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
    public static int perference_non_bg = 0x7f0802a4;
    public static int preference_item_selector_bg = 0x7f0802a5;
    public static int preference_list_divider_material = 0x7f0802a6;
    public static int rounded_corners = 0x7f0802a7;
    public static int rounded_corners_bottom = 0x7f0802a8;
    public static int rounded_corners_no = 0x7f0802a9;
    public static int rounded_corners_top = 0x7f0802aa;
    public static int search_empty_image = 0x7f0802ab;
    public static int selector_settings_preference_bg = 0x7f0802ac;
    public static int test_custom_background = 0x7f0802ad;
    public static int text_preference_title_bg = 0x7f0802ae;
    public static int tooltip_frame_dark = 0x7f0802af;
    public static int tooltip_frame_light = 0x7f0802b0;
    public static int txt_more = 0x7f0802b1;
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
     * The numbered names in this run (color_0 through color_4, then white_0 through white_4) get
     * consecutive entries 0x02fa through 0x0303. That adjacency comes only from the sort order. It
     * is not a guaranteed stride: a new name that sorts between two of them would break code that
     * computes a frame id as a base plus an offset. Reference each field by name, or build an
     * explicit int array of the fields, if frames must be picked by index.
     */
    public static int vivo_noti_download_anim_color_0_rom3 = 0x7f0802fa;
    public static int vivo_noti_download_anim_color_1_rom3 = 0x7f0802fb;
    public static int vivo_noti_download_anim_color_2_rom3 = 0x7f0802fc;
    public static int vivo_noti_download_anim_color_3_rom3 = 0x7f0802fd;
    public static int vivo_noti_download_anim_color_4_rom3 = 0x7f0802fe;
    public static int vivo_noti_download_anim_white_0_rom3 = 0x7f0802ff;
    public static int vivo_noti_download_anim_white_1_rom3 = 0x7f080300;
    public static int vivo_noti_download_anim_white_2_rom3 = 0x7f080301;
    public static int vivo_noti_download_anim_white_3_rom3 = 0x7f080302;
    public static int vivo_noti_download_anim_white_4_rom3 = 0x7f080303;
    public static int vivo_upgrade_checkbox_checked_normal = 0x7f080304;
    public static int vivo_upgrade_checkbox_select = 0x7f080305;
    public static int vivo_upgrade_checkbox_svg = 0x7f080306;
    public static int vivo_upgrade_checkbox_unchecked_normal = 0x7f080307;
    public static int vivo_upgrade_dialog_bg = 0x7f080308;
    public static int vivo_upgrade_dialog_bg_vos20 = 0x7f080309;
    public static int vivo_upgrade_dialog_os11_btnemphasize = 0x7f08030a;
    public static int vivo_upgrade_dialog_os11_btnnoemphasize = 0x7f08030b;
    public static int vivo_upgrade_dialog_os20_btnemphasize = 0x7f08030c;
    public static int vivo_upgrade_dialog_os20_checkbox_selected_bg_svg = 0x7f08030d;
    public static int vivo_upgrade_dialog_os20_checkbox_unselected_svg = 0x7f08030e;
    public static int vivo_upgrade_download_notification_icon = 0x7f08030f;
    public static int vivo_upgrade_download_notification_icon_android8 = 0x7f080310;
    public static int vivo_upgrade_download_notification_icon_black = 0x7f080311;
    public static int vivo_upgrade_download_notification_icon_image = 0x7f080312;
    public static int vivo_upgrade_download_notification_icon_rom3 = 0x7f080313;
    public static int vivo_upgrade_download_notification_icon_white = 0x7f080314;
    public static int vivo_upgrade_downloadfailed_notification_icon = 0x7f080315;
    public static int vivo_upgrade_downloadfailed_notification_icon_rom3 = 0x7f080316;
    public static int vivo_upgrade_jar_stat2_sys_download_rom3 = 0x7f080317;
    public static int vivo_upgrade_jar_stat3_sys_download_anim_b_rom3 = 0x7f080318;
    public static int vivo_upgrade_jar_stat3_sys_download_anim_w_rom3 = 0x7f080319;
    /**
     * Here again, color_0 through color_4 under this prefix take entries 0x031a through 0x031e.
     * The same caution applies: the gap of one between neighbours holds only while no other name
     * sorts in between.
     */
    public static int vivo_upgrade_noti_download_anim_color_0_rom4 = 0x7f08031a;
    public static int vivo_upgrade_noti_download_anim_color_1_rom4 = 0x7f08031b;
    public static int vivo_upgrade_noti_download_anim_color_2_rom4 = 0x7f08031c;
    public static int vivo_upgrade_noti_download_anim_color_3_rom4 = 0x7f08031d;
    public static int vivo_upgrade_noti_download_anim_color_4_rom4 = 0x7f08031e;
    public static int vivo_upgrade_notify_downloadfailed_black = 0x7f08031f;
    public static int vivo_upgrade_notify_downloadfailed_black_rom8 = 0x7f080320;
    public static int vivo_upgrade_notify_downloadfailed_white = 0x7f080321;
    public static int vivo_upgrade_notify_downloadfailed_white_rom8 = 0x7f080322;
    public static int vivo_upgrade_progress_horizontal = 0x7f080323;
    public static int vivo_upgrade_progress_horizontal_os20 = 0x7f080324;
    public static int vivo_upgrade_progress_horizontal_vos = 0x7f080325;
    public static int vivo_upgrade_progress_indeterminate_horizontal = 0x7f080326;
    public static int vivo_upgrade_progressbar_indeterminate1 = 0x7f080327;
    public static int vivo_upgrade_progressbar_indeterminate2 = 0x7f080328;
    public static int vivo_upgrade_progressbar_indeterminate3 = 0x7f080329;
    /**
     * This is the highest id in the table. Its entry is 0x032a, so it is 810 as an index and the
     * 577th field. Any value above 0x7f08032a, or any value whose second byte is not 0x08, does
     * not name a field of this class. Code that range-checks ids against this table should use
     * 0x7f0800ea and 0x7f08032a as the inclusive bounds, and should recompute them whenever the
     * field list changes.
     */
    public static int vivo_upgrade_stat_sys_download_android8 = 0x7f08032a;
}
