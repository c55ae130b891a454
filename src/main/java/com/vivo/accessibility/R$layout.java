package com.vivo.accessibility;

/**
 * Layout resource ids of the app package.
 */
public final class R$layout {
    private R$layout() {
    }

    public static int call_toast_layout = 0x7f0c0e10;
    public static int hear_toast_layout = 0x7f0c0e11;
}
