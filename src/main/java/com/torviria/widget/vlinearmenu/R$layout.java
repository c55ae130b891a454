package com.torviria.widget.vlinearmenu;

/**
 * Layout resource ids for the container and for each item style.
 */
public final class R$layout {
    public static int torviria_vlinearmenu_container_recyclerview_rom13_5 = 2131493055;
    public static int torviria_vlinearmenu_icon_only_item_rom13_5 = 2131493056;
    public static int torviria_vlinearmenu_title_bottom_item_float_rom13_5 = 2131493057;
    public static int torviria_vlinearmenu_title_bottom_item_immersive_rom13_5 = 2131493058;
    public static int torviria_vlinearmenu_title_right_item_rom13_5 = 2131493059;

    private R$layout() {
    }
}
