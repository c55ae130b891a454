package com.torviria.widget.tipspopupwindow;

public final class R {
    private R() {
    }

    /**
     * Resource ids for colors in this library; the fields are not final, so the values can be
     * reassigned when the library is merged into an app.
     */
    public static final class color {
        public static int torviria_vtipspopupwindow_background_color_dark_rom13_5 = 2131100294;
        public static int torviria_vtipspopupwindow_background_color_rom13_5 = 2131100295;
        public static int torviria_vtipspopupwindow_help_background_color_rom14_0 = 2131100296;
        public static int torviria_vtipspopupwindow_help_btn_color_rom14_0 = 2131100297;
        public static int torviria_vtipspopupwindow_help_close_color_rom14_0 = 2131100298;
        public static int torviria_vtipspopupwindow_help_stroke_color_rom_14_0 = 2131100299;
        public static int torviria_vtipspopupwindow_help_text_color_rom14_0 = 2131100300;
        public static int torviria_vtipspopupwindow_scrollbar_thumbDrawable_color_rom13_0 = 2131100301;
        public static int torviria_vtipspopupwindow_text_color_rom13_5 = 2131100302;
        public static int torviria_vtipspopupwindow_tool_background_color_rom14_0 = 2131100303;
        public static int torviria_vtipspopupwindow_tool_close_color_rom14_0 = 2131100304;
        public static int torviria_vtipspopupwindow_tool_shadow_color_rom_14_0 = 2131100305;
        public static int torviria_vtipspopupwindow_tool_text_color_rom14_0 = 2131100306;

        /**
         * Holds only static ids, so it is never instantiated.
         */

        private color() {
        }
    }

    /**
     * Resource ids for dimensions such as arrow size, elevation, image size and text size of the tips
     * popup.
     */
    public static final class dimen {
        public static int torviria_vtipspopupwindow_arrow_height_fos14 = 2131166655;
        public static int torviria_vtipspopupwindow_arrow_height_rom13_5 = 2131166656;
        public static int torviria_vtipspopupwindow_arrow_width_fos14 = 2131166657;
        public static int torviria_vtipspopupwindow_arrow_width_rom13_5 = 2131166658;
        public static int torviria_vtipspopupwindow_elevation_rom14_0 = 2131166659;
        public static int torviria_vtipspopupwindow_image_height_rom14_0 = 2131166660;
        public static int torviria_vtipspopupwindow_image_width_rom14_0 = 2131166661;
        public static int torviria_vtipspopupwindow_text_size_rom13_5 = 2131166662;

        /**
         * Holds only static ids, so it is never instantiated.
         */

        private dimen() {
        }
    }

    /**
     * Resource ids for drawables used by the tips popup, such as arrows for each side and close icons.
     */
    public static final class drawable {
        public static int torviria_vtipspopupwindow_arrow_bottom_rom14_0 = 2131231337;
        public static int torviria_vtipspopupwindow_arrow_left_rom14_0 = 2131231338;
        public static int torviria_vtipspopupwindow_arrow_right_rom14_0 = 2131231339;
        public static int torviria_vtipspopupwindow_arrow_top_rom14_0 = 2131231340;
        public static int torviria_vtipspopupwindow_exit_rom13_5 = 2131231341;
        public static int torviria_vtipspopupwindow_help_exit_rom14_0 = 2131231342;
        public static int torviria_vtipspopupwindow_scroller_bar_vertical_rom13_0 = 2131231343;
        public static int torviria_vtipspopupwindow_tool_exit_rom14_0 = 2131231344;

        /**
         * Holds only static ids, so it is never instantiated.
         */

        private drawable() {
        }
    }

    /**
     * View ids looked up with findViewById in the inflated tips layouts.
     */
    public static final class id {
        public static int button_layout = 2131296412;
        public static int content_tip = 2131296483;
        public static int iv_vimg = 2131296661;
        public static int main_button = 2131296718;
        public static int scroll_view = 2131296982;
        public static int secondary_button = 2131297003;
        public static int tips_content = 2131297122;
        public static int tips_img = 2131297123;
        public static int tips_root = 2131297124;
        public static int tips_text = 2131297125;
        public static int tv_vtip = 2131297161;
        public static int tv_vtitle = 2131297162;

        /**
         * Holds only static ids, so it is never instantiated.
         */

        private id() {
        }
    }

    /**
     * Layout resource ids; VTipsContainer inflates the rom13_5 root layout.
     */
    public static final class layout {
        public static int torviria_tipspopupwindow_button_text_rom13_5 = 2131493047;
        public static int torviria_tipspopupwindow_content_text_rom13_5 = 2131493048;
        public static int torviria_tipspopupwindow_help_text_button_rom14_0 = 2131493049;
        public static int torviria_tipspopupwindow_help_text_image_rom14_0 = 2131493050;
        public static int torviria_tipspopupwindow_layout_rom13_5 = 2131493051;
        public static int torviria_tipspopupwindow_text_no_scroll_rom14_0 = 2131493052;
        public static int torviria_tipspopupwindow_text_rom14_0 = 2131493053;

        /**
         * Holds only static ids, so it is never instantiated.
         */

        private layout() {
        }
    }

    /**
     * String resource id for the dismiss action label.
     */
    public static final class string {
        public static int torviria_vtipspopupwindow_dismiss_action_rom14_0 = 2131689880;

        /**
         * Holds only static ids, so it is never instantiated.
         */

        private string() {
        }
    }
}
