package com.torviria.widget.popup;

/**
 * Animation resource ids for popup enter and exit. Each direction (up or down) is paired with an
 * anchor (left, center or right), plus alpha and scale interpolators.
 */
public final class R$anim {
    public static int torviria_vlistpopupwindow_window_enter_anim_up_center_anim_rom13_0 = 2130772067;
    public static int torviria_vlistpopupwindow_window_enter_anim_up_left_anim_rom13_0 = 2130772068;
    public static int torviria_vlistpopupwindow_window_enter_anim_up_right_anim_rom13_0 = 2130772069;
    public static int torviria_vlistpopupwindow_window_enter_down_center_anim_rom13_0 = 2130772070;
    public static int torviria_vlistpopupwindow_window_enter_down_left_anim_rom13_0 = 2130772071;
    public static int torviria_vlistpopupwindow_window_enter_down_right_anim_rom13_0 = 2130772072;
    public static int torviria_vlistpopupwindow_window_exit_anim_up_center_anim_rom13_0 = 2130772073;
    public static int torviria_vlistpopupwindow_window_exit_anim_up_left_anim_rom13_0 = 2130772074;
    public static int torviria_vlistpopupwindow_window_exit_anim_up_right_anim_rom13_0 = 2130772075;
    public static int torviria_vlistpopupwindow_window_exit_down_center_anim_rom13_0 = 2130772076;
    public static int torviria_vlistpopupwindow_window_exit_down_left_anim_rom13_0 = 2130772077;
    public static int torviria_vlistpopupwindow_window_exit_down_right_anim_rom13_0 = 2130772078;
    public static int torviria_vlistpopupwindow_window_interpolator_enter_alpha_rom13_0 = 2130772079;
    public static int torviria_vlistpopupwindow_window_interpolator_enter_scale_rom13_0 = 2130772080;
    public static int torviria_vlistpopupwindow_window_interpolator_enter_spring_scale_rom13_0 = 2130772081;
    public static int torviria_vlistpopupwindow_window_interpolator_exit_alpha_scale_rom13_0 = 2130772082;

    /**
     * Holder of constants only, never instantiated.
     */
    private R$anim() {
    }
}
