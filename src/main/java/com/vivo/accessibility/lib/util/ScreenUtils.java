/*
 * Screen and navigation bar helpers: display size from the default display's metrics, dp to pixel
 * conversion, decor-view system UI flags that hide or show the bars, and reads of the
 * navigation_gesture_on secure setting. getNavigationBarHeight combines two checks. The first is a
 * one-time reflective query of whether the window manager reports a navigation bar, cached in
 * static fields. The second is the live setting, so the cached height is returned only while that
 * setting reads 0.
 */
package com.vivo.accessibility.lib.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class ScreenUtils {

    /**
     * Set true on the first needDealNavigationBar call even when reflection fails, so a failure is
     * never retried.
     */
    public static boolean navigationBarChecked;
    public static boolean hasNavigationBar;
    /**
     * Stays 0 when there is no bar or the dimension lookup fails.
     */
    public static int navigationBarHeight;

    public ScreenUtils() {
    }

    /**
     * 获取屏幕宽高比
     */
    public static float getHeighByWidth(Context context) {
        // For example, a 1080 by 2400 display gives about 2.22. A width of 0 would give Infinity,
        // or NaN if the height is also 0.
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        return (float) dm.heightPixels / (float) dm.widthPixels;
    }

    /**
     * Rounds to the nearest pixel: density 2.75 and 10 dp give 27.5, which rounds to 28.
     */
    public static int convertDpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return Math.round(scale * dp);
    }

    /**
     * A null activity, window or decor view makes this a no-op. The layout flags let content
     * extend under both hidden bars.
     */
    public static void hideNavigationBarWithImmersive(Activity activity) {
        if (activity == null) return;
        Window window = activity.getWindow();
        View decorView = window == null ? null : window.getDecorView();
        if (decorView != null) {
            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE |
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * Drops FULLSCREEN and HIDE_NAVIGATION so the bars return. The layout flags are kept, so
     * content stays laid out behind them without shifting.
     */
    public static void showNavigationBarWithImmersive(Activity activity) {
        if (activity == null) return;
        Window window = activity.getWindow();
        View decorView = window == null ? null : window.getDecorView();
        if (decorView != null) {
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    /**
     * Passing true also reports changes to descendant URIs. The same observer must later be passed
     * to unRegisterNaviContentObserver.
     */
    public static void registerNaviContentObserver(ContentResolver contentResolver, ContentObserver observer) {
        if (contentResolver == null || observer == null) return;
        contentResolver.registerContentObserver(Settings.Secure.getUriFor("navigation_gesture_on"),
                true, observer);
    }

    public static void unRegisterNaviContentObserver(ContentResolver contentResolver, ContentObserver observer) {
        if (contentResolver == null || observer == null) return;
        contentResolver.unregisterContentObserver(observer);
    }

    /**
     * A setting of 0, or an absent setting, counts as the bar shown; any other value, such as 1,
     * counts as hidden. Any failure returns false, which also makes getNavigationBarHeight return
     * 0.
     */
    public static boolean isNavigationBarShow(Context context) {
        try {
            return Settings.Secure.getInt(context.getContentResolver(), "navigation_gesture_on", 0) == 0;
        } catch (Exception e) {
            Logit.e("ScreenUtils", "error is ", e);
            return false;
        }
    }

    /**
     * 系统手势导航开启，14+项目，返回true;关闭手势导航，返回false
     */
    public static boolean isNotVirtualGesture(ContentResolver contentResolver) {
        // Same test as isNavigationBarShow, but a null resolver returns false and exceptions are
        // not caught.
        if (contentResolver == null) return false;
        return Settings.Secure.getInt(contentResolver, "navigation_gesture_on", 0) == 0;
    }

    /**
     * Clears every system UI flag, undoing both immersive variants above.
     */
    public static void showNavigationBarDefault(Activity activity) {
        if (activity == null) return;
        Window window = activity.getWindow();
        View decorView = window == null ? null : window.getDecorView();
        if (decorView != null) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * For example, with a bar reported, a height of 126 and the setting at 0, this gives 126; with
     * the setting at 1 it gives 0.
     */
    public static int getNavigationBarHeight(Context context) {
        if (needDealNavigationBar(context)) {
            if (isNavigationBarShow(context)) {
                return navigationBarHeight;
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * Reflectively asks the window manager service whether the device has a navigation bar. The
     * answer and the height are computed once and then served from static fields for the rest of
     * the process.
     */
    public static boolean needDealNavigationBar(Context context) {
        if (navigationBarChecked) return hasNavigationBar;
        // The checked flag is set before reflection runs, so any exception leaves hasNavigationBar
        // false for good.
        hasNavigationBar = false;
        navigationBarChecked = true;
        try {
            Class<?> windowManagerGloblClass = Class.forName("android.view.WindowManagerGlobal");
            Method windowManagerGloblMethod = windowManagerGloblClass.getDeclaredMethod("getWindowManagerService");
            windowManagerGloblMethod.setAccessible(true);
            Object windowManager = windowManagerGloblMethod.invoke(windowManagerGloblClass);
            if (windowManager != null) {
                Method hasNavBarMethod = windowManager.getClass().getDeclaredMethod("hasNavigationBar");
                hasNavBarMethod.setAccessible(true);
                hasNavigationBar = (boolean) hasNavBarMethod.invoke(windowManager);
            }
        } catch (Exception e) {
            Logit.e("ScreenUtils", "error is ", e);
        }
        if (hasNavigationBar) {
            try {
                Resources resources = context.getResources();
                // Reads the framework dimension navigation_bar_height. A failed lookup leaves
                // navigationBarHeight at its previous value, which is 0 at first.
                navigationBarHeight = resources.getDimensionPixelSize(resources.getIdentifier("navigation_bar_height",
                        "dimen", "android"));
            } catch (Exception e) {
            }
        }
        return hasNavigationBar;
    }
}
