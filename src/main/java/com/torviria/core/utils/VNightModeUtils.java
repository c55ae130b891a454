/*
 * Reports whether a context's configuration is in night mode; a null context counts as day, and so
 * does an undefined night mode.
 */
package com.torviria.core.utils;

import android.content.Context;
import android.content.res.Configuration;

/** Night mode of the context's configuration. */
public class VNightModeUtils {
    public static boolean isNightMode(Context context) {
        return context != null && (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }
}
