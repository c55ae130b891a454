/*
 * Holds the integer resource id of the grid indent attribute.
 */
package com.torviria.widget.recyclerview;

public final class R$attr {

    public static int vIsGridIndent = 2130970170;

    private R$attr() {
    }
}
