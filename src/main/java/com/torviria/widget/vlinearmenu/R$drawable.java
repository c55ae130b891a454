package com.torviria.widget.vlinearmenu;

/**
 * Drawable resource ids for the menu background and the overflow icon.
 */
public final class R$drawable {
    public static int torviria_vlinearmenu_background_rom13_5 = 2131231285;
    public static int torviria_vlinearmenu_icon_more_rom13_5 = 2131231286;

    private R$drawable() {
    }
}
