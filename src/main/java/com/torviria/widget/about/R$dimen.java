/*
 * Dimension resource ids for the about screen's spacing, text sizes and icon size, stored as
 * mutable static ints in a class that cannot be instantiated.
 */
package com.torviria.widget.about;

public final class R$dimen {
    private R$dimen() {
    }

    public static int torviria_about_agreement_policy_margin_bottom_rom13_5 = 2131165981;
    public static int torviria_about_agreement_policy_margin_bottom_split_rom13_5 = 2131165982;
    public static int torviria_about_agreement_policy_text_size_rom13_5 = 2131165983;
    public static int torviria_about_app_icon_width_height_rom13_5 = 2131165984;
    public static int torviria_about_app_info_margin_bottom_rom13_5 = 2131165985;
    public static int torviria_about_app_info_margin_start_end_rom13_5 = 2131165986;
    public static int torviria_about_app_info_padding_top_rom13_5 = 2131165987;
    public static int torviria_about_app_info_padding_top_rom15_0 = 2131165988;
    public static int torviria_about_app_name_margin_top_rom13_5 = 2131165989;
    public static int torviria_about_app_name_text_size_rom13_5 = 2131165990;
    public static int torviria_about_app_version_margin_top_rom13_5 = 2131165991;
    public static int torviria_about_app_version_text_size_rom13_5 = 2131165992;
    public static int torviria_about_copy_right_margin_bottom_rom13_5 = 2131165993;
    public static int torviria_about_copy_right_margin_bottom_split_rom13_5 = 2131165994;
    public static int torviria_about_copy_right_text_size_rom13_5 = 2131165995;
    public static int torviria_about_preference_margin_top_rom13_5 = 2131165996;
    public static int torviria_about_preference_margin_top_rom15_0 = 2131165997;
    public static int torviria_about_preference_margin_top_split_13_5 = 2131165998;
    /**
     * Pad entries, all rom13_5, covering icon size, app info padding and preference margins, with
     * landscape, modal dialog and vertical split-screen variants.
     */
    public static int torviria_pad_about_app_icon_width_height_rom13_5 = 2131166379;
    public static int torviria_pad_about_app_info_padding_top_rom13_5 = 2131166380;
    public static int torviria_pad_about_preference_margin_top_rom13_5 = 2131166381;
    public static int torviria_pad_landscape_about_preference_margin_top_rom13_5 = 2131166382;
    /**
     * Modal dialog variants; one of them is for a dialog that has preferences.
     */
    public static int torviria_pad_modal_dialog_about_app_info_padding_top_rom13_5 = 2131166383;
    public static int torviria_pad_modal_dialog_about_copy_right_margin_bottom_rom13_5 = 2131166384;
    public static int torviria_pad_modal_dialog_about_preference_margin_top_rom13_5 = 2131166385;
    public static int torviria_pad_modal_dialog_has_preference_about_app_info_padding_top_rom13_5 = 2131166386;
    public static int torviria_pad_vertical_screen_split_about_app_info_padding_top_rom13_5 = 2131166387;
    public static int torviria_pad_vertical_screen_split_about_preference_margin_top_rom13_5 = 2131166388;
}
