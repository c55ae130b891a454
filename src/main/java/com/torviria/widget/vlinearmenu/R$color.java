package com.torviria.widget.vlinearmenu;

/**
 * Color resource ids; variants differ by style suffix, and card and tablet styles have their own
 * entries.
 */
public final class R$color {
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

    private R$color() {
    }
}
