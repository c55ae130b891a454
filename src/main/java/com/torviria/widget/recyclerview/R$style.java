/*
 * Holds the id of the style passed to the grid delegate.
 */
package com.torviria.widget.recyclerview;

public final class R$style {

    public static int GridLayout = 2131755256;

    private R$style() {
    }
}
