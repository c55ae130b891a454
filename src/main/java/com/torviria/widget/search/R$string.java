package com.torviria.widget.search;

/**
 * String resource ids for the search edit field's accessibility texts.
 */
public final class R$string {
    private R$string() {
    }

    public static int torviria_vsearchview_accessibility_edit_rom13_0 = 2131689878;

    public static int torviria_vsearchview_accessibility_empty_rom13_0 = 2131689879;
}
