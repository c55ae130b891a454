package com.torviria.widget.tipspopupwindow;

/**
 * Resource ids for colors in this library; the fields are not final, so the values can be
 * reassigned when the library is merged into an app.
 */
public final class R$color {
    public static int torviria_vtipspopupwindow_background_color_dark_rom13_5 = 2131100294;
    public static int torviria_vtipspopupwindow_background_color_rom13_5 = 2131100295;
    public static int torviria_vtipspopupwindow_help_background_color_rom14_0 = 2131100296;
    public static int torviria_vtipspopupwindow_help_btn_color_rom14_0 = 2131100297;
    public static int torviria_vtipspopupwindow_help_close_color_rom14_0 = 2131100298;
    public static int torviria_vtipspopupwindow_help_stroke_color_rom_14_0 = 2131100299;
    public static int torviria_vtipspopupwindow_help_text_color_rom14_0 = 2131100300;
    public static int torviria_vtipspopupwindow_scrollbar_thumbDrawable_color_rom13_0 = 2131100301;
    public static int torviria_vtipspopupwindow_text_color_rom13_5 = 2131100302;
    public static int torviria_vtipspopupwindow_tool_background_color_rom14_0 = 2131100303;
    public static int torviria_vtipspopupwindow_tool_close_color_rom14_0 = 2131100304;
    public static int torviria_vtipspopupwindow_tool_shadow_color_rom_14_0 = 2131100305;
    public static int torviria_vtipspopupwindow_tool_text_color_rom14_0 = 2131100306;

    /**
     * Holds only static ids, so it is never instantiated.
     */
    private R$color() {
    }
}
