/*
 * Answers layout-direction and orientation questions, either from the default locale or from a
 * context's configuration.
 */
package com.torviria.core.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

/** Layout direction and orientation. */
public class VDisplayUtils {
    public static boolean isRtl() {
        // Reads the default locale, not a configuration, so it can differ from isRtl(Context) when
        // an app overrides its locale.
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean isRtl(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean isScreenOrientationPortrait(Context context) {
        // Anything but landscape, including an undefined orientation, counts as portrait.
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }
}
