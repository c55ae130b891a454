/*
 * Reads a view's root window insets through AndroidX compat helpers to tell whether given inset
 * types, or the soft keyboard, are visible, and how much they cover at the bottom. Each method
 * returns false or 0 when the view has no root insets, for example before it is attached.
 */
package com.vivo.accessibility.lib.util;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class WindowInsetsUtils {
    public static boolean isVisible(View view, int typeMask) {
        WindowInsetsCompat rootWindowInsets = ViewCompat.getRootWindowInsets(view);
        if (rootWindowInsets == null) {
            Logit.e("WindowInsetsUtils", "getRootWindowInsets == null");
            return false;
        }
        return rootWindowInsets.isVisible(typeMask);
    }

    public static boolean isImeVisible(View view) {
        WindowInsetsCompat rootWindowInsets = ViewCompat.getRootWindowInsets(view);
        if (rootWindowInsets == null) {
            Logit.e("WindowInsetsUtils", "getRootWindowInsets == null");
            return false;
        }
        return rootWindowInsets.isVisible(WindowInsetsCompat.Type.ime());
    }

    public static int windowInsetsHeight(View view, int typeMask) {
        WindowInsetsCompat rootWindowInsets = ViewCompat.getRootWindowInsets(view);
        if (rootWindowInsets == null) {
            Logit.e("WindowInsetsUtils", "getRootWindowInsets == null");
            return 0;
        }
        // Only the bottom inset of the combined types in typeMask is returned; top, left and right
        // insets are ignored.
        return rootWindowInsets.getInsets(typeMask).bottom;
    }
}
