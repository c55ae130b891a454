package com.torviria.widget.edittext;

/** Resource ids of the edit text widget (the same ids the app's R files give these names). */
public final class R {
    private R() {
    }

    public static final class attr {
        public static int vbackgroundCornersRadius = 0x7f040651;
        public static int vbackgroundIsFitContentPadding = 0x7f040652;
        public static int vbackgroundPaddingBottom = 0x7f040653;
        public static int vbackgroundPaddingTop = 0x7f040654;
        public static int vbackgroundSizeHeight = 0x7f040655;
        public static int vbackgroundSolidColor = 0x7f040656;
        public static int vbackgroundSolidColorDisenable = 0x7f040657;
        public static int vbackgroundStrokeBoundHide = 0x7f040658;
        public static int vbackgroundStrokeColor = 0x7f040659;
        public static int vbackgroundStrokeWidth = 0x7f04065a;
        public static int vedittext_warningType = 0x7f040682;
    }

    public static final class color {
        public static int torviria_vedittext_bg_solid_disenable_rom13_5 = 0x7f06e400;
        public static int torviria_vedittext_bg_solid_disenable_rom15_0 = 0x7f06e401;
        public static int torviria_vedittext_bg_solid_red_rom13_5 = 0x7f06e402;
        public static int torviria_vedittext_bg_solid_red_rom15_0 = 0x7f06e403;
        public static int torviria_vedittext_bg_solid_rom13_5 = 0x7f06e404;
        public static int torviria_vedittext_bg_solid_rom15_0 = 0x7f06e405;
        public static int torviria_vedittext_bg_stroke_rom13_5 = 0x7f06e406;
        public static int torviria_vedittext_bg_stroke_rom15_0 = 0x7f06e407;
        public static int torviria_vedittext_edittext_bg_disable_solid_rom13_5 = 0x7f06e408;
        public static int torviria_vedittext_edittext_bg_normal_solid_rom13_5 = 0x7f06e409;
        public static int torviria_vedittext_edittext_bg_normal_stroke_rom13_5 = 0x7f06e40a;
        public static int torviria_vedittext_hintcolor_rom13_5 = 0x7f06e40b;
        public static int torviria_vedittext_hintcolor_rom15_0 = 0x7f06e40c;
        public static int torviria_vedittext_line_color_red_rom13_5 = 0x7f06e40d;
        public static int torviria_vedittext_padtablet_hintcolor_rom13_5 = 0x7f06e40e;
        public static int torviria_vedittext_padtablet_textcolor_rom13_0 = 0x7f06e40f;
        public static int torviria_vedittext_round_textcolor_hint_normal_rom13_5 = 0x7f06e410;
        public static int torviria_vedittext_round_textcolor_rom13_5 = 0x7f06e411;
        public static int torviria_vedittext_textcolor_rom13_5 = 0x7f06e412;
        public static int torviria_vedittext_textcolor_rom15_0 = 0x7f06e413;
    }

    public static final class dimen {
        public static int torviria_vedittext_bg_stroke_bottomline_height_rom13_5 = 0x7f07e400;
        public static int torviria_vedittext_bg_stroke_bottomline_height_rom15_0 = 0x7f07e401;
        public static int torviria_vedittext_bg_stroke_bottomline_paddingbottom_rom13_5 = 0x7f07e402;
        public static int torviria_vedittext_bg_stroke_round_height_rom13_5 = 0x7f07e403;
        public static int torviria_vedittext_bg_stroke_round_height_rom15_0 = 0x7f07e404;
        public static int torviria_vedittext_bg_tablet_stroke_bottomline_paddingbottom_rom13_5 = 0x7f07e405;
        public static int torviria_vedittext_bg_tablet_stroke_bottomline_paddingbottom_rom15_0 = 0x7f07e406;
        public static int torviria_vedittext_corner_radius_leve0_rom13_5 = 0x7f07e407;
        public static int torviria_vedittext_corner_radius_leve1_rom13_5 = 0x7f07e408;
        public static int torviria_vedittext_corner_radius_leve2_rom13_5 = 0x7f07e409;
        public static int torviria_vedittext_corner_radius_leve3_rom13_5 = 0x7f07e40a;
        public static int torviria_vedittext_tablet_bg_stroke_bottomline_height_rom13_5 = 0x7f07e40b;
        public static int torviria_vedittext_tablet_bg_stroke_bottomline_height_rom15_0 = 0x7f07e40c;
        public static int torviria_vedittext_tablet_text_size_rom13_5 = 0x7f07e40d;
        public static int torviria_vedittext_tablet_text_size_rom15_0 = 0x7f07e40e;
        public static int torviria_vedittext_text_size_rom13_5 = 0x7f07e40f;
        public static int torviria_vedittext_text_size_rom15_0 = 0x7f07e410;
    }

    public static final class drawable {
        public static int torviria_vedittext_default_background_rom13_5 = 0x7f080233;
    }

    public static final class style {
        public static int VEditText_line_5dp = 0x7f10e400;
    }

    public static final class styleable {
        /** Attribute ids in ascending order; the indexes below follow it. */
        public static int[] VEditText = {0x01010095, 0x01010098, 0x01010099, 0x0101009a, 0x010100d4, 0x01010362, 0x01010585, 0x7f040651, 0x7f040652, 0x7f040653, 0x7f040654, 0x7f040655, 0x7f040656, 0x7f040657, 0x7f040658, 0x7f040659, 0x7f04065a, 0x7f040682};
        public static int VEditText_android_textSize = 0;
        public static int VEditText_android_textColor = 1;
        public static int VEditText_android_textColorHighlight = 2;
        public static int VEditText_android_textColorHint = 3;
        public static int VEditText_android_background = 4;
        public static int VEditText_android_textCursorDrawable = 5;
        public static int VEditText_android_textFontWeight = 6;
        public static int VEditText_vbackgroundCornersRadius = 7;
        public static int VEditText_vbackgroundIsFitContentPadding = 8;
        public static int VEditText_vbackgroundPaddingBottom = 9;
        public static int VEditText_vbackgroundPaddingTop = 10;
        public static int VEditText_vbackgroundSizeHeight = 11;
        public static int VEditText_vbackgroundSolidColor = 12;
        public static int VEditText_vbackgroundSolidColorDisenable = 13;
        public static int VEditText_vbackgroundStrokeBoundHide = 14;
        public static int VEditText_vbackgroundStrokeColor = 15;
        public static int VEditText_vbackgroundStrokeWidth = 16;
        public static int VEditText_vedittext_warningType = 17;
    }
}
