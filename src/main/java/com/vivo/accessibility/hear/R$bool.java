package com.vivo.accessibility.hear;

/**
 * Holds the resource IDs for boolean resources, type byte 0x05; each field is an ID, not the
 * boolean value itself.
 */
public final class R$bool {
    public static int abc_action_bar_embed_tabs=0x7f050000;
    public static int abc_config_actionMenuItemAllCaps=0x7f050001;
    public static int config_materialPreferenceIconSpaceReserved=0x7f050002;
    public static int config_window_statusbar_bg_light=0x7f050003;
    public static int flavor_vivo=0x7f050004;
    public static int mtrl_btn_textappearance_all_caps=0x7f050005;
    public static int night_mode=0x7f050006;
    public static int torviria_vtoolbar_drawInEdit_rom13_5=0x7f050007;
    public static int torviria_vtoolbar_isuselandstylewhenorientationland_rom13_5=0x7f050008;
    public static int product_pad=0x7f050009;

    /**
     * Private constructor; the holder only carries static IDs.
     */
    private R$bool() {
    }
}
