/*
 * Computes screen sizes in pixels: a dp conversion, and a navigation-bar height cached in static
 * fields after the first query. getNavigationBarHeight asks the window manager service by
 * reflection whether a bar exists. It then reads the platform navigation_bar_height dimen and
 * returns the height only when isGestureNavigationOn also returns true.
 */
package app.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.provider.Settings;

import java.lang.reflect.Method;

public final class ScreenMetricsUtil {
  public static int navBarHeight;
  public static boolean hasNavBar;
  public static boolean navBarChecked;

  // dp → px
  public static int dpToPx(Context context, float dp) {
    // Rounds to the nearest pixel: 16 dp at density 2.75 gives 44 px.
    return Math.round(dp * context.getResources().getDisplayMetrics().density);
  }

  public static int getNavigationBarHeight(Context context) {
    // 第一次调用后缓存结果，避免重复反射与资源查询
    boolean navigationBar = false;
    if (navBarChecked) {
      navigationBar = hasNavBar;
    } else {
      // This flag is set before the attempt, so a failed lookup is cached as no bar and never
      // retried. Later calls also ignore their context when working out the height.
      navBarChecked = true;
      try {
        Class wmGlobalClass = Class.forName("android.view.WindowManagerGlobal");
        Method getWindowManagerService = wmGlobalClass.getDeclaredMethod("getWindowManagerService");
        getWindowManagerService.setAccessible(true);
        Object windowManagerService = getWindowManagerService.invoke(wmGlobalClass);
        if (windowManagerService != null) {
          Class wmsClass = windowManagerService.getClass();
          Method hasNavigationBar = wmsClass.getDeclaredMethod("hasNavigationBar");
          hasNavigationBar.setAccessible(true);
          navigationBar = (boolean) hasNavigationBar.invoke(windowManagerService);
        }
      } catch (Exception e) {
        LogUtil2.logErrorWithThrowable("ScreenUtils", "error is ", e);
      }

      hasNavBar = navigationBar;
      if (navigationBar) {
        try {
          Resources res = context.getResources();
          int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
          // If the dimen is missing, getIdentifier returns 0 and the lookup throws, so
          // navBarHeight stays 0.
          navBarHeight = res.getDimensionPixelSize(resourceId);
        } catch (Exception ignored) {
        }
      }
      navigationBar = hasNavBar;
    }
    if (navigationBar && isGestureNavigationOn(context)) {
      return navBarHeight;
    }
    return 0;
  }

  // 返回 true 表示 navigation_gesture_on 为 0（未开启手势导航）
  public static boolean isGestureNavigationOn(Context context) {
    if (context == null) return false;
    try {
      ContentResolver cr = context.getContentResolver();
      // An absent setting counts as 0, so the method returns true.
      int confirmedScreenLockMode = Settings.Secure.getInt(cr, "navigation_gesture_on", 0);
      return confirmedScreenLockMode == 0;
    } catch (Exception e) {
      LogUtil2.logErrorWithThrowable("ScreenUtils", "error is ", e);
    }
    return false;
  }
}
