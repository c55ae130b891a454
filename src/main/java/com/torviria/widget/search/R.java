package com.torviria.widget.search;

public final class R {
    private R() {
    }

    /**
     * Animation resource ids for switching the search hint.
     */
    public static final class anim {
        private anim() {
        }

        public static int hint_switch_alpha_interpolator = 2130772000;

        public static int hint_switch_enter_anim = 2130772001;

        public static int hint_switch_out_anim = 2130772002;

        public static int hint_switch_translate_interpolator = 2130772003;
    }

    /**
     * Attribute ids used to build the arrays in R$styleable. obtainStyledAttributes matches attributes
     * by these values, so each value must stay equal to its array entry.
     */
    public static final class attr {
        private attr() {
        }

        public static int clearIcon = 2130968825;

        public static int clearIconPaddingEnd = 2130968826;

        public static int clearIconPaddingStart = 2130968827;

        public static int clearImg = 2130968828;

        public static int isUseLandStyleWhenOrientationLand = 2130969307;

        public static int queryHint = 2130969685;

        public static int rightButtonLineColor = 2130969706;

        public static int rightButtonMarginStart = 2130969707;

        public static int search2BackImg = 2130969765;

        public static int search2BackImgMarginStart = 2130969766;

        public static int search2ContentMinHeight = 2130969767;

        public static int search2EndFuncIcon = 2130969768;

        public static int search2ResultBg = 2130969769;

        public static int search2StartFuncIcon = 2130969770;

        public static int searchBackImg = 2130969771;

        public static int searchBackImgMarginEnd = 2130969772;

        public static int searchBtnText = 2130969774;

        /**
         * Appears only in the VSearchView array, at index 12.
         */
        public static int searchCompatType = 2130969775;

        public static int searchContentBackground = 2130969776;

        public static int searchContentLineColor = 2130969777;

        public static int searchContentMinHeight = 2130969778;

        public static int searchFirstIcon = 2130969780;

        public static int searchFirstImg = 2130969781;

        public static int searchFirstImgPaddingEnd = 2130969782;

        public static int searchFirstImgPaddingStart = 2130969783;

        public static int searchHint = 2130969785;

        public static int searchIconMarginEnd = 2130969788;

        public static int searchIconPaddingEnd = 2130969789;

        public static int searchIconPaddingStart = 2130969790;

        public static int searchImg = 2130969792;

        public static int searchIndicatorIcon = 2130969793;

        public static int searchResultBg = 2130969796;

        public static int searchSecondIcon = 2130969797;

        public static int searchSecondImg = 2130969798;

        public static int searchSecondImgPaddingEnd = 2130969799;

        public static int searchSecondImgPaddingStart = 2130969800;

        public static int searchView2SearchButtonStyle = 2130969802;

        public static int searchViewEditStyle = 2130969803;

        public static int searchViewRightButtonStyle = 2130969804;

        public static int searchViewStyle = 2130969805;

        public static int searchViewStyle2 = 2130969806;

        public static int showSearch2BackImg = 2130969851;

        /**
         * Listed in both VSearchView and VSearchView2, but at different indices there (21 and 30).
         */
        public static int vIsCardStyle = 2130970166;
    }

