/*
 * Attribute array for VAboutView; it holds the isInModalDialog id from R$attr at index 0.
 */
package com.torviria.widget.about;

public final class R$styleable {
    private R$styleable() {
    }

    public static int[] VAboutView = {2130969299};
    public static int VAboutView_isInModalDialog = 0;
}
