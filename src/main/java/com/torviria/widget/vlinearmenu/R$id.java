package com.torviria.widget.vlinearmenu;

/**
 * View ids used by the item layouts and the menu container, plus ids for the enum values of choice
 * mode and menu type.
 */
public final class R$id {
    public static int icon = 2131296626;
    public static int item_anchorview = 2131296650;
    public static int item_root = 2131296655;
    public static int item_root_container = 2131296656;
    public static int multipleChoice = 2131296794;
    public static int none = 2131296811;
    public static int singleChoice = 2131297023;
    public static int title = 2131297126;
    public static int typeFloat = 2131297166;
    public static int typeImmersive = 2131297167;
    public static int vlinearmenuview_dim_layer = 2131297256;
    public static int vlinearmenuview_nested_scroll_layout = 2131297257;
    public static int vlinearmenuview_recyclerview = 2131297258;
    public static int vlinearmenuview_recyclerview_container = 2131297259;

    private R$id() {
    }
}
