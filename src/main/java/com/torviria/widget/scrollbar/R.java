package com.torviria.widget.scrollbar;

public final class R {
    private R() {
    }

    /**
     * Holds the color resource ids used by the scroll bar. The private constructor keeps the class
     * from being instantiated.
     */
    public static final class color {
        public static int torviria_vscrollbar_fastThumbDrawable_color_rom13_5 = 2131100263;
        public static int torviria_vscrollbar_fastThumbDrawable_color_rom15_0 = 2131100264;
        public static int torviria_vscrollbar_popupView_text_color_rom13_5 = 2131100265;
        public static int torviria_vscrollbar_popupView_text_color_rom15_0 = 2131100266;
        public static int torviria_vscrollbar_popupView_text_color_special_rom14_0 = 2131100267;
        public static int torviria_vscrollbar_thumbDrawable_color_rom13_5 = 2131100268;

        private color() {
        }
    }

    /**
     * Holds the dimension resource ids used by the fast scroll bar. The private constructor keeps the
     * class from being instantiated.
     */
    public static final class dimen {
        public static int vfastscroll_min_touch_target_size = 2131166833;
        public static int vfastscroll_popupview_margin_end = 2131166834;
        public static int vfastscroll_popupview_minheight_size = 2131166835;
        public static int vfastscroll_popupview_minwidth_size = 2131166836;
        public static int vfastscroll_popupview_text_size = 2131166837;
        public static int vfastscroll_thumbview_activated_length = 2131166838;

        private dimen() {
        }
    }

    /**
     * Holds the drawable resource ids used by the scroll bar. It is never instantiated.
     */
    public static final class drawable {
        public static int torviria_scrollbar_handle_vertical_rom13_0 = 2131231221;
        public static int torviria_scrollbar_vigour_fastscroll_text_bg_rom13_0 = 2131231222;
        public static int torviria_scrollbar_vigour_fastscroll_thumb_light_rom13_0 = 2131231223;

        private drawable() {
        }
    }
}
