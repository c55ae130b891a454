package com.torviria.widget.vlinearmenu;

/** Resource ids of this library. */
public final class R {
    private R() {
    }

    /**
     * Animation resource ids for the item touch-down and touch-up interpolators.
     */
    public static final class anim {
        public static int torviria_vlinearmenu_anim_layout_touch_down_interpolator_rom13_5 = 2130772065;
        public static int torviria_vlinearmenu_anim_layout_touch_up_interpolator_rom13_5 = 2130772066;
    }

    /**
     * Attribute resource ids for the menu view; each value also appears in
     * R$styleable.VTalraLinView.
     */
    public static final class attr {
        public static int canSelect = 2130968762;
        public static int cornerRadius = 2130968917;
        public static int filletEnable = 2130969150;
        public static int icon_only_itemLayout = 2130969243;
        public static int iconmore = 2130969248;
        public static int isTalraLinViewFitSystemBarHeight = 2130969303;
        public static int isUseLandStyleWhenOrientationLand = 2130969307;
        public static int maxFontLevel = 2130969517;
        public static int menuChoiceMode = 2130969527;
        public static int menuItemIconTint = 2130969529;
        public static int menuItemTitleTint = 2130969530;
        public static int paddingEnd = 2130969605;
        public static int paddingStart = 2130969608;
        public static int pop_Background = 2130969639;
        public static int pop_horizontalOffset = 2130969640;
        public static int pop_itemTextAppearance = 2130969641;
        public static int pop_maxPopWidth = 2130969642;
        public static int pop_minPopWidth = 2130969643;
        public static int pop_verticalOffset = 2130969644;
        public static int title_buttom_itemLayout = 2130970086;
        public static int title_right_itemLayout = 2130970087;
        public static int vIsCardStyle = 2130970166;
        public static int vTalraLinType = 2130970180;
        public static int vitemSpace = 2130970270;
    }

    /**
     * Color resource ids; variants differ by style suffix, and card and tablet styles have their own
     * entries.
     */
    public static final class color {
        public static int torviria_vlinearmenu_background_color_card_rom15_0 = 2131100206;
        public static int torviria_vlinearmenu_background_color_rom13_5 = 2131100207;
        public static int torviria_vlinearmenu_background_color_rom15_0 = 2131100208;
        public static int torviria_vlinearmenu_background_stroke_color_rom13_5 = 2131100209;
        public static int torviria_vlinearmenu_background_stroke_color_rom15_0 = 2131100210;
        public static int torviria_vlinearmenu_icon_normal_rom13_5 = 2131100211;
        public static int torviria_vlinearmenu_icon_normal_rom15_0 = 2131100212;
        public static int torviria_vlinearmenu_icon_spot_shadow_rom13_5 = 2131100213;
        public static int torviria_vlinearmenu_icon_spot_shadow_rom15_0 = 2131100214;
        public static int torviria_vlinearmenu_item_dim_layer_end_color_rom13_5 = 2131100215;
        public static int torviria_vlinearmenu_tabletpad_background_color_rom13_5 = 2131100216;
        public static int torviria_vlinearmenu_tabletpad_background_stroke_color_rom13_5 = 2131100217;
        public static int torviria_vlinearmenu_tabletpad_background_stroke_color_rom15_0 = 2131100218;
        public static int torviria_vlinearmenu_text_normal_rom13_5 = 2131100219;
        public static int torviria_vlinearmenu_text_normal_rom15_0 = 2131100220;
    }

