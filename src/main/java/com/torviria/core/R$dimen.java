package com.torviria.core;

/**
 * Divider height resources, one per ROM generation.
 */
public final class R$dimen {
    private R$dimen() {
    }

    public static int torviria_vblur_linearlayout_divider_height_rom13_0 = 2131166479;
    public static int torviria_vblur_linearlayout_divider_height_rom15_0 = 2131166480;
}
