/*
 * Resource id for the isInModalDialog attribute, stored as a mutable static int.
 */
package com.torviria.widget.about;

public final class R$attr {
    private R$attr() {
    }

    public static int isInModalDialog = 2130969299;
}
