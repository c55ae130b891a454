/*
 * Classifies the device form from one system property, read afresh on each call; when the property
 * is missing the device counts as a common phone. Also wraps a few view and activity queries that
 * tolerate null.
 */
package com.torviria.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;

/**
 * Device form: the system property ro.vivo.device.type names "tablet", "foldable" or "flip";
 * anything else is a common phone.
 */
public class VDeviceUtils {
    private static String deviceType() {
        // Any value other than the three named forms, including the "phone" default, makes
        // isCommonPhone true.
        return VSystemPropertiesUtils.get("ro.vivo.device.type", "phone");
    }

    public static boolean isPad() {
        return "tablet".equals(deviceType());
    }

    public static boolean isFold() {
        return "foldable".equals(deviceType());
    }

    public static boolean isFlip() {
        return "flip".equals(deviceType());
    }

    /**
     * The context is not read: the answer depends only on the property.
     */
    public static boolean isFlipFold(Context context) {
        return isFlip() || isFold();
    }

    public static boolean isCommonPhone() {
        return !isPad() && !isFold() && !isFlip();
    }

    public static boolean isVivoPhone() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isInMultiWindowMode(Activity activity) {
        return activity != null && activity.isInMultiWindowMode();
    }

    public static int getScreenWidth(Context context) {
        // With a null context the width comes from the system-wide display metrics rather than the
        // app's resources.
        return (context == null ? Resources.getSystem() : context.getResources()).getDisplayMetrics().widthPixels;
    }

    public static void getLocationInWindow(View view, int[] location) {
        if (view != null) {
            // With a null view the location array is left untouched.
            view.getLocationInWindow(location);
        }
    }
}
