/*
 * Converts dp values to pixels using the default display's initial density, which is read once
 * through reflection on the window manager service and kept in static fields. When that read
 * fails, or gives a value below the 160 dpi baseline, it falls back to the current density from
 * the system resources. The reflective handles are cached in the same fields.
 */
package responsive.grid;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;

import java.lang.reflect.Method;

import util.LogUtils;

/**
 * DpToPx帮助类
 *
 */
public final class DensityUtils {

    private static final String TAG = "GridSystemFactory";

    public static volatile DensityUtils instance;

    /**
     * Reflective handles that are reused across calls. Each one is filled on its first successful
     * lookup, so the class and method searches are not repeated.
     */
    public static Method getWindowManagerServiceMethod;
    public static Class windowManagerGlobalClass;
    public static Method getDisplayDensityMethod;
    /**
     * Initial density in dpi of the default display. The value -1 means it has not been read yet
     * or the last read failed, so the next call tries again.
     */
    public static int defaultDisplayDensity = -1;

    public static int dpToPx(float dpVal) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        // Calls WindowManagerGlobal.getWindowManagerService() and then
        // getInitialDisplayDensity(Display.DEFAULT_DISPLAY) on the returned service object.
        if (defaultDisplayDensity == -1) {
            int result = -1;
            try {
                if (windowManagerGlobalClass == null) {
                    windowManagerGlobalClass = Class.forName("android.view.WindowManagerGlobal");
                }

                if (getWindowManagerServiceMethod == null) {
                    getWindowManagerServiceMethod = windowManagerGlobalClass
                            .getMethod("getWindowManagerService");
                }
                getWindowManagerServiceMethod.setAccessible(true);
                Object windowManagerService = getWindowManagerServiceMethod
                        .invoke(windowManagerGlobalClass);

                if (getDisplayDensityMethod == null) {
                    getDisplayDensityMethod = windowManagerService.getClass()
                            .getMethod("getInitialDisplayDensity", int.class);
                }
                getDisplayDensityMethod.setAccessible(true);
                result = (Integer) getDisplayDensityMethod.invoke(windowManagerService,
                        Display.DEFAULT_DISPLAY);
                LogUtils.logWithTag(TAG, "getDefaultDisplayDensity sucess , value : "
                        + result + ", density : " + Resources
                        .getSystem().getDisplayMetrics().density);
            } catch (Throwable e) {
                // Any failure in the chain leaves result at -1, which is stored below and causes a
                // retry on the next call.
                LogUtils.logWithTag(TAG, "getDefaultDisplayDensity error , " + e.getMessage());
            }
            defaultDisplayDensity = result;
        }
        // Example: an initial density of 480 gives a scale of 480 / 160 = 3.0, so dpToPx(8)
        // returns 24.
        if (defaultDisplayDensity != -1 && defaultDisplayDensity >= DisplayMetrics.DENSITY_DEFAULT) {
            scale = defaultDisplayDensity / (float) DisplayMetrics.DENSITY_DEFAULT;

        }
        // Math.round rounds halves up, so 10.5 px becomes 11.
        return Math.round((dpVal * scale));
    }
}
