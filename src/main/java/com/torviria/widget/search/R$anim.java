package com.torviria.widget.search;

/**
 * Animation resource ids for switching the search hint.
 */
public final class R$anim {
    private R$anim() {
    }

    public static int hint_switch_alpha_interpolator = 2130772000;

    public static int hint_switch_enter_anim = 2130772001;

    public static int hint_switch_out_anim = 2130772002;

    public static int hint_switch_translate_interpolator = 2130772003;
}