    /**
     * Colour resource ids for the search views, resolved for the current configuration through
     * Resources.
     */
    public static final class color {
        private color() {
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

    /**
     * Dimension resource ids. Reading one through Resources gives a value for the current screen
     * density, not a fixed number of pixels.
     */
    public static final class dimen {
        private dimen() {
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

    /**
     * Drawable resource ids. Clear and search icons come in dark and light variants, each a separate
     * drawable.
     */
    public static final class drawable {
        private drawable() {
        }

        public static int torviria_vsearchview2_back_icon_rom13_5 = 2131231329;

        public static int torviria_vsearchview_2_content_bg_rom13_0 = 2131231330;

        public static int torviria_vsearchview_icon_clear_dark_rom13_0 = 2131231331;

        public static int torviria_vsearchview_icon_clear_light_rom13_0 = 2131231332;

        public static int torviria_vsearchview_icon_search_dark_rom13_0 = 2131231333;

        public static int torviria_vsearchview_text_cursor_rom13_0 = 2131231334;

        public static int torviria_vsearchview_view_icon_search_light_rom13_0 = 2131231335;
    }

    /**
     * View ids for the search layouts, looked up with findViewById. Each id must match the id given to
     * the view in its layout.
     */
    public static final class id {
        private id() {
        }

        public static int compat_latest = 2131296467;

        public static int compat_rom11 = 2131296468;

        public static int torviria_vsearch2_back_img = 2131296866;

        public static int torviria_vsearch2_end_func_icon = 2131296867;

        public static int torviria_vsearch2_start_func_icon = 2131296868;

        public static int vigour_search_btn = 2131297211;

        public static int vigour_search_category_btn = 2131297212;

        public static int vigour_search_clear_image = 2131297213;

        public static int vigour_search_content = 2131297214;

        public static int vigour_search_edit = 2131297215;

        public static int vigour_search_first_image = 2131297216;

        public static int vigour_search_indicator_image = 2131297217;

        public static int vigour_search_right_btn = 2131297218;

        public static int vigour_search_second_image = 2131297219;

        public static int vigour_search_text_switcher = 2131297220;
    }

    /**
     * String resource ids for the search edit field's accessibility texts.
     */
    public static final class string {
        private string() {
        }

        public static int torviria_vsearchview_accessibility_edit_rom13_0 = 2131689878;

        public static int torviria_vsearchview_accessibility_empty_rom13_0 = 2131689879;
    }

    /**
     * Style resource ids. Underscores stand for the dots in style names, so nested styles share a
     * prefix, for example VSearchView2_Widget_Light under VSearchView2_Widget.
     */
    public static final class style {
        private style() {
        }

        public static int Style = 2131755391;

        public static int Style_Vigour = 2131755392;

        public static int Style_Vigour_VSearchView = 2131755394;

        public static int Style_Vigour_VSearchView2 = 2131755395;

        public static int VSearchView = 2131755692;

        public static int VSearchView2 = 2131755698;

        public static int VSearchView2_Button = 2131755699;

        public static int VSearchView2_TextAppearance = 2131755700;

        public static int VSearchView2_Widget = 2131755701;

        public static int VSearchView2_Widget_Light = 2131755702;

        public static int VSearchView_Button = 2131755693;

        public static int VSearchView_Widget = 2131755694;

        public static int VSearchView_Widget_Dark = 2131755695;

        public static int VSearchView_Widget_Edit = 2131755696;

        public static int VSearchView_Widget_Light = 2131755697;
    }

    /**
     * Each int[] lists attributes in a fixed order. Each constant with the array's name as prefix is
     * the index of one attribute in that array, and TypedArray getters take these indices.
     */
    public static final class styleable {
        private styleable() {
        }

        /**
         * Constants are listed by name, not by index. Their values, not their order, decide which slot
         * they read.
         */
        public static int VSearchView_android_minHeight = 4;

        public static int VSearchView_android_paddingBottom = 3;

        public static int VSearchView_android_paddingEnd = 6;

        public static int VSearchView_android_paddingStart = 5;

        public static int VSearchView_android_paddingTop = 2;

        public static int VSearchView_android_textColor = 0;

        public static int VSearchView_android_textColorHint = 1;

        public static int VSearchView_clearIcon = 7;

        public static int VSearchView_rightButtonLineColor = 8;

        public static int VSearchView_rightButtonMarginStart = 9;

        public static int VSearchView_searchBackImg = 10;

        public static int VSearchView_searchBackImgMarginEnd = 11;

        public static int VSearchView_searchCompatType = 12;

        public static int VSearchView_searchContentLineColor = 13;

        public static int VSearchView_searchContentMinHeight = 14;

        public static int VSearchView_searchFirstIcon = 15;

        public static int VSearchView_searchHint = 16;

        public static int VSearchView_searchIconMarginEnd = 17;

        public static int VSearchView_searchIndicatorIcon = 18;

        public static int VSearchView_searchResultBg = 19;

        public static int VSearchView_searchSecondIcon = 20;

        public static int VSearchView_vIsCardStyle = 21;

        /**
         * Indices follow this order. For example, clearIcon is the eighth element, so
         * VSearchView_clearIcon is 7. Moving an element requires renumbering every constant after it.
         */
        public static int[] VSearchView = new int[] { android.R.attr.textColor,
                android.R.attr.textColorHint,
                android.R.attr.paddingTop, android.R.attr.paddingBottom,
                android.R.attr.minHeight,
                android.R.attr.paddingStart, android.R.attr.paddingEnd, attr.clearIcon,
                attr.rightButtonLineColor,
                attr.rightButtonMarginStart, attr.searchBackImg, attr.searchBackImgMarginEnd,
                attr.searchCompatType,
                attr.searchContentLineColor, attr.searchContentMinHeight, attr.searchFirstIcon,
                attr.searchHint,
                attr.searchIconMarginEnd, attr.searchIndicatorIcon, attr.searchResultBg,
                attr.searchSecondIcon,
                attr.vIsCardStyle };

        /**
         * Both arrays start with the same seven Android attributes in the same order. These seven
         * constants therefore match their VSearchView counterparts, 0 to 6.
         */
        public static int VSearchView2_android_minHeight = 4;

        public static int VSearchView2_android_paddingBottom = 3;

        public static int VSearchView2_android_paddingEnd = 6;

        public static int VSearchView2_android_paddingStart = 5;

        public static int VSearchView2_android_paddingTop = 2;

        public static int VSearchView2_android_textColor = 0;

        public static int VSearchView2_android_textColorHint = 1;

        public static int VSearchView2_clearIconPaddingEnd = 7;

        public static int VSearchView2_clearIconPaddingStart = 8;

        public static int VSearchView2_clearImg = 9;

        public static int VSearchView2_isUseLandStyleWhenOrientationLand = 10;

        public static int VSearchView2_queryHint = 11;

        public static int VSearchView2_search2BackImg = 12;

        public static int VSearchView2_search2BackImgMarginStart = 13;

        public static int VSearchView2_search2ContentMinHeight = 14;

        public static int VSearchView2_search2EndFuncIcon = 15;

        public static int VSearchView2_search2ResultBg = 16;

        public static int VSearchView2_search2StartFuncIcon = 17;

        public static int VSearchView2_searchBtnText = 18;

        public static int VSearchView2_searchContentBackground = 19;

        public static int VSearchView2_searchFirstImg = 20;

        public static int VSearchView2_searchFirstImgPaddingEnd = 21;

        public static int VSearchView2_searchFirstImgPaddingStart = 22;

        public static int VSearchView2_searchIconPaddingEnd = 23;

        public static int VSearchView2_searchIconPaddingStart = 24;

        public static int VSearchView2_searchImg = 25;

        public static int VSearchView2_searchSecondImg = 26;

        public static int VSearchView2_searchSecondImgPaddingEnd = 27;

        public static int VSearchView2_searchSecondImgPaddingStart = 28;

        public static int VSearchView2_showSearch2BackImg = 29;

        public static int VSearchView2_vIsCardStyle = 30;

        /**
         * 31 entries, so valid indices run from 0 to 30. VSearchView2_vIsCardStyle takes the last
         * slot.
         */
        public static int[] VSearchView2 = new int[] { android.R.attr.textColor,
                android.R.attr.textColorHint, android.R.attr.paddingTop, android.R.attr.paddingBottom,
                android.R.attr.minHeight,
                android.R.attr.paddingStart, android.R.attr.paddingEnd, attr.clearIconPaddingEnd,
                attr.clearIconPaddingStart,
                attr.clearImg, attr.isUseLandStyleWhenOrientationLand, attr.queryHint,
                attr.search2BackImg,
                attr.search2BackImgMarginStart, attr.search2ContentMinHeight, attr.search2EndFuncIcon,
                attr.search2ResultBg,
                attr.search2StartFuncIcon, attr.searchBtnText, attr.searchContentBackground,
                attr.searchFirstImg,
                attr.searchFirstImgPaddingEnd, attr.searchFirstImgPaddingStart,
                attr.searchIconPaddingEnd,
                attr.searchIconPaddingStart, attr.searchImg, attr.searchSecondImg,
                attr.searchSecondImgPaddingEnd,
                attr.searchSecondImgPaddingStart, attr.showSearch2BackImg, attr.vIsCardStyle };

        public static int VTheme_Search_searchView2SearchButtonStyle = 0;

        public static int VTheme_Search_searchViewEditStyle = 1;

        public static int VTheme_Search_searchViewRightButtonStyle = 2;

        public static int VTheme_Search_searchViewStyle = 3;

        public static int VTheme_Search_searchViewStyle2 = 4;

        /**
         * Theme attributes naming the default styles. Indices 0 to 4 follow this order.
         */
        public static int[] VTheme_Search = new int[] { attr.searchView2SearchButtonStyle,
                attr.searchViewEditStyle, attr.searchViewRightButtonStyle, attr.searchViewStyle,
                attr.searchViewStyle2 };
    }
}
