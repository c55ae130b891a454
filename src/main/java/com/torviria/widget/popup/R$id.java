package com.torviria.widget.popup;

/**
 * View ids inside popup item layouts. VListItemView looks up item_divider by this id once
 * inflation finishes.
 */
public final class R$id {
    public static int dot = 2131296538;
    public static int item_content = 2131296651;
    public static int item_content_with_dot = 2131296652;
    public static int item_divider = 2131296653;
    public static int item_normal_divider = 2131296654;
    public static int item_title = 2131296657;
    public static int left_icon = 2131296684;
    public static int right_icon = 2131296960;
    public static int right_selected_icon = 2131296961;
    public static int vlistpopupwindow_vs_item_merge_content = 2131297260;

    private R$id() {
    }
}
