package com.torviria.widget.toolbar;

/** Resource ids of this library. */
public final class R {
    private R() {
    }

    public static final class attr {
        public static int vActionButtonStyle = 0x7f040620;
        public static int vToolBarEditButtonStyle = 0x7f04064b;
        public static int vToolBarEditCenterTitleStyle = 0x7f04064c;
        public static int vToolbarNavigationButtonStyle = 0x7f04064d;
        public static int vtextColorViewModeBgNo = 0x7f040761;
        public static int vtextColorViewModeBgSolid = 0x7f040762;
        public static int vtoolbarCollapsingTextSize = 0x7f040763;
        public static int vtoolbarExpandedCollapsingTitleStyle = 0x7f04e300;
        public static int vtoolbarExpandedHeight = 0x7f040766;
        public static int vtoolbarExpandedTextSize = 0x7f040767;
    }

    public static final class bool {
        public static int torviria_vtoolbar_drawInEdit_rom13_5 = 0x7f050007;
    }

    public static final class color {
        public static int torviria_vtoolbar_background_color_black_style_nonight_cardstyle_rom15_0 = 0x7f06e300;
        public static int torviria_vtoolbar_background_color_black_style_nonight_rom15_0 = 0x7f06e301;
        public static int torviria_vtoolbar_background_color_white_style_nonight_cardstyle_rom15_0 = 0x7f06e302;
        public static int torviria_vtoolbar_background_color_white_style_nonight_rom15_0 = 0x7f06e303;
        public static int torviria_vtoolbar_circle_color_black_style_nonight_rom14_0 = 0x7f06e304;
        public static int torviria_vtoolbar_circle_color_black_style_nonight_rom15_0 = 0x7f06e305;
        public static int torviria_vtoolbar_circle_color_black_style_rom14_0 = 0x7f06e306;
        public static int torviria_vtoolbar_circle_color_black_style_rom15_0 = 0x7f06e307;
        public static int torviria_vtoolbar_circle_color_white_style_nonight_rom14_0 = 0x7f06e308;
        public static int torviria_vtoolbar_circle_color_white_style_nonight_rom15_0 = 0x7f06e309;
        public static int torviria_vtoolbar_circle_color_white_style_rom14_0 = 0x7f06e30a;
        public static int torviria_vtoolbar_circle_color_white_style_rom15_0 = 0x7f06e30b;
        public static int torviria_vtoolbar_divider_color_black_style_nonight_rom13_5 = 0x7f06e30c;
        public static int torviria_vtoolbar_divider_color_black_style_nonight_rom15_0 = 0x7f06e30d;
        public static int torviria_vtoolbar_divider_color_rom13_5 = 0x7f06e30e;
        public static int torviria_vtoolbar_divider_color_rom15_0 = 0x7f06e30f;
        public static int torviria_vtoolbar_divider_color_white_style_nonight_rom13_5 = 0x7f06e310;
        public static int torviria_vtoolbar_divider_color_white_style_nonight_rom15_0 = 0x7f06e311;
        public static int torviria_vtoolbar_divider_color_white_style_rom13_5 = 0x7f06e312;
        public static int torviria_vtoolbar_divider_color_white_style_rom15_0 = 0x7f06e313;
        public static int torviria_vtoolbar_menu_icon_color_black_style_nonight_rom13_5 = 0x7f06e314;
        public static int torviria_vtoolbar_menu_icon_color_black_style_nonight_rom15_0 = 0x7f06e315;
        public static int torviria_vtoolbar_menu_icon_color_rom13_5 = 0x7f06e316;
        public static int torviria_vtoolbar_menu_icon_color_rom15_0 = 0x7f06e317;
        public static int torviria_vtoolbar_menu_icon_color_white_style_rom13_5 = 0x7f06e318;
        public static int torviria_vtoolbar_menu_icon_color_white_style_rom15_0 = 0x7f06e319;
        public static int torviria_vtoolbar_menu_text_color_rom13_5 = 0x7f06e31a;
        public static int torviria_vtoolbar_menu_text_color_white_style_bgsolid_rom13_5 = 0x7f06e31b;
        public static int torviria_vtoolbar_padtablet_background_color_black_style_nonight_rom13_5 = 0x7f06e31c;
        public static int torviria_vtoolbar_padtablet_background_color_white_style_nonight_rom13_5 = 0x7f06e31d;
        public static int torviria_vtoolbar_point_color_black_style_nonight_rom14_0 = 0x7f06e31e;
        public static int torviria_vtoolbar_point_color_black_style_nonight_rom15_0 = 0x7f06e31f;
        public static int torviria_vtoolbar_point_color_black_style_rom14_0 = 0x7f06e320;
        public static int torviria_vtoolbar_point_color_black_style_rom15_0 = 0x7f06e321;
        public static int torviria_vtoolbar_point_color_white_style_nonight_rom14_0 = 0x7f06e322;
        public static int torviria_vtoolbar_point_color_white_style_nonight_rom15_0 = 0x7f06e323;
        public static int torviria_vtoolbar_point_color_white_style_rom14_0 = 0x7f06e324;
        public static int torviria_vtoolbar_point_color_white_style_rom15_0 = 0x7f06e325;
        public static int torviria_vtoolbar_subtitle_text_color_black_style_nonight_rom13_5 = 0x7f06e326;
        public static int torviria_vtoolbar_subtitle_text_color_black_style_nonight_rom15_0 = 0x7f06e327;
        public static int torviria_vtoolbar_subtitle_text_color_rom13_5 = 0x7f06e328;
        public static int torviria_vtoolbar_subtitle_text_color_rom15_0 = 0x7f06e329;
        public static int torviria_vtoolbar_subtitle_text_color_white_style_nonight_rom13_5 = 0x7f06e32a;
        public static int torviria_vtoolbar_subtitle_text_color_white_style_nonight_rom15_0 = 0x7f06e32b;
        public static int torviria_vtoolbar_subtitle_text_color_white_style_rom13_5 = 0x7f06e32c;
        public static int torviria_vtoolbar_subtitle_text_color_white_style_rom15_0 = 0x7f06e32d;
        public static int torviria_vtoolbar_title_text_color_black_style_nonight_rom13_5 = 0x7f06e32e;
        public static int torviria_vtoolbar_title_text_color_black_style_nonight_rom15_0 = 0x7f06e32f;
        public static int torviria_vtoolbar_title_text_color_rom13_5 = 0x7f06e330;
        public static int torviria_vtoolbar_title_text_color_rom15_0 = 0x7f06e331;
        public static int torviria_vtoolbar_title_text_color_white_style_nonight_rom13_5 = 0x7f06e332;
        public static int torviria_vtoolbar_title_text_color_white_style_nonight_rom15_0 = 0x7f06e333;
        public static int torviria_vtoolbar_title_text_color_white_style_rom13_5 = 0x7f06e334;
        public static int torviria_vtoolbar_title_text_color_white_style_rom15_0 = 0x7f06e335;
    }

