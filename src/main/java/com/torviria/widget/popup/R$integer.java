package com.torviria.widget.popup;

/**
 * Integer resource ids for animation step durations and the maximum number of lines in an item.
 */
public final class R$integer {
    public static int torviria_vlistpopupwindow_animation_step_duration_exit_rom13_5 = 2131361831;
    public static int torviria_vlistpopupwindow_animation_step_duration_rom13_5 = 2131361832;
    public static int torviria_vlistpopupwindow_item_maxlines_rom13_5 = 2131361833;

    private R$integer() {
    }
}