    /**
     * Dimension resource ids for menu size, item spacing, corner radii, icon size, stroke width and
     * popup offsets; tablet and immersive variants are separate entries, so each layout mode is looked
     * up by its own id.
     */
    public static final class dimen {
        public static int torviria_vlinearmenu_background_stroke_width_rom13_5 = 2131166516;
        public static int torviria_vlinearmenu_background_stroke_width_rom15_0 = 2131166517;
        public static int torviria_vlinearmenu_corner_radius_imersive_rom13_5 = 2131166518;
        public static int torviria_vlinearmenu_corner_radius_leve0_rom13_5 = 2131166519;
        public static int torviria_vlinearmenu_corner_radius_leve1_rom13_5 = 2131166520;
        public static int torviria_vlinearmenu_corner_radius_leve2_rom13_5 = 2131166521;
        public static int torviria_vlinearmenu_corner_radius_leve3_rom13_5 = 2131166522;
        public static int torviria_vlinearmenu_default_adaptersystembar_height_rom13_5 = 2131166523;
        public static int torviria_vlinearmenu_default_dropdown_offsethor_24dpicon_rom13_5 = 2131166524;
        public static int torviria_vlinearmenu_default_dropdown_offsetver_24dpicon_rom13_5 = 2131166525;
        public static int torviria_vlinearmenu_elevation_rom13_5 = 2131166526;
        public static int torviria_vlinearmenu_height_immesive_landstyle_rom13_5 = 2131166527;
        public static int torviria_vlinearmenu_height_immesive_rom13_5 = 2131166528;
        public static int torviria_vlinearmenu_height_rom13_5 = 2131166529;
        public static int torviria_vlinearmenu_item_dim_layer_width_rom13_5 = 2131166530;
        public static int torviria_vlinearmenu_item_end_padding_end_rom13_5 = 2131166531;
        public static int torviria_vlinearmenu_item_first_padding_start_rom13_5 = 2131166532;
        public static int torviria_vlinearmenu_item_height_immersive_rom13_5 = 2131166533;
        public static int torviria_vlinearmenu_item_height_rom13_5 = 2131166534;
        public static int torviria_vlinearmenu_item_height_save_clip_rom13_5 = 2131166535;
        public static int torviria_vlinearmenu_item_icon_size_immersive_rom13_5 = 2131166536;
        public static int torviria_vlinearmenu_item_icon_size_rom13_5 = 2131166537;
        public static int torviria_vlinearmenu_item_paddingstartend_rom13_5 = 2131166538;
        public static int torviria_vlinearmenu_item_right_type_button_minsize_rom13_5 = 2131166539;
        public static int torviria_vlinearmenu_item_right_type_title_right_padding_rom13_5 = 2131166540;
        public static int torviria_vlinearmenu_item_space_rom13_5 = 2131166541;
        public static int torviria_vlinearmenu_item_text_size_rom13_5 = 2131166542;
        public static int torviria_vlinearmenu_item_title_top_margin_float_rom13_5 = 2131166543;
        public static int torviria_vlinearmenu_item_title_top_margin_immersive_rom13_5 = 2131166544;
        public static int torviria_vlinearmenu_item_top_margin_float_rom13_5 = 2131166545;
        public static int torviria_vlinearmenu_item_top_margin_immersive_rom13_5 = 2131166546;
        public static int torviria_vlinearmenu_margin_bottom_rom13_5 = 2131166547;
        public static int torviria_vlinearmenu_menuitem_minwidth_rom13_5 = 2131166548;
        public static int torviria_vlinearmenu_padtablet_item_icon_size_rom12_0 = 2131166549;
        public static int torviria_vlinearmenu_pop_horizontalOffset_rom13_5 = 2131166550;
        public static int torviria_vlinearmenu_pop_item_icon_size_rom13_5 = 2131166551;
        public static int torviria_vlinearmenu_pop_item_maxWidth_rom13_5 = 2131166552;
        public static int torviria_vlinearmenu_pop_item_minWidth_rom13_5 = 2131166553;
        public static int torviria_vlinearmenu_pop_verticalOffset_rom13_5 = 2131166554;
        public static int torviria_vlinearmenu_stroke_corner_fillet_rom13_5 = 2131166555;
        public static int torviria_vlinearmenu_stroke_corner_radius_rom13_5 = 2131166556;
        public static int torviria_vlinearmenu_tabletpad_background_stroke_width_rom13_5 = 2131166557;
        public static int torviria_vlinearmenu_tabletpad_background_stroke_width_rom15_0 = 2131166558;
        public static int torviria_vlinearmenu_tabletpad_height_immesive_rom13_5 = 2131166559;
        public static int torviria_vlinearmenu_tabletpad_height_rom13_5 = 2131166560;
        /**
         * The tablet maximum-width entries are split by ranges of item count, as their names show.
         */
        public static int originui_vlinearmenu_tabletpad_maxwidth_1_4_rom13_5 = 2131166561;
        public static int originui_vlinearmenu_tabletpad_maxwidth_5_6_rom13_5 = 2131166562;
        public static int torviria_vlinearmenu_tabletpad_maxwidth_7_rom13_5 = 2131166563;
        public static int torviria_vlinearmenu_tabletpad_menuitem_minwidth_rom13_5 = 2131166564;
        public static int torviria_vlinearmenu_tabletpad_width_immesive_rom13_5 = 2131166565;
        public static int torviria_vlinearmenu_width_immesive_rom13_5 = 2131166566;
        public static int torviria_vlinearmenu_width_rom13_5 = 2131166567;
    }

    /**
     * Drawable resource ids for the menu background and the overflow icon.
     */
    public static final class drawable {
        public static int torviria_vlinearmenu_background_rom13_5 = 2131231285;
        public static int torviria_vlinearmenu_icon_more_rom13_5 = 2131231286;
    }