    public static final class dimen {
        public static int torviria_vtoolbar_button_text_size_rom13_5 = 0x7f07e300;
        public static int torviria_vtoolbar_default_height_level_first_rom11_0 = 0x7f07e301;
        public static int torviria_vtoolbar_default_height_level_second_rom11_0 = 0x7f07e302;
        public static int torviria_vtoolbar_default_height_rom12 = 0x7f07e303;
        public static int torviria_vtoolbar_default_height_rom13_5 = 0x7f07e304;
        public static int torviria_vtoolbar_default_height_rom4_5 = 0x7f07e305;
        public static int torviria_vtoolbar_default_height_rom9 = 0x7f07e306;
        public static int torviria_vtoolbar_default_height_type_56dp_rom14 = 0x7f07e307;
        public static int torviria_vtoolbar_default_height_type_60dp_rom14 = 0x7f07e308;
        public static int torviria_vtoolbar_edit_center_margin_topbottom_rom13_5 = 0x7f07e309;
        public static int torviria_vtoolbar_edit_start_padding_rom13_5 = 0x7f07e30a;
        public static int torviria_vtoolbar_editbtn_delta_veroffset_rom13_5 = 0x7f07e30b;
        public static int torviria_vtoolbar_editmode_rightbutton_loadingdrawable_widthheight_rom14_0 = 0x7f07e30c;
        public static int torviria_vtoolbar_editmode_title_text_size_rom13_5 = 0x7f07e30d;
        public static int torviria_vtoolbar_edittitle_delta_veroffset_rom13_5 = 0x7f07e30e;
        public static int torviria_vtoolbar_first_title_and_subtitle_offset_rom13_5 = 0x7f07e30f;
        public static int torviria_vtoolbar_first_title_and_subtitle_offset_rom14_0 = 0x7f07e310;
        public static int torviria_vtoolbar_first_title_text_size_rom13_5 = 0x7f07e311;
        public static int torviria_vtoolbar_first_title_text_size_rom14_0 = 0x7f07e312;
        public static int torviria_vtoolbar_horizontal_divider_height_rom13_5 = 0x7f07e313;
        public static int torviria_vtoolbar_horizontal_divider_height_rom15_0 = 0x7f07e314;
        public static int torviria_vtoolbar_horizontal_line_height_rom13_5 = 0x7f07e315;
        public static int torviria_vtoolbar_internaltoolbar_marginend_base_landstyle_rom13_5 = 0x7f07e316;
        public static int torviria_vtoolbar_internaltoolbar_marginend_base_rom13_5 = 0x7f07e317;
        public static int torviria_vtoolbar_internaltoolbar_marginstart_base_rom13_5 = 0x7f07e318;
        public static int torviria_vtoolbar_landstyle_menu_item_margin_parent_rom13_5 = 0x7f07e319;
        public static int torviria_vtoolbar_landstyle_menu_item_margin_rom13_5 = 0x7f07e31a;
        public static int torviria_vtoolbar_landstyle_second_subtitle_textSize_rom13_5 = 0x7f07e31b;
        public static int torviria_vtoolbar_landstyle_second_title_textSize_rom13_5 = 0x7f07e31c;
        public static int torviria_vtoolbar_landstyle_second_title_textSize_rom14_0 = 0x7f07e31d;
        public static int torviria_vtoolbar_landstyle_second_title_textSize_with_subtitle_rom14_0 = 0x7f07e31e;
        public static int torviria_vtoolbar_landstyle_vtoolbar_height_rom13_5 = 0x7f07e31f;
        public static int torviria_vtoolbar_logo_widthheight_rom13_5 = 0x7f07e320;
        public static int torviria_vtoolbar_margin_between_navigation_and_title_landstyle_rom13_5 = 0x7f07e321;
        public static int torviria_vtoolbar_margin_between_navigation_and_title_rom13_5 = 0x7f07e322;
        public static int torviria_vtoolbar_menu_item_height_rom13_5 = 0x7f07e323;
        public static int torviria_vtoolbar_menu_item_iconsize_landstyle_rom13_5 = 0x7f07e324;
        public static int torviria_vtoolbar_menu_item_iconsize_rom13_5 = 0x7f07e325;
        public static int torviria_vtoolbar_menu_item_margin_parent_rom13_5 = 0x7f07e326;
        public static int torviria_vtoolbar_menu_item_margin_rom13_5 = 0x7f07e327;
        public static int torviria_vtoolbar_menu_item_text_padding_start_end_rom13_5 = 0x7f07e328;
        public static int torviria_vtoolbar_menu_item_text_padding_top_bottom_rom13_5 = 0x7f07e329;
        public static int torviria_vtoolbar_menu_item_width_rom13_5 = 0x7f07e32a;
        public static int torviria_vtoolbar_menu_uimode_bg_padding_bottom_rom14_0 = 0x7f07e32b;
        public static int torviria_vtoolbar_menu_uimode_bg_padding_startend_rom14_0 = 0x7f07e32c;
        public static int torviria_vtoolbar_menu_uimode_bg_padding_top_rom14_0 = 0x7f07e32d;
        public static int torviria_vtoolbar_navigationview_minheight_landstyle_rom13_5 = 0x7f07e32e;
        public static int torviria_vtoolbar_navigationview_minwidth_landstyle_rom13_5 = 0x7f07e32f;
        public static int torviria_vtoolbar_padding_end_rom13_5 = 0x7f07e330;
        public static int torviria_vtoolbar_padding_start_rom13_5 = 0x7f07e331;
        public static int torviria_vtoolbar_padtablet_default_height_rom14_0 = 0x7f07e332;
        public static int torviria_vtoolbar_padtablet_editbtn_delta_veroffset_rom13_5 = 0x7f07e333;
        public static int torviria_vtoolbar_padtablet_first_title_and_subtitle_offset_rom14_0 = 0x7f07e334;
        public static int torviria_vtoolbar_padtablet_first_title_text_size_rom13_5 = 0x7f07e335;
        public static int torviria_vtoolbar_padtablet_first_title_text_size_rom14_0 = 0x7f07e336;
        public static int torviria_vtoolbar_padtablet_first_title_text_size_rom15_0 = 0x7f07e337;
        public static int torviria_vtoolbar_padtablet_horizontal_divider_height_rom13_5 = 0x7f07e338;
        public static int torviria_vtoolbar_padtablet_horizontal_divider_height_rom15_0 = 0x7f07e339;
        public static int torviria_vtoolbar_padtablet_logo_widthheight_rom13_5 = 0x7f07e33a;
        public static int torviria_vtoolbar_padtablet_menu_item_margin_parent_rom13_5 = 0x7f07e33b;
        public static int torviria_vtoolbar_padtablet_menu_item_margin_rom13_5 = 0x7f07e33c;
        public static int torviria_vtoolbar_padtablet_padding_end_rom13_5 = 0x7f07e33d;
        public static int torviria_vtoolbar_padtablet_padding_start_rom13_5 = 0x7f07e33e;
        public static int torviria_vtoolbar_padtablet_second_title_text_size_rom13_5 = 0x7f07e33f;
        public static int torviria_vtoolbar_padtablet_second_title_text_size_rom14_0 = 0x7f07e340;
        public static int torviria_vtoolbar_padtablet_second_title_text_size_with_subtitle_rom14_0 = 0x7f07e341;
        public static int torviria_vtoolbar_second_title_and_subtitle_offset_rom13_5 = 0x7f07e342;
        public static int torviria_vtoolbar_second_title_text_size_rom13_5 = 0x7f07e343;
        public static int torviria_vtoolbar_second_title_text_size_rom14_0 = 0x7f07e344;
        public static int torviria_vtoolbar_second_title_text_size_with_subtitle_rom14_0 = 0x7f07e345;
        public static int torviria_vtoolbar_subtitle_text_size_rom13_5 = 0x7f07e346;
        public static int torviria_vtoolbar_titieview_delta_veroffset_rom13_5 = 0x7f07e347;
        public static int torviria_vtoolbar_titieview_first_delta_veroffset_rom13_5 = 0x7f07e348;
        public static int torviria_vtoolbar_titleview_nonavigation_inset_start_landstyle_rom13_5 = 0x7f07e349;
        public static int torviria_vtoolbar_titleview_nonavigation_inset_start_rom13_5 = 0x7f07e34a;
        public static int torviria_vtoolbar_xflip_fold_default_height_rom13_5 = 0x7f07e34b;
        public static int torviria_vtoolbar_xflip_fold_padding_end_rom13_5 = 0x7f07e34c;
        public static int torviria_vtoolbar_xflip_fold_padding_start_rom13_5 = 0x7f07e34d;
    }

