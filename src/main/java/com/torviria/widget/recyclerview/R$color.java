/*
 * Holds the ids of the two item highlight colors, chosen by ROM version.
 */
package com.torviria.widget.recyclerview;

public final class R$color {

    public static int torviria_vrecyclerview_item_high_light_background_rom13_5 = 2131100261;

    public static int torviria_vrecyclerview_item_high_light_background_rom15_0 = 2131100262;

    private R$color() {
    }
}
