package com.torviria.widget.scrollbar;

/**
 * Holds the drawable resource ids used by the scroll bar. It is never instantiated.
 */
public final class R$drawable {
    private R$drawable() {
    }

    public static int torviria_scrollbar_handle_vertical_rom13_0 = 2131231221;
    public static int torviria_scrollbar_vigour_fastscroll_text_bg_rom13_0 = 2131231222;
    public static int torviria_scrollbar_vigour_fastscroll_thumb_light_rom13_0 = 2131231223;
}
