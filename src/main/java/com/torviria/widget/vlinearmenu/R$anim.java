package com.torviria.widget.vlinearmenu;

/**
 * Animation resource ids for the item touch-down and touch-up interpolators.
 */
public final class R$anim {
    public static int torviria_vlinearmenu_anim_layout_touch_down_interpolator_rom13_5 = 2130772065;
    public static int torviria_vlinearmenu_anim_layout_touch_up_interpolator_rom13_5 = 2130772066;

    private R$anim() {
    }
}
