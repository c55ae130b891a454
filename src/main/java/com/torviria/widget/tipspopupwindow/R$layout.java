package com.torviria.widget.tipspopupwindow;

/**
 * Layout resource ids; VTipsContainer inflates the rom13_5 root layout.
 */
public final class R$layout {
    public static int torviria_tipspopupwindow_button_text_rom13_5 = 2131493047;
    public static int torviria_tipspopupwindow_content_text_rom13_5 = 2131493048;
    public static int torviria_tipspopupwindow_help_text_button_rom14_0 = 2131493049;
    public static int torviria_tipspopupwindow_help_text_image_rom14_0 = 2131493050;
    public static int torviria_tipspopupwindow_layout_rom13_5 = 2131493051;
    public static int torviria_tipspopupwindow_text_no_scroll_rom14_0 = 2131493052;
    public static int torviria_tipspopupwindow_text_rom14_0 = 2131493053;

    /**
     * Holds only static ids, so it is never instantiated.
     */
    private R$layout() {
    }
}