    public static final class drawable {
        public static int torviria_toolbar_icon_back_rom13_5 = 0x7f080206;
        public static int torviria_vtoolbar_icon_add_rom13_5 = 0x7f080271;
        public static int torviria_vtoolbar_icon_adjust_font_rom13_5 = 0x7f080272;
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
    }

    public static final class id {
        public static int torviria_vtoolbar_edit_center_title_rom14_0 = 0x7f090266;
        public static int torviria_vtoolbar_edit_left_button_rom14_0 = 0x7f090267;
        public static int torviria_vtoolbar_edit_right_button_rom14_0 = 0x7f090268;
        public static int torviria_vtoolbar_expandedcollasp_container_rom14_0 = 0x7f090269;
        public static int torviria_vtoolbar_expandedcollasp_title_rom14_0 = 0x7f09026a;
        public static int torviria_vtoolbar_menu_vcheckbox_rom14_0 = 0x7f09026b;
        public static int torviria_vtoolbar_navigation_view_btn_rom14_0 = 0x7f09026c;
        public static int torviria_vtoolbar_navigation_view_checkbox_rom14_0 = 0x7f09026d;
        public static int torviria_vtoolbar_navigation_view_rom14_0 = 0x7f09026e;
        public static int torviria_vtoolbar_subtitle_rom14_0 = 0x7f09e301;
        public static int torviria_vtoolbar_tagkey_optimize_viewcomsume_isinit_rom14_0 = 0x7f090272;
        public static int torviria_vtoolbar_tagkey_vmenuItemview_itemdata_rom14_0 = 0x7f090273;
        public static int torviria_vtoolbar_veditlayout_container_rom14_0 = 0x7f090274;
        public static int torviria_vtoolbar_vtoolbarinternal_container_rom14_0 = 0x7f090275;
        public static int torviria_vtoolbar_vtoolbarinternal_menulayout_container_rom14_0 = 0x7f090276;
    }

