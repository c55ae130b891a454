package com.torviria.widget.vlinearmenu;

/**
 * Integer resource ids for animation durations, the title line limit and maximum item counts.
 */
public final class R$integer {
    public static int torviria_vlinearmenu_down_duration_rom13_5 = 2131361826;
    public static int torviria_vlinearmenu_item_title_maxline_rom13_5 = 2131361827;
    public static int torviria_vlinearmenu_max_itemcount_rom13_5 = 2131361828;
    public static int torviria_vlinearmenu_tabletpad_max_itemcount_rom13_5 = 2131361829;
    public static int torviria_vlinearmenu_up_duration_rom13_5 = 2131361830;

    private R$integer() {
    }
}
