/*
 * Resource id of the rom13_5 about view layout.
 */
package com.torviria.widget.about;

public final class R$layout {
    private R$layout() {
    }

    public static int torviria_about_view_layout_rom13_5 = 2131493014;
}
