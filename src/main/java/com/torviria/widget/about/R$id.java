package com.torviria.widget.about;

/**
 * Generated view ids used to find children in the about layout.
 */
public final class R$id {
    private R$id() {
    }

    public static int agreement_layout = 2131296341;
    public static int icp_view = 2131296638;
    public static int nested_scroll_layout = 2131296802;
    public static int nested_scroll_view = 2131296803;
    public static int vigour_agreement_policy = 2131297203;
    public static int vigour_app_icon = 2131297204;
    public static int vigour_app_info_container = 2131297205;
    public static int vigour_app_name = 2131297206;
    public static int vigour_app_name_and_version = 2131297207;
    public static int vigour_app_version = 2131297208;
    public static int vigour_copy_right = 2131297209;
    public static int vigour_preference_container = 2131297210;
    public static int vigour_title_bar_group = 2131297221;
}
