package com.vivo.accessibility.hear.util;

import com.vivo.accessibility.BuildConfig;

/**
 * Which product flavor this build is: the maker's own build ("vivo") or the store build.
 */
public final class FlavorUtil {
    public static boolean isFlavorVivo() {
        // Constant first, so a null FLAVOR gives false rather than throwing.
        return "vivo".equals(BuildConfig.FLAVOR);
    }
}
