package com.torviria.widget.popup;

/**
 * Drawable resource ids for the dot, background, scroll handle and tick.
 */
public final class R$drawable {
    public static int torviria_vlistpopupwindow_dot_rom13_0 = 2131231311;
    public static int torviria_vlistpopupwindow_popup_background_rom13_0 = 2131231312;
    public static int torviria_vlistpopupwindow_scroller_handle_vertical_rom13_0 = 2131231313;
    public static int torviria_vspinner_tick_rom13_0 = 2131231336;

    private R$drawable() {
    }
}
