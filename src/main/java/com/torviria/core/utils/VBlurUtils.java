package com.torviria.core.utils;

import android.content.Context;
import android.view.View;

import blur.BlurCallback;
import blur.BlurParams;

/**
 * Background blur ("material") of windows and views. It needs the system's blur compositor, which
 * this system does not offer: every request reports to its callback that no blur was applied, and
 * the widgets keep their plain backgrounds.
 */
public class VBlurUtils {
    private static boolean sGlobalBlurEnabled;
    private static boolean sGlobalViewBlurEnabled;
    private static boolean sGlobalWindowBlurEnabled;

    /** Whether the system composes blurred backgrounds. */
    public static boolean isSystemSupportBlur(Context context) {
        // Always false, so every blur request below reports that no blur was applied.
        return false;
    }

    /** The system's blur switch. */
    public static boolean getSystemBlurSwitchByConfig(Context context) {
        return isSystemSupportBlur(context);
    }

    public static void setGlobalBlurEnabled(boolean enabled) {
        sGlobalBlurEnabled = enabled;
    }

    public static void setGlobalViewBlurEnabled(boolean enabled) {
        sGlobalViewBlurEnabled = enabled;
    }

    public static void setGlobalWindowBlurEnabled(boolean enabled) {
        sGlobalWindowBlurEnabled = enabled;
    }

    /** The app's blur switch (setGlobalBlurEnabled). */
    public static boolean getGlobalBlurEnabled() {
        // Returns the stored switch alone, so it can be true while no blur is ever applied.
        return sGlobalBlurEnabled;
    }

    /** The app's blur switch, where the system supports blur. */
    public static boolean getGlobalBlurEnabled(Context context) {
        // Always false here, whatever setGlobalBlurEnabled stored.
        return sGlobalBlurEnabled && isSystemSupportBlur(context);
    }

    public static boolean getGlobalViewBlurEnabled() {
        return sGlobalViewBlurEnabled;
    }

    /**
     * The overloads fill in null params and night mode 0, and all end in the full setBlurEffect.
     */
    public static boolean setBlurEffect(View view, int material, boolean isWindow, boolean enabled, boolean globalTheme,
                                        boolean transparent, BlurCallback callback) {
        return setBlurEffect(view, material, null, isWindow, enabled, globalTheme, transparent, 0, callback);
    }

    public static boolean setBlurEffect(View view, int material, BlurParams params, boolean isWindow, boolean enabled,
                                        boolean globalTheme, boolean transparent, BlurCallback callback) {
        return setBlurEffect(view, material, params, isWindow, enabled, globalTheme, transparent, 0, callback);
    }

    public static boolean setBlurEffect(View view, int material, BlurParams params, boolean isWindow, boolean enabled,
                                        boolean globalTheme, boolean transparent, int nightMode, BlurCallback callback) {
        // The callback runs synchronously, before this returns, with the same value that is
        // returned. A null view or a disabled request also gives false.
        boolean applied = enabled && view != null && isSystemSupportBlur(view.getContext());
        if (callback != null) {
            callback.onBlurResult(applied);
        }
        return applied;
    }

    public static boolean setBlurEffectCustomized(View view, BlurParams params, boolean enabled, boolean globalTheme,
                                                  boolean transparent, BlurCallback callback) {
        // A customised blur goes through as material 0 on a view, not on a window.
        return setBlurEffect(view, 0, params, false, enabled, globalTheme, transparent, 0, callback);
    }

    /** Removes the view's blur material (none is ever set here). */
    public static void clearMaterial(View view) {
    }

    /**
     * Like clearMaterial, these do nothing, since no material is ever set.
     */
    public static void setMaterialAlpha(View view, float alpha) {
    }

    public static void setMaterialGroupId(View view, int groupId) {
    }

    public static void setMaterialForceUpdateBg(View view, boolean force) {
    }
}