    public static final class integer {
        public static int torviria_vtoolbar_title_maxlines_rom13_5 = 0x7f0a002c;
    }

    public static final class string {
        public static int torviria_vtoolbar_accessibility_back_rom14_0 = 0x7f0f0199;
    }

    public static final class style {
        public static int Torviria_VToolBar = 0x7f10e300;
        public static int Torviria_VToolBar_BlackStyle = 0x7f10e301;
        public static int Torviria_VToolBar_BlackStyle_NoNight = 0x7f10e302;
        public static int Torviria_VToolBar_WhiteStyle = 0x7f10e303;
        public static int Torviria_VToolBar_WhiteStyle_NoNight = 0x7f10e304;
        public static int VToolbar_TextAppearance_HeadLine_ExpandedCollpasing = 0x7f10e305;
    }

    public static final class styleable {
        public static int[] VActionMenuItemView = {android.R.attr.tint, 0x7f040761, 0x7f040762};
        public static int VActionMenuItemView_android_tint = 0;
        public static int VActionMenuItemView_vtextColorViewModeBgNo = 1;
        public static int VActionMenuItemView_vtextColorViewModeBgSolid = 2;
        public static int[] VEditLayoutButton = {android.R.attr.paddingStart, 0x7f040762};
        public static int VEditLayoutButton_android_paddingStart = 0;
        public static int VEditLayoutButton_vtextColorViewModeBgSolid = 1;
        public static int[] VExpandedTitleView = {0x7f040763, 0x7f040766, 0x7f040767};
        public static int VExpandedTitleView_vtoolbarCollapsingTextSize = 0;
        public static int VExpandedTitleView_vtoolbarExpandedHeight = 1;
        public static int VExpandedTitleView_vtoolbarExpandedTextSize = 2;
        public static int[] VNavigationView = {android.R.attr.tint, android.R.attr.minWidth, android.R.attr.minHeight};
        public static int VNavigationView_android_tint = 0;
        public static int VNavigationView_android_minWidth = 1;
        public static int VNavigationView_android_minHeight = 2;
        public static int[] VToolbarTitleView = {android.R.attr.textColor};
        public static int VToolbarTitleView_android_textColor = 0;
    }

}
