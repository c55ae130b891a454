package com.torviria.widget.selection;

/**
 * Drawable ids for checkbox and radio button states and their transition animations. Each drawable
 * comes in a rom13_5 and a rom14_0 form except the radio button ones, which have only rom13_5.
 */
public final class R$drawable {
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

    private R$drawable() {
    }
}
