package com.torviria.widget.vclickdrawable;

/** Resource ids of this library. */
public final class R {
    private R() {
    }

    public static final class attr {
        public static int click_color = 0x7f040101;
    }

    public static final class color {
        public static int originui_vclickdrawable_card_bg_gray_140_190_dark_rom15_0 = 0x7f06e336;
        public static int originui_vclickdrawable_card_bg_gray_140_190_light_rom15_0 = 0x7f06e337;
        public static int originui_vclickdrawable_card_bg_gray_190_255_dark_rom15_0 = 0x7f06e338;
        public static int originui_vclickdrawable_card_bg_gray_190_255_light_rom15_0 = 0x7f06e339;
        public static int torviria_vclickdrawable_background_rom13_5 = 0x7f06e33a;
        public static int torviria_vclickdrawable_background_rom15_0 = 0x7f06e33b;
        public static int torviria_vclickdrawable_card_bg_default_dark_rom15_0 = 0x7f06e33c;
        public static int torviria_vclickdrawable_card_bg_default_light_rom15_0 = 0x7f06e33d;
        public static int torviria_vclickdrawable_card_click_background = 0x7f06e33e;
        public static int torviria_vclickdrawable_card_click_background_global_theme = 0x7f06e33f;
        public static int torviria_vclickdrawable_card_default_background = 0x7f06e340;
    }

    public static final class dimen {
        public static int torviria_vclickdrawable_radius = 0x7f07e34e;
    }

    public static final class styleable {
        public static int[] ColorDrawable = {0x7f040101};
        public static int ColorDrawable_click_color = 0;
    }

}
