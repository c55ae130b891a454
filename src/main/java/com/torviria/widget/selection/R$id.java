package com.torviria.widget.selection;

/**
 * View ids, likely enum values for the compat and type attributes.
 */
public final class R$id {
    public static int compat_latest = 2131296467;
    public static int compat_rom11 = 2131296468;
    /**
     * The seven type ids follow one another in order.
     */
    public static int type_all_none = 2131297168;
    public static int type_all_none_dialog = 2131297169;
    public static int type_all_none_picture = 2131297170;
    public static int type_all_part = 2131297171;
    public static int type_all_part_picture = 2131297172;
    public static int type_part_none = 2131297173;
    public static int type_part_none_picture = 2131297174;

    private R$id() {
    }
}
