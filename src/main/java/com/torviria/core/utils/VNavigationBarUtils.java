/*
 * Reads the navigation mode from a secure setting and falls back to 0 (buttons) when the setting
 * is absent or cannot be read, including when the context is null.
 */
package com.torviria.core.utils;

import android.content.Context;
import android.provider.Settings;

/** Navigation bar mode: the secure setting navigation_gesture_on (0 = buttons). */
public class VNavigationBarUtils {
    public static int getGestureMode(Context context) {
        try {
            return Settings.Secure.getInt(context.getContentResolver(), "navigation_gesture_on", 0);
        } catch (Exception e) {
            return 0;
        }
    }
}
