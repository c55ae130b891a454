package com.torviria.widget.pageindicator;

/**
 * Resource ids used as enum values in attributes, covering color type, orientation and animation
 * type.
 */
public final class R$id {
    public static int BLACK = 2131296257;
    public static int WHITE = 2131296281;
    public static int fade = 2131296576;
    public static int horizontal = 2131296622;
    public static int none = 2131296811;
    public static int scale = 2131296973;
    public static int vertical = 2131297189;
    public static int worm = 2131297278;

    private R$id() {
    }
}