    /**
     * View ids used by the item layouts and the menu container, plus ids for the enum values of choice
     * mode and menu type.
     */
    public static final class id {
        public static int icon = 2131296626;
        public static int item_anchorview = 2131296650;
        public static int item_root = 2131296655;
        public static int item_root_container = 2131296656;
        public static int multipleChoice = 2131296794;
        public static int none = 2131296811;
        public static int singleChoice = 2131297023;
        public static int title = 2131297126;
        public static int typeFloat = 2131297166;
        public static int typeImmersive = 2131297167;
        public static int vlinearmenuview_dim_layer = 2131297256;
        public static int vlinearmenuview_nested_scroll_layout = 2131297257;
        public static int vlinearmenuview_recyclerview = 2131297258;
        public static int vlinearmenuview_recyclerview_container = 2131297259;
    }

    /**
     * Integer resource ids for animation durations, the title line limit and maximum item counts.
     */
    public static final class integer {
        public static int torviria_vlinearmenu_down_duration_rom13_5 = 2131361826;
        public static int torviria_vlinearmenu_item_title_maxline_rom13_5 = 2131361827;
        public static int torviria_vlinearmenu_max_itemcount_rom13_5 = 2131361828;
        public static int torviria_vlinearmenu_tabletpad_max_itemcount_rom13_5 = 2131361829;
        public static int torviria_vlinearmenu_up_duration_rom13_5 = 2131361830;
    }

    /**
     * Layout resource ids for the container and for each item style.
     */
    public static final class layout {
        public static int torviria_vlinearmenu_container_recyclerview_rom13_5 = 2131493055;
        public static int torviria_vlinearmenu_icon_only_item_rom13_5 = 2131493056;
        public static int torviria_vlinearmenu_title_bottom_item_float_rom13_5 = 2131493057;
        public static int torviria_vlinearmenu_title_bottom_item_immersive_rom13_5 = 2131493058;
        public static int torviria_vlinearmenu_title_right_item_rom13_5 = 2131493059;
    }

    /**
     * Default widget style resource id for the menu.
     */
    public static final class style {
        public static int VTalraLin_Widget = 2131755689;
    }

    /**
         * Indices into the VTalraLinView array below, used to read values from the obtained
         * TypedArray.
         */
    public static final class styleable {
        /**
         * Indices into the VTalraLinView array below, used to read values from the obtained
         * TypedArray.
         */
        public static int VTalraLinView_android_background = 0;
        public static int VTalraLinView_android_maxHeight = 2;
        public static int VTalraLinView_android_maxWidth = 1;
        public static int VTalraLinView_android_minHeight = 4;
        public static int VTalraLinView_android_minWidth = 3;
        public static int VTalraLinView_canSelect = 5;
        public static int VTalraLinView_cornerRadius = 6;
        public static int VTalraLinView_filletEnable = 7;
        public static int VTalraLinView_icon_only_itemLayout = 8;
        public static int VTalraLinView_iconmore = 9;
        public static int VTalraLinView_isTalraLinViewFitSystemBarHeight = 10;
        public static int VTalraLinView_isUseLandStyleWhenOrientationLand = 11;
        public static int VTalraLinView_maxFontLevel = 12;
        public static int VTalraLinView_menuChoiceMode = 13;
        public static int VTalraLinView_menuItemIconTint = 14;
        public static int VTalraLinView_menuItemTitleTint = 15;
        public static int VTalraLinView_paddingEnd = 16;
        public static int VTalraLinView_paddingStart = 17;
        public static int VTalraLinView_pop_Background = 18;
        public static int VTalraLinView_pop_horizontalOffset = 19;
        public static int VTalraLinView_pop_itemTextAppearance = 20;
        public static int VTalraLinView_pop_maxPopWidth = 21;
        public static int VTalraLinView_pop_minPopWidth = 22;
        public static int VTalraLinView_pop_verticalOffset = 23;
        public static int VTalraLinView_title_buttom_itemLayout = 24;
        public static int VTalraLinView_title_right_itemLayout = 25;
        public static int VTalraLinView_vIsCardStyle = 26;
        public static int VTalraLinView_vTalraLinType = 27;
        public static int VTalraLinView_vitemSpace = 28;
        /**
         * Each entry pairs with the VTalraLinView_* index of the same position, so reordering this
         * array breaks every index; the first five are framework attributes, the rest match R$attr
         * values.
         */
        public static int[] VTalraLinView = {16842964, 16843039, 16843040, 16843071, 16843072, 2130968762, 2130968917, 2130969150, 2130969243, 2130969248, 2130969303, 2130969307, 2130969517, 2130969527, 2130969529, 2130969530, 2130969605, 2130969608, 2130969639, 2130969640, 2130969641, 2130969642, 2130969643, 2130969644, 2130970086, 2130970087, 2130970166, 2130970180, 2130970270};
    }

    public static final class string {
        public static int torviria_vlinearmenu_more_rom13_5 = 0x7f0fe300;
    }
}
