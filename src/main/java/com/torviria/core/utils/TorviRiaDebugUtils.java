package com.torviria.core.utils;

import android.view.View;

/** Logs a widget's library version when the debug switch is on. */
public class TorviRiaDebugUtils {
    public static void setTorviRiaDebugUtils(View view, String version) {
        // A null view, or the debug switch turned off, logs nothing.
        if (view != null && VLogUtils.sIsDebugOn) {
            VLogUtils.d("TorviRiaDebugUtils", view.getClass().getSimpleName() + " version " + version);
        }
    }
}
