package com.torviria.widget.pageindicator;

public final class R {
    private R() {
    }

    /**
     * Attribute resource ids for the page indicator. The fields are non-final static ints, so the
     * values can be reassigned when the library is merged into an application's resource table.
     */
    public static final class attr {
        public static int customLongClickBgColor = 2130968938;
        public static int customSelectedColor = 2130968942;
        public static int customUnselectedColor = 2130968945;
        public static int followRtl = 2130969176;
        public static int indicatorAnimationDuration = 2130969263;
        public static int indicatorAnimationType = 2130969264;
        public static int indicatorCount = 2130969267;
        public static int indicatorHotPaddingStartEnd = 2130969273;
        public static int indicatorHotPaddingTopBottom = 2130969274;
        public static int indicatorLongClickCorner = 2130969276;
        public static int indicatorOrientation = 2130969278;
        public static int indicatorPaddingStartEnd = 2130969279;
        public static int indicatorPaddingTopBottom = 2130969280;
        public static int indicatorRadius = 2130969281;
        public static int indicatorScaleFactor = 2130969282;
        public static int indicatorSelect = 2130969283;
        public static int indicatorSelectedColorType = 2130969284;
        public static int indicatorSpacing = 2130969286;
        public static int indicatorStrokeWidth = 2130969287;
        public static int indicatorViewPager = 2130969289;
        public static int indicatorViewPager2 = 2130969290;
        public static int themeSelectedIcon = 2130970035;
        public static int themeUnselectedIcon = 2130970036;

        /**
         * Holder of constants only, never instantiated.
         */

        private attr() {
        }
    }

    /**
     * Color resource ids used for indicator dots and the background.
     */
    public static final class color {
        public static int torviria_indicatorSelectedColor_black_rom13_0 = 2131100088;
        public static int torviria_indicatorSelectedColor_white_rom13_0 = 2131100089;
        public static int torviria_indicatorUnselectedColor_black_rom13_0 = 2131100090;
        public static int torviria_indicatorUnselectedColor_white_rom13_0 = 2131100091;
        public static int torviria_vpageindicator_BackgroundColor_rom14_0 = 2131100260;

        /**
         * Holder of constants only, never instantiated.
         */

        private color() {
        }
    }

    /**
     * Dimension resource ids for the indicator's corner, height, padding, radius, spacing and stroke
     * width.
     */
    public static final class dimen {
        public static int torviria_indicator_corner_rom14_0 = 2131166370;
        public static int torviria_indicator_height_rom13_0 = 2131166371;
        public static int torviria_indicator_hot_padding_start_end = 2131166372;
        public static int torviria_indicator_hot_padding_top_bottom = 2131166373;
        public static int torviria_indicator_padding_start_end_rom14_0 = 2131166374;
        public static int torviria_indicator_padding_top_bottom_rom14_0 = 2131166375;
        public static int torviria_indicator_radius_rom13_0 = 2131166376;
        public static int torviria_indicator_spacing_rom13_0 = 2131166377;
        public static int torviria_indicator_stroke_width_rom13_0 = 2131166378;

        /**
         * Holder of constants only, never instantiated.
         */

        private dimen() {
        }
    }

    /**
     * Drawable resource ids for selected and unselected dots in the black and white variants.
     */
    public static final class drawable {
        public static int torviria_vpageindicator_black_indicator_selected = 2131231314;
        public static int torviria_vpageindicator_black_indicator_unselected = 2131231315;
        public static int torviria_vpageindicator_white_indicator_selected = 2131231316;
        public static int torviria_vpageindicator_white_indicator_unselected = 2131231317;

        private drawable() {
        }
    }

    /**
     * Resource ids used as enum values in attributes, covering color type, orientation and animation
     * type.
     */
    public static final class id {
        public static int BLACK = 2131296257;
        public static int WHITE = 2131296281;
        public static int fade = 2131296576;
        public static int horizontal = 2131296622;
        public static int none = 2131296811;
        public static int scale = 2131296973;
        public static int vertical = 2131297189;
        public static int worm = 2131297278;

        private id() {
        }
    }

    /**
     * String resource ids used for accessibility text.
     */
    public static final class string {
        public static int torviria_page_indicator_accessibility_click = 2131689866;
        public static int torviria_page_indicator_accessibility_label = 2131689867;
        public static int torviria_page_indicator_accessibility_name = 2131689868;
        public static int torviria_page_indicator_accessibility_name_long = 2131689869;

        private string() {
        }
    }

    /**
     * Indices into the VPageIndicator attribute array. Each index must equal the position of the
     * matching attribute in that array.
     */
    public static final class styleable {
        /**
         * Has no initializer, so it defaults to 0, which matches the first entry of the array.
         */
        public static int VPageIndicator_customLongClickBgColor;
        public static int VPageIndicator_customSelectedColor = 1;
        public static int VPageIndicator_customUnselectedColor = 2;
        public static int VPageIndicator_followRtl = 3;
        public static int VPageIndicator_indicatorAnimationDuration = 4;
        public static int VPageIndicator_indicatorAnimationType = 5;
        public static int VPageIndicator_indicatorCount = 6;
        public static int VPageIndicator_indicatorHotPaddingStartEnd = 7;
        public static int VPageIndicator_indicatorHotPaddingTopBottom = 8;
        public static int VPageIndicator_indicatorLongClickCorner = 9;
        public static int VPageIndicator_indicatorOrientation = 10;
        public static int VPageIndicator_indicatorPaddingStartEnd = 11;
        public static int VPageIndicator_indicatorPaddingTopBottom = 12;
        public static int VPageIndicator_indicatorRadius = 13;
        public static int VPageIndicator_indicatorScaleFactor = 14;
        public static int VPageIndicator_indicatorSelect = 15;
        public static int VPageIndicator_indicatorSelectedColorType = 16;
        public static int VPageIndicator_indicatorSpacing = 17;
        public static int VPageIndicator_indicatorStrokeWidth = 18;
        public static int VPageIndicator_indicatorViewPager = 19;
        public static int VPageIndicator_indicatorViewPager2 = 20;
        public static int VPageIndicator_themeSelectedIcon = 21;
        public static int VPageIndicator_themeUnselectedIcon = 22;
        /**
         * The order of this array defines the indices above. Reordering it without renumbering them
         * makes obtained attributes read the wrong values.
         */
        public static int[] VPageIndicator = {R.attr.customLongClickBgColor, R.attr.customSelectedColor, R.attr.customUnselectedColor, R.attr.followRtl, R.attr.indicatorAnimationDuration, R.attr.indicatorAnimationType, R.attr.indicatorCount, R.attr.indicatorHotPaddingStartEnd, R.attr.indicatorHotPaddingTopBottom, R.attr.indicatorLongClickCorner, R.attr.indicatorOrientation, R.attr.indicatorPaddingStartEnd, R.attr.indicatorPaddingTopBottom, R.attr.indicatorRadius, R.attr.indicatorScaleFactor, R.attr.indicatorSelect, R.attr.indicatorSelectedColorType, R.attr.indicatorSpacing, R.attr.indicatorStrokeWidth, R.attr.indicatorViewPager, R.attr.indicatorViewPager2, R.attr.themeSelectedIcon, R.attr.themeUnselectedIcon};

        private styleable() {
        }
    }
}
