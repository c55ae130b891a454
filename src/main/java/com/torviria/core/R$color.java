package com.torviria.core;

/**
 * Divider color resources, one per ROM generation.
 */
public final class R$color {
    private R$color() {
    }

    public static int torviria_vblur_linearlayout_divider_color_rom13_0 = 2131100141;
    public static int torviria_vblur_linearlayout_divider_color_rom15_0 = 2131100142;
}
