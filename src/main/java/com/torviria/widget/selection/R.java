package com.torviria.widget.selection;

public final class R {
    private R() {
    }

    public static final class anim {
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
    }

    public static final class attr {
        /**
         * The three VCheckBox attributes take consecutive ids, as do the two VRadioButton ones.
         */
        public static int VCheckBox_Background = 2130968584;
        public static int VCheckBox_Frame = 2130968585;
        public static int VCheckBox_Tick = 2130968586;
        public static int VRadioButton_Background = 2130968592;
        public static int VRadioButton_Frame = 2130968593;
        public static int checkbox_compat_type = 2130968787;
        public static int checkbox_follow_sys_color = 2130968788;
        public static int radio_compat_type = 2130969688;
        public static int radio_follow_sys_color = 2130969689;
        public static int type_id = 2130970134;
    }

    public static final class color {
        public static int torviria_selection_checkbox_background_color_rom13_5 = 2131100122;
        public static int torviria_selection_checkbox_frame_color_rom13_5 = 2131100123;
        public static int torviria_selection_checkbox_frame_color_rom15_0 = 2131100124;
        /**
         * This tick color is the only entry here whose name marks it for night.
         */
        public static int torviria_selection_checkbox_tick_color_night_rom14_0 = 2131100125;
        public static int torviria_selection_checkbox_tick_color_rom13_5 = 2131100126;
        public static int torviria_selection_disable_text_color_rom13_5 = 2131100127;
        public static int torviria_selection_radio_background_color_rom13_5 = 2131100128;
        public static int torviria_selection_radio_frame_color_rom13_5 = 2131100129;
        public static int torviria_selection_radio_frame_color_rom15_0 = 2131100130;
        public static int torviria_selection_text_color_rom13_5 = 2131100131;
        public static int torviria_selection_text_color_select_rom13_5 = 2131100132;
    }

