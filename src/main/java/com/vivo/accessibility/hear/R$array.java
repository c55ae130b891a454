package com.vivo.accessibility.hear;

/**
 * Holds the resource IDs for array resources, type byte 0x03, ten entries indexed 0x00 through
 * 0x09 in name order.
 */
public final class R$array {
    public static int card_raduis=0x7f030000;
    public static int hear_common_word_default_text=0x7f030001;
    public static int hear_msg_example_list=0x7f030002;
    public static int hear_user_main_privacy_policy_dialog_list_content=0x7f030003;
    public static int hear_user_main_privacy_policy_dialog_list_title=0x7f030004;
    public static int hear_voice_anim_view_max_height=0x7f030005;
    public static int linearview_item_space=0x7f030006;
    public static int linearview_padding_end=0x7f030007;
    public static int linearview_padding_start=0x7f030008;
    public static int support_music_product=0x7f030009;

    /**
     * Private constructor; only the static IDs are used.
     */
    private R$array() {
    }
}
