/*
 * Resource id of the about view's right arrow drawable.
 */
package com.torviria.widget.about;

public final class R$drawable {
    private R$drawable() {
    }

    public static int torviria_about_view_right_arrow = 2131231216;
}
