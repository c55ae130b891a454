package com.torviria.core.utils;

import android.content.Context;

/**
 * Global (system-wide) theme resources: a theme package may supply a resource by name; without
 * one the widget's own resource serves.
 */
public class VGlobalThemeUtils {
    /** Whether a global theme is applied: the system property persist.vivo.theme.global = "1". */
    public static boolean isApplyGlobalTheme(Context context) {
        // context is not used. Any value but "1", including a missing property, means no global
        // theme.
        return "1".equals(VSystemPropertiesUtils.get("persist.vivo.theme.global", "0"));
    }

    public static int getGlobalIdentifier(Context context, String name, String type, String defPackage) {
        // 0 is the "not found" id, as getIdentifier returns for an unknown name.
        if (context == null) {
            return 0;
        }
        return context.getResources().getIdentifier(name, type, defPackage);
    }

    /** The themed resource of the same type as defResId named name, or defResId. */
    public static int getGlobalIdentifier(Context context, int defResId, boolean applyGlobalTheme, String name) {
        String type;
        try {
            // An id the resources cannot name, such as 0, throws here and keeps defResId.
            type = context.getResources().getResourceTypeName(defResId);
        } catch (Exception e) {
            return defResId;
        }
        // The name is looked up with defResId's type in the fixed package given here.
        return getGlobalIdentifier(context, defResId, applyGlobalTheme, name, type, "vivo");
    }

    public static int getGlobalIdentifier(Context context, int defResId, boolean applyGlobalTheme, String name, String type, String defPackage) {
        if (!applyGlobalTheme) {
            return defResId;
        }
        int id = getGlobalIdentifier(context, name, type, defPackage);
        // A name missing from the theme package gives 0, so defResId serves.
        return id != 0 ? id : defResId;
    }
}
