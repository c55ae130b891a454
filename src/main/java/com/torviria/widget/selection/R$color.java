package com.torviria.widget.selection;

/**
 * Color resource ids; the suffix in each name marks the variant the color belongs to.
 */
public final class R$color {
    public static int torviria_selection_checkbox_background_color_rom13_5 = 2131100122;
    public static int torviria_selection_checkbox_frame_color_rom13_5 = 2131100123;
    public static int torviria_selection_checkbox_frame_color_rom15_0 = 2131100124;
    /**
     * This tick color is the only entry here whose name marks it for night.
     */
    public static int torviria_selection_checkbox_tick_color_night_rom14_0 = 2131100125;
    public static int torviria_selection_checkbox_tick_color_rom13_5 = 2131100126;
    public static int torviria_selection_disable_text_color_rom13_5 = 2131100127;
    public static int torviria_selection_radio_background_color_rom13_5 = 2131100128;
    public static int torviria_selection_radio_frame_color_rom13_5 = 2131100129;
    public static int torviria_selection_radio_frame_color_rom15_0 = 2131100130;
    public static int torviria_selection_text_color_rom13_5 = 2131100131;
    public static int torviria_selection_text_color_select_rom13_5 = 2131100132;

    private R$color() {
    }
}
