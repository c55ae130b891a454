package com.torviria.widget.tipspopupwindow;

/**
 * String resource id for the dismiss action label.
 */
public final class R$string {
    public static int torviria_vtipspopupwindow_dismiss_action_rom14_0 = 2131689880;

    /**
     * Holds only static ids, so it is never instantiated.
     */
    private R$string() {
    }
}
