package com.torviria.widget.scrollbar;

/**
 * Holds the color resource ids used by the scroll bar. The private constructor keeps the class
 * from being instantiated.
 */
public final class R$color {
    private R$color() {
    }

    public static int torviria_vscrollbar_fastThumbDrawable_color_rom13_5 = 2131100263;
    public static int torviria_vscrollbar_fastThumbDrawable_color_rom15_0 = 2131100264;
    public static int torviria_vscrollbar_popupView_text_color_rom13_5 = 2131100265;
    public static int torviria_vscrollbar_popupView_text_color_rom15_0 = 2131100266;
    public static int torviria_vscrollbar_popupView_text_color_special_rom14_0 = 2131100267;
    public static int torviria_vscrollbar_thumbDrawable_color_rom13_5 = 2131100268;
}
