package com.torviria.core;

/**
 * Attribute resource ids for this library.
 */
public final class R$attr {
    private R$attr() {
    }

    public static int blurShareGroupId = 2130968705;
    public static int layout_os50_blur_effect = 2130969422;
}
