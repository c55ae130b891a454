package com.torviria.core.utils;

import android.view.View;

/**
 * Records the widget library version on a view, for debugging.
 */
public class TorviRiaDebugUtils {
    public static void setTorviRiaDebugUtils(View view, String version) {
        VLogUtils.d("TorviRiaDebugUtils", view.getClass().getSimpleName() + " version " + version);
    }
}
