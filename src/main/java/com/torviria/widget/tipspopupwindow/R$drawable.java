package com.torviria.widget.tipspopupwindow;

/**
 * Resource ids for drawables used by the tips popup, such as arrows for each side and close icons.
 */
public final class R$drawable {
    public static int torviria_vtipspopupwindow_arrow_bottom_rom14_0 = 2131231337;
    public static int torviria_vtipspopupwindow_arrow_left_rom14_0 = 2131231338;
    public static int torviria_vtipspopupwindow_arrow_right_rom14_0 = 2131231339;
    public static int torviria_vtipspopupwindow_arrow_top_rom14_0 = 2131231340;
    public static int torviria_vtipspopupwindow_exit_rom13_5 = 2131231341;
    public static int torviria_vtipspopupwindow_help_exit_rom14_0 = 2131231342;
    public static int torviria_vtipspopupwindow_scroller_bar_vertical_rom13_0 = 2131231343;
    public static int torviria_vtipspopupwindow_tool_exit_rom14_0 = 2131231344;

    /**
     * Holds only static ids, so it is never instantiated.
     */
    private R$drawable() {
    }
}
