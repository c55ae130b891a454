package com.torviria.widget.vlinearmenu;

/**
 * Default widget style resource id for the menu.
 */
public final class R$style {
    public static int VTalraLin_Widget = 2131755689;

    private R$style() {
    }
}