    public static final class drawable {
        /**
         * The all, part and none words in a name mark the states an animation moves between; on and
         * off mark its direction.
         */
        public static int torviria_vcheckbox_all_none_anim_off_light_rom13_5 = 2131231239;
        public static int torviria_vcheckbox_all_none_anim_off_light_rom14_0 = 2131231240;
        public static int torviria_vcheckbox_all_none_anim_on_light_rom13_5 = 2131231241;
        public static int torviria_vcheckbox_all_none_anim_on_light_rom14_0 = 2131231242;
        public static int torviria_vcheckbox_all_none_dialog_anim_off_light_rom13_5 = 2131231243;
        public static int torviria_vcheckbox_all_none_dialog_anim_off_light_rom14_0 = 2131231244;
        public static int torviria_vcheckbox_all_none_dialog_anim_on_light_rom13_5 = 2131231245;
        public static int torviria_vcheckbox_all_none_dialog_anim_on_light_rom14_0 = 2131231246;
        public static int torviria_vcheckbox_all_none_picture_anim_off_light_rom13_5 = 2131231247;
        public static int torviria_vcheckbox_all_none_picture_anim_off_light_rom14_0 = 2131231248;
        public static int torviria_vcheckbox_all_none_picture_anim_on_light_rom13_5 = 2131231249;
        public static int torviria_vcheckbox_all_none_picture_anim_on_light_rom14_0 = 2131231250;
        public static int torviria_vcheckbox_all_part_anim_off_light_rom13_5 = 2131231251;
        public static int torviria_vcheckbox_all_part_anim_off_light_rom14_0 = 2131231252;
        public static int torviria_vcheckbox_all_part_anim_on_light_rom13_5 = 2131231253;
        public static int torviria_vcheckbox_all_part_anim_on_light_rom14_0 = 2131231254;
        public static int torviria_vcheckbox_all_part_picture_anim_off_light_rom13_5 = 2131231255;
        public static int torviria_vcheckbox_all_part_picture_anim_off_light_rom14_0 = 2131231256;
        public static int torviria_vcheckbox_all_part_picture_anim_on_light_rom13_5 = 2131231257;
        public static int torviria_vcheckbox_all_part_picture_anim_on_light_rom14_0 = 2131231258;
        public static int torviria_vcheckbox_dialog_off_normal_light_rom13_5 = 2131231259;
        public static int torviria_vcheckbox_dialog_off_normal_light_rom14_0 = 2131231260;
        public static int torviria_vcheckbox_dialog_on_normal_light_rom13_5 = 2131231261;
        public static int torviria_vcheckbox_dialog_on_normal_light_rom14_0 = 2131231262;
        public static int torviria_vcheckbox_off_normal_light_rom13_5 = 2131231263;
        public static int torviria_vcheckbox_off_normal_light_rom14_0 = 2131231264;
        public static int torviria_vcheckbox_on_normal_light_rom13_5 = 2131231265;
        public static int torviria_vcheckbox_on_normal_light_rom14_0 = 2131231266;
        public static int torviria_vcheckbox_part_none_anim_off_light_rom13_5 = 2131231267;
        public static int torviria_vcheckbox_part_none_anim_off_light_rom14_0 = 2131231268;
        public static int torviria_vcheckbox_part_none_anim_on_light_rom13_5 = 2131231269;
        public static int torviria_vcheckbox_part_none_anim_on_light_rom14_0 = 2131231270;
        public static int torviria_vcheckbox_part_none_picture_anim_off_light_rom13_5 = 2131231271;
        public static int torviria_vcheckbox_part_none_picture_anim_off_light_rom14_0 = 2131231272;
        public static int torviria_vcheckbox_part_none_picture_anim_on_light_rom13_5 = 2131231273;
        public static int torviria_vcheckbox_part_none_picture_anim_on_light_rom14_0 = 2131231274;
        public static int torviria_vcheckbox_part_on_normal_light_rom13_5 = 2131231275;
        public static int torviria_vcheckbox_part_on_normal_light_rom14_0 = 2131231276;
        public static int torviria_vcheckbox_picture_off_normal_light_rom13_5 = 2131231277;
        public static int torviria_vcheckbox_picture_off_normal_light_rom14_0 = 2131231278;
        public static int torviria_vcheckbox_picture_on_normal_light_rom13_5 = 2131231279;
        public static int torviria_vcheckbox_picture_on_normal_light_rom14_0 = 2131231280;
        public static int torviria_vcheckbox_picture_part_on_normal_light_rom13_5 = 2131231281;
        public static int torviria_vcheckbox_picture_part_on_normal_light_rom14_0 = 2131231282;
        /**
         * Radio button drawables, all four in the rom13_5 form only.
         */
        public static int torviria_vradiobutton_light_anim_off_rom13_5 = 2131231325;
        public static int torviria_vradiobutton_light_anim_on_rom13_5 = 2131231326;
        public static int torviria_vradiobutton_off_normal_light_rom13_5 = 2131231327;
        public static int torviria_vradiobutton_on_normal_light_rom13_5 = 2131231328;
    }

    public static final class id {
        public static int compat_latest = 2131296467;
        public static int compat_rom11 = 2131296468;
        /**
         * The seven type ids follow one another in order.
         */
        public static int type_all_none = 2131297168;
        public static int type_all_none_dialog = 2131297169;
        public static int type_all_none_picture = 2131297170;
        public static int type_all_part = 2131297171;
        public static int type_all_part_picture = 2131297172;
        public static int type_part_none = 2131297173;
        public static int type_part_none_picture = 2131297174;
    }

    public static final class style {
        public static int VCheckBox_Default = 2131755665;
        public static int VRadioButton_Default = 2131755691;
    }

    public static final class styleable {
        /**
         * Holds the ids from R$attr in ascending order; the index constants count on this order, so
         * the array and the indexes must change together.
         */
        public static int[] VCheckBox_Style = {2130968584, 2130968585, 2130968586, 2130968787, 2130968788, 2130970134};
        public static int VCheckBox_Style_VCheckBox_Background = 0;
        public static int VCheckBox_Style_VCheckBox_Frame = 1;
        public static int VCheckBox_Style_VCheckBox_Tick = 2;
        public static int VCheckBox_Style_checkbox_compat_type = 3;
        public static int VCheckBox_Style_checkbox_follow_sys_color = 4;
        public static int VCheckBox_Style_type_id = 5;
        /**
         * Same layout for the radio button: four ids, indexed 0 to 3.
         */
        public static int[] VRadioButton_Style = {2130968592, 2130968593, 2130969688, 2130969689};
        public static int VRadioButton_Style_VRadioButton_Background = 0;
        public static int VRadioButton_Style_VRadioButton_Frame = 1;
        public static int VRadioButton_Style_radio_compat_type = 2;
        public static int VRadioButton_Style_radio_follow_sys_color = 3;
    }
}
