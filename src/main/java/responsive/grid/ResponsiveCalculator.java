/*
 * Builds a ResponsiveState for an Activity or a Context. It classifies the window into a numeric
 * mode code, maps that mode to a screen category, resolves a device type code, and sets the window
 * width that drives the grid. Hidden framework APIs are reached by reflection throughout; each
 * failure is swallowed and a default is kept. The device type string and the reflective handles
 * are cached in static fields. createStateFromContext unwraps context wrappers to find an
 * Activity, and without one builds a coarser state from display rotation alone.
 */
package responsive.grid;

import android.app.Activity;
import android.app.WindowConfiguration;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Display;
import android.view.Surface;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import util.LogUtils;
import vivo.util.VLog;

/**
 * 响应式状态计算器
 */
public final class ResponsiveCalculator {

    private static final String TAG = "ResponsiveDebug/ResponsiveCalculate";

    /**
     * Once deviceTypeResolved is true, getDeviceType returns the cached deviceType without
     * repeating the reflective lookups.
     */
    public static boolean deviceTypeResolved;
    public static String deviceType = "phone";
    /**
     * Tries a device-type system property through the hidden SystemProperties.get first, then a
     * device-info class. Callers check for the values "tablet", "foldable" and "flip"; anything
     * else is handled as a phone.
     */
    public static String getDeviceType() {
        if (!deviceTypeResolved) {
            String result = "";
            try {
                Class<?> SystemProperties = Class.forName("android.os.SystemProperties");
                Method get = SystemProperties.getDeclaredMethod("get", String.class);
                result = (String) get.invoke(SystemProperties, "ro.vivo.device.type");
            } catch (Throwable e) {
                // ignore
            }
            // If the property lookup threw, result is still the empty string, so the second source
            // is tried.
            deviceType = result;
            if (TextUtils.isEmpty(deviceType)) {
                try {
                    Class clazz = Class.forName("android.util.FtDeviceInfo");
                    Method method = clazz.getDeclaredMethod("getDeviceType");
                    result = (String) method.invoke(clazz.newInstance());
                } catch (Throwable t) {
                    // ignore
                }
                // A null result from the second source still counts as empty for
                // TextUtils.isEmpty, so the "phone" default below applies.
                deviceType = result;
            }
            if (TextUtils.isEmpty(deviceType)) {
                deviceType = "phone";
            }
            // The flag is set even when falling back to the default, so a failed lookup is never
            // retried.
            deviceTypeResolved = true;
        }
        return deviceType;
    }

    /**
     * Reflective handles shared by isWindowInFreeFormByTaskInfo and createStateFromActivity.
     */
    public static Field windowConfigurationField;
    public static Method getWindowingModeMethod;

