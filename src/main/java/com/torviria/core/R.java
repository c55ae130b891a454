package com.torviria.core;

/** Resource ids of this library. */
public final class R {
    private R() {
    }

    /**
     * Attribute resource ids for this library.
     */
    public static final class attr {
        public static int blurShareGroupId = 2130968705;
        public static int layout_os50_blur_effect = 2130969422;
    }

    /**
     * Divider color resources, one per ROM generation.
     */
    public static final class color {
        public static int torviria_vblur_linearlayout_divider_color_rom13_0 = 2131100141;
        public static int torviria_vblur_linearlayout_divider_color_rom15_0 = 2131100142;
    }

    /**
     * Divider height resources, one per ROM generation.
     */
    public static final class dimen {
        public static int torviria_vblur_linearlayout_divider_height_rom13_0 = 2131166479;
        public static int torviria_vblur_linearlayout_divider_height_rom15_0 = 2131166480;
    }

    /**
     * View ids and tag keys used by this library. Tags hold per-child blur state such as
     * clear-material flags and alpha.
     */
    public static final class id {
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
        public static int torviria_resmap_view_attr = 0x7f09e300;
    }

    /**
     * Styleable index constants. The int arrays list the attribute ids that those indices point into.
     */
    public static final class styleable {
        public static int VBlurRelativeLayout_Layout_layout_os50_blur_effect = 0;
        public static int VBlurRelativeLayout_blurShareGroupId = 0;
        public static int[] VBlurRelativeLayout = {
                2130968705
        };
        public static int[] VBlurRelativeLayout_Layout = {
                2130969422
        };
    }
}
