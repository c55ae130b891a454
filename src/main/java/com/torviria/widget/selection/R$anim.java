package com.torviria.widget.selection;

/**
 * Resource ids for the checkbox animation interpolators. Fields are non-final ints, so the values
 * are assigned when the library is built into an app, and code must read them at run time rather
 * than copy them into constants or switch labels.
 */
public final class R$anim {
    public static int originui_vcheckbox_013_046_024_10_interpolator = 2130772044;
    public static int originui_vcheckbox_013_0_0833_10_interpolator = 2130772045;
    public static int originui_vcheckbox_0167_0167_0833_0833_interpolator = 2130772046;
    public static int originui_vcheckbox_0167_0167_0833_10_interpolator = 2130772047;
    public static int originui_vcheckbox_0167_0167_083_10_interpolator = 2130772048;
    public static int originui_vcheckbox_0167_0_024_10_interpolator = 2130772049;
    public static int originui_vcheckbox_0167_0_025_10_interpolator = 2130772050;
    public static int originui_vcheckbox_0167_0_0833_10_interpolator = 2130772051;
    public static int originui_vcheckbox_017_0_025_10_interpolator = 2130772052;
    public static int originui_vcheckbox_017_0_0833_0793_interpolator = 2130772053;
    public static int originui_vcheckbox_017_0_0833_0833_interpolator = 2130772054;
    public static int originui_vcheckbox_017_0_0833_10_interpolator = 2130772055;
    public static int originui_vcheckbox_017_0_083_10_interpolator = 2130772056;
    public static int originui_vcheckbox_01_0001_0714_10_interpolator = 2130772057;
    public static int originui_vcheckbox_0248_0_0232_10_interpolator = 2130772058;
    public static int originui_vcheckbox_025_0173_025_10_interpolator = 2130772059;
    public static int originui_vcheckbox_028_04_02_10_interpolator = 2130772060;
    public static int originui_vcheckbox_028_0_024_10_interpolator = 2130772061;
    public static int originui_vcheckbox_033_0_025_10_interpolator = 2130772062;
    public static int originui_vcheckbox_033_0_067_10_interpolator = 2130772063;
    public static int originui_vcheckbox_0_0_062_10_interpolator = 2130772064;

    /**
     * Private constructor: this class only holds ids and is never instantiated.
     */
    private R$anim() {
    }
}
