package com.torviria.widget.popup;

/**
 * Layout resource ids for item variants, distinguished by which edges get padding.
 */
public final class R$layout {
    public static int torviria_vlistpopupwindow_item_bottom_padding_rom13_0 = 2131493060;
    public static int torviria_vlistpopupwindow_item_merge_content_rom13_0 = 2131493061;
    public static int torviria_vlistpopupwindow_item_no_padding_rom13_0 = 2131493062;
    public static int torviria_vlistpopupwindow_item_top_bottom_padding_rom13_0 = 2131493063;
    public static int torviria_vlistpopupwindow_item_top_padding_rom13_0 = 2131493064;

    private R$layout() {
    }
}
