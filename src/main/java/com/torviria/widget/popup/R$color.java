package com.torviria.widget.popup;

/**
 * Color resource ids for the list popup. Several come in rom13 and rom15 variants of the same
 * role, such as divider, background, shadow and item text.
 */
public final class R$color {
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
    private R$color() {
    }
}
