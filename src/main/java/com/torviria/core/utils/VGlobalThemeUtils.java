package com.torviria.core.utils;

import android.content.Context;

/**
 * Global theme resources: a resource of the given package found by name, 0 when absent.
 */
public class VGlobalThemeUtils {
    public static int getGlobalIdentifier(Context context, String name, String type, String pkg) {
        return context.getResources().getIdentifier(name, type, pkg);
    }

    public static boolean isApplyGlobalTheme(Context context) {
        return false;
    }
}
