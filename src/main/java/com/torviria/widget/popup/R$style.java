package com.torviria.widget.popup;

/**
 * Style resource ids for popup animations in each direction and for the widget itself.
 */
public final class R$style {
    public static int Torviria_VListPopupWindow_Animation = 2131755275;
    public static int Torviria_VListPopupWindow_Animation_DOWN = 2131755276;
    public static int Torviria_VListPopupWindow_Animation_DOWN_Center = 2131755277;
    public static int Torviria_VListPopupWindow_Animation_DOWN_LEFT = 2131755278;
    public static int Torviria_VListPopupWindow_Animation_DOWN_RIGHT = 2131755279;
    public static int Torviria_VListPopupWindow_Animation_UP = 2131755280;
    public static int Torviria_VListPopupWindow_Animation_UP_Center = 2131755281;
    public static int Torviria_VListPopupWindow_Animation_UP_LEFT = 2131755282;
    public static int Torviria_VListPopupWindow_Animation_UP_RIGHT = 2131755283;
    public static int Torviria_VListPopupWindow_Widget = 2131755284;
    public static int VListPopupWindow = 2131755690;

    private R$style() {
    }
}
