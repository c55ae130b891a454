package com.torviria.core;

/**
 * View ids and tag keys used by this library. Tags hold per-child blur state such as
 * clear-material flags and alpha.
 */
public final class R$id {
    private R$id() {
    }

    public static int keep_background = 2131296664;
    public static int torviria_vcore_animatedvectordrawable_listener_rom14 = 2131296848;
    public static int torviria_vcore_badge_drawable_attach_animator_rom14 = 2131296849;
    public static int torviria_vcore_badge_drawable_detach_animator_rom14 = 2131296850;
    public static int torviria_vcore_viewtouchlistener_alpha_rom14 = 2131296851;
    public static int torviria_vcore_viewtouchlistener_animType_rom14 = 2131296852;
    public static int torviria_vcore_viewtouchlistener_customtouchlistener_rom14 = 2131296853;
    public static int torviria_vcore_viewtouchlistener_down_animator_animatorlistener_rom14 = 2131296854;
    public static int torviria_vcore_viewtouchlistener_down_animator_rom14 = 2131296855;
    public static int torviria_vcore_viewtouchlistener_scale_rom14 = 2131296856;
    public static int torviria_vcore_viewtouchlistener_up_animator_duration_time_rom14 = 2131296857;
    public static int torviria_vcore_viewtouchlistener_up_animator_rom14 = 2131296858;
    public static int tag_child_view_clear_material = 2131297082;
    public static int tag_child_view_material_blur_alpha = 2131297083;
    public static int tag_child_view_show_divider = 2131297084;
    public static int tag_last_set_fontlevel_curfontlimit = 2131297085;
    public static int tag_last_set_fontlevel_curtextsize = 2131297086;
    public static int tag_last_set_fontlevel_curtotextsize = 2131297087;
}
