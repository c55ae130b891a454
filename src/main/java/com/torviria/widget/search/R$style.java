package com.torviria.widget.search;

/**
 * Style resource ids. Underscores stand for the dots in style names, so nested styles share a
 * prefix, for example VSearchView2_Widget_Light under VSearchView2_Widget.
 */
public final class R$style {
    private R$style() {
    }

    public static int Style = 2131755391;

    public static int Style_Vigour = 2131755392;

    public static int Style_Vigour_VSearchView = 2131755394;

    public static int Style_Vigour_VSearchView2 = 2131755395;

    public static int VSearchView = 2131755692;

    public static int VSearchView2 = 2131755698;

    public static int VSearchView2_Button = 2131755699;

    public static int VSearchView2_TextAppearance = 2131755700;

    public static int VSearchView2_Widget = 2131755701;

    public static int VSearchView2_Widget_Light = 2131755702;

    public static int VSearchView_Button = 2131755693;

    public static int VSearchView_Widget = 2131755694;

    public static int VSearchView_Widget_Dark = 2131755695;

    public static int VSearchView_Widget_Edit = 2131755696;

    public static int VSearchView_Widget_Light = 2131755697;
}