    /**
     * Above API 33, reads the hidden Configuration.windowConfiguration field and its windowing
     * mode. It returns true only for the value 106. Any reflection failure, or an older API level,
     * gives false.
     */
    private static boolean isWindowInFreeFormByTaskInfo(Context context){
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            Configuration config = context.getResources().getConfiguration();
            try {
                if (windowConfigurationField == null) {
                    windowConfigurationField = Configuration.class.getField("windowConfiguration");
                }
                windowConfigurationField.setAccessible(true);
                Object windowConfiguration = windowConfigurationField.get(config);
                if (getWindowingModeMethod == null) {
                    getWindowingModeMethod = windowConfiguration.getClass().getMethod("getWindowingMode");
                }
                int windowingMode = (int) getWindowingModeMethod.invoke(windowConfiguration);
                LogUtils.logWithTag("ResponsiveCalculate", "isWindowInFreeFormByTaskInfo, windowingMode: " + windowingMode);
                if (windowingMode == 106) {
                    return true;
                }
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * On API 30 and above, it looks up getWindowControllerCallback among the window superclass's
     * declared methods and invokes it. It then invokes a freeform query found on the callback's
     * class. Each loop keeps the last method whose name matches. A missing method, a null callback
     * or an exception gives false. Below API 30 it calls a freeform query on Activity directly,
     * and null or failure also gives false.
     */
    private static boolean isWindowModeFreeForm(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Window window = activity.getWindow();
            try {
                Class windowClass = window.getClass();
                Method callbackMethod = null;
                if (windowClass.getSuperclass() != null) {
                    for (Method method : windowClass.getSuperclass().getDeclaredMethods()) {
                        if (method != null && "getWindowControllerCallback".equals(method.getName())) {
                            callbackMethod = method;
                        }
                    }
                }
                if (callbackMethod == null) {
                    LogUtils.logError("<isWindowModeFreeForm> registerActivityObserver not implement in IActivityManager");
                    return false;
                }
                Object callback = callbackMethod.invoke(window);
                if (callback == null) {
                    return false;
                }
                Method freeformMethod = callbackMethod;
                for (Method method : callback.getClass().getDeclaredMethods()) {
                    if (method != null && "isInVivoFreeformMode".equals(method.getName())) {
                        freeformMethod = method;
                    }
                }
                return (Boolean) freeformMethod.invoke(callback);
            } catch (Exception e) {
                VLog.e(TAG, "<isWindowModeFreeForm> registerActivityObserver-e = ", e);
                return false;
            }
        }
        Object result;
        try {
            Method method = Class.forName("android.app.Activity").getMethod("isInVivoFreeformMode");
            if (method != null) {
                method.setAccessible(true);
                result = method.invoke(activity);
            } else {
                result = null;
            }
        } catch (Exception e) {
            e.getMessage();
            result = null;
        }
        if (result == null) {
            return false;
        }
        return (Boolean) result;
    }

    /**
     * Returns null for a null activity. The result's window mode is one of 1, 2, 4, 8, 16, 32, 64,
     * 128 or 256.
     */
    public static ResponsiveState createStateFromActivity(Activity activity) {

        if (activity != null) {
            Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay();
            // point1 receives the display size from Display.getSize and is used as the window
            // width when appWidth stays 0.
            Point point1 = new Point();
            display.getSize(point1);
            display.getRealSize(new Point());

            Configuration config = activity.getResources().getConfiguration();
            WindowConfiguration windowConfiguration = null;
            try {
                if (windowConfigurationField == null) {
                    windowConfigurationField = Configuration.class.getField("windowConfiguration");
                }
                windowConfigurationField.setAccessible(true);
                Object windowObj = windowConfigurationField.get(config);
                // Any object that is not a WindowConfiguration, or any reflection failure, leaves
                // windowConfiguration null.
                windowConfiguration = windowObj instanceof WindowConfiguration? (WindowConfiguration) windowObj : null;
            } catch (Exception e) {
                //ignore
            }

            // appWidth comes from the window bounds only for apps targeting below API 35.
            // Otherwise it stays 0 and the display width from point1 is used instead.
            int appWidth = 0;
            if (windowConfiguration != null) {
                ApplicationInfo applicationInfo = activity.getApplicationContext().getApplicationInfo();
                if (applicationInfo.targetSdkVersion < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    Rect rect = windowConfiguration.getBounds();
                    appWidth = rect.width();
                    rect.height();
                }
            }

            int rotation = display.getRotation();
            display.getRotation();

            // 256: freeform window, kept unless another mode is found below
            int currentWindowMode = 256;
            // Above API 34, the task windowing mode is checked first. If it reports freeform, the
            // mode stays 256 and the branches below are skipped.
            boolean isInFreeForm = Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE
                    && isWindowInFreeFormByTaskInfo(activity);

            if (!isInFreeForm) {
                if (!activity.isInMultiWindowMode()) {
                    // Outside multi-window, the mode is 1 in portrait and 16 otherwise.
                    currentWindowMode = activity.getResources()
                            .getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? 1 : 16;
                } else {
                    isInFreeForm = isWindowModeFreeForm(activity);
                    if (!isInFreeForm) {
                        Point realSize = new Point();
                        display.getRealSize(realSize);
                        Point displaySize = new Point();
                        display.getSize(displaySize);
                        int absHeight = realSize.y;
                        int absWidth = realSize.x;
                        int windowHeight = activity.getResources().getDisplayMetrics().heightPixels;
                        int windowWidth = activity.getResources().getDisplayMetrics().widthPixels;
                        String msg = "calculateResponsiveState mAbsHeight:" + absHeight + " ," +
                                "mAbsWidth:" + absWidth + " ," +
                                "windowHeight: " + windowHeight + " ," +
                                "windowWidth: " + windowWidth + " ," +
                                "displayHeight: " + displaySize.y + " ," +
                                "displayWidth: " + displaySize.x + " , " + "responsive_5.1.0.5";
                        VLog.i(TAG, msg);
                        // When the window is smaller than the real display in both dimensions, a
                        // system setting equal to 1 also marks the window as freeform. Read
                        // failures are ignored.
                        if (windowWidth < absWidth && windowHeight < absHeight) {
                            try {
                                ContentResolver contentResolver  = activity.getContentResolver();
                                int resolveIsInFreeForm = Settings.System.getInt(contentResolver,
                                        "smartmultiwindow_freeform", 0);
                                if (resolveIsInFreeForm == 1) {
                                    isInFreeForm = true;
                                }
                            } catch (Exception ex) {
                                // ignore
                            }
                        }
                        if (!isInFreeForm) {
                            // The window counts as spanning the full width when it is at least 95%
                            // of the real width; for example, 1026 of 1080 qualifies. The height
                            // share then picks the mode; otherwise the width share does.
                            boolean isWindowPortrait =
                                    (windowWidth == absWidth || windowWidth >= (absWidth * 0.95));
                            if (isWindowPortrait) {

                                // Example with a real height of 2400: a 1200 px window (50%) gives
                                // 4, 1600 px (66.7%) gives 2, and 2000 px (83%) falls through to 4
                                // because this branch is in multi-window. Exactly 40% gives 8, 55%
                                // gives 4, and 80% falls through.
                                float percentage = (float) windowHeight / (float) absHeight * 100;
                                if ((percentage > 20) && (percentage <= 40)) {
                                    currentWindowMode = 8;
                                } else if ((percentage > 40) && (percentage <= 55)) {
                                    currentWindowMode = 4;
                                } else if ((percentage > 55) && (percentage < 80)) {
                                    currentWindowMode = 2;
                                } else if (!activity.isInMultiWindowMode()) {
                                    currentWindowMode = 1;
                                } else {
                                    currentWindowMode = 4;
                                }

                            } else {
                                // Same percentage bands applied to width, giving 128, 64 and 32,
                                // with 64 as the multi-window fallback.
                                float percentage = (float) windowWidth / (float) absWidth * 100;
                                if ((percentage > 20) && (percentage <= 40)) {
                                    currentWindowMode = 128;
                                } else if ((percentage > 40) && (percentage <= 55)) {
                                    currentWindowMode = 64;
                                } else if ((percentage > 55) && (percentage < 80)) {
                                    currentWindowMode = 32;
                                } else if (!activity.isInMultiWindowMode()) {
                                    currentWindowMode = 1;
                                } else {
                                    currentWindowMode = 64;
                                }
                            }
                        }
                    }
                }
            }

            // Modes 1, 2, 4, 8 and 15 give screen category 1. All other modes, including 16, 32,
            // 64, 128 and 256, give 2.
            int screenType = 2;
            if (currentWindowMode == 1
                    || currentWindowMode == 2
                    || currentWindowMode == 4
                    || currentWindowMode == 8
                    || currentWindowMode == 15) {
                screenType = 1;
            }

            int deviceType = 1;

            String type = getDeviceType();

            // Device codes are distinct bits: phone or unknown is 1, tablet is 2, foldable is 4 or
            // 8, and flip is 16. ResponsiveState.matchDevice relies on this.
            switch (type) {
                case "tablet":
                    deviceType = 2;
                    break;
                case "foldable":
                    Configuration configuration = activity.getResources().getConfiguration();
                    if (configuration != null) {
                        // For a foldable outside the modes listed by isFreeformMode, the
                        // long-screen flag picks 4 (long) or 8 (not long), and an undefined flag
                        // leaves 1. Inside those modes, the aspect-ratio test isFoldedDisplay
                        // decides.
                        int screenLayoutFlags = Configuration.SCREENLAYOUT_LONG_MASK & configuration.screenLayout;
                        if (!isFreeformMode(currentWindowMode)) {
                            if (screenLayoutFlags == Configuration.SCREENLAYOUT_LONG_YES) {
                                deviceType = 4;
                            } else if (screenLayoutFlags == Configuration.SCREENLAYOUT_LONG_NO) {
                                deviceType = 8;
                            }
                        } else {
                            if (isFoldedDisplay(activity)) {
                                deviceType = 4;
                            } else {
                                deviceType = 8;
                            }
                        }
                    }
                    break;
                case "flip":
                    deviceType = 16;
                    break;
            }

            ResponsiveState state = new ResponsiveState();
            state.setDisplay(display);
            state.setRotation(rotation);
            state.setScreenCategory(screenType);
            state.setWindow(currentWindowMode);
            // setWindow must run before setWindowWidth, because setWindowWidth builds the grid and
            // checks the window mode for the 256 preset.
            state.setWindowWidth(appWidth == 0 ? point1.x : appWidth);
            state.setDevice(deviceType);
            return state;
        }

        return null;
    }

    /**
     * Returns null for a null context. It walks getBaseContext through ContextWrapper layers until
     * it reaches an Activity or a non-wrapper, and delegates to createStateFromActivity when an
     * Activity is found.
     */
    public static ResponsiveState createStateFromContext(Context context) {
        if (context != null) {

            Activity activity = null;
            Context tmp = context;
            while (tmp instanceof ContextWrapper) {
                if (tmp instanceof Activity) {
                    activity = (Activity) tmp;
                    break;
                }
                tmp = ((ContextWrapper) tmp).getBaseContext();
            }
            if (activity != null) {
                return createStateFromActivity(activity);
            }

            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay();
            Point point1 = new Point();
            display.getSize(point1);
            Point point2 = new Point();
            display.getRealSize(point2);

            int rotation = display.getRotation();
            // Without an Activity, only rotation decides: 0 or 180 degrees gives category 1, and
            // 90 or 270 gives 2.
            int screenType = rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180
                    ? 1 : 2;

            int deviceType = 1;

            String type = getDeviceType();
            switch (type) {
                case "tablet":
                    deviceType = 2;
                    break;
                case "foldable":
                    deviceType = isFoldedDisplay(context) ? 4 : 8;
                    break;
                case "flip":
                    deviceType = 16;
                    break;
            }

            ResponsiveState state = new ResponsiveState();
            state.setDisplay(display);
            state.setRotation(rotation);
            state.setScreenCategory(screenType);
            // The window mode is set to 0 before the width, so the grid is chosen by width bands
            // rather than by the 256 preset.
            state.setWindow(0);
            state.setDevice(deviceType);
            state.setWindowWidth(point1.x);
            return state;
        }
        return null;
    }

    /**
     * On API 30 and above, the display counts as folded when the long-to-short ratio of the
     * maximum window bounds exceeds 1.67. For example, 1080x2400 gives 2.22, which is folded, and
     * 1916x2160 gives 1.13, which is not. Errors and older API levels give false.
     */
    public static boolean isFoldedDisplay(Context context) {
        boolean isFolded = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                WindowManager windowManager = (WindowManager) context.getSystemService(
                        Context.WINDOW_SERVICE);
                float width;
                float height;
                Rect bounds = windowManager.getMaximumWindowMetrics().getBounds();
                height = bounds.height();
                width = bounds.width();
                float ratio = height > width ? (height / width) :
                        (width / height);
                if (ratio > 1.67f) {
                    isFolded = true;
                }
            } catch (Throwable throwable) {
                LogUtils.logError("isFolderByDisplay error : "
                        + throwable.getMessage());
            }
        }
        return isFolded;
    }

    /**
     * True for modes 2, 4, 8, 32, 64, 128 and 256; false for 0, 1, 15, 16 and any other value.
     */
    public static boolean isFreeformMode(int windowMode){
        return windowMode == 2
                || windowMode == 4
                || windowMode == 8
                || windowMode == 32
                || windowMode == 64
                || windowMode == 128
                || windowMode == 256;
    }
}
