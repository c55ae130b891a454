/*
 * Decides whether an activity is shown split or embedded, using cached settings and reflective
 * calls. isMultiWindow trusts the dock-side setting only when the app may write system settings
 * and the activity reports multi-window mode; otherwise it defers to isBreakMode. isBreakMode
 * returns false on foldable non-pad devices. On API 33 and up it asks the androidx window
 * extensions SplitController, and below that it asks a platform splitter class reached through
 * getPerfInstance.
 */
package app.util;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;

import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.R;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

import device.DeviceUtils;

/**
 * 适配分屏屏相关的逻辑
 */
public class ActivitySplitUtils {
    private static final String TAG = "ActivitySplitUtils";
    /**
     * 0:未判断
     * 1:无修改系统设置权限
     * 2:有修改系统设置权限
     */
    public static int multiWindowState = 0;
    public static WeakReference<Activity> cachedActivity;
    /**
     * Cached after the first lookup and reused for every later call, whatever class is passed.
     */
    public static Method getOrCreateInstanceMethod;

    /**
     * 通过 getOrCreateInstance 获取实例
     */
    public static Object getPerfInstance(Class<?> activitySplitterImplClass, Activity activity) {
        try {
            if(null == getOrCreateInstanceMethod) {
                // Looks up a factory that takes an activity and a boolean; invoke is given a null
                // receiver, so the method must be static.
                getOrCreateInstanceMethod = activitySplitterImplClass.getMethod("getOrCreateInstance", Activity.class, boolean.class);
            }
            Object object = getOrCreateInstanceMethod.invoke(null, activity, true);
            LogUtil2.logDebug(ActivitySplitUtils.TAG, "mPerf:" + object);
            return object;
        } catch (Exception e) {
            LogUtil2.logErrorWithThrowable(ActivitySplitUtils.TAG, "addFlags error", e);
        }
        // Null is returned on any reflection failure; the caller's invoke then throws, and the
        // caller falls back to false.
        return null;
    }

    /***
     * 判断 activity 是否处于分屏或嵌入模式
     */
    public static boolean isBreakMode(Activity activity) {
        boolean breakMode = false;
        if(DeviceUtils.isFoldable()) {
            // notPad is negative until it is first read; after that, 1 means product_pad is false
            // and 0 means it is true, so the resource is read only once.
            if(DeviceUtils.notPad<0) {
                DeviceUtils.notPad = !BaseApplication.appContext.getResources().getBoolean(R.bool.product_pad) ? 1 : 0;
            }
            if (DeviceUtils.notPad != 0) {
                LogUtil2.logDebug(TAG, "ProductUtils.getFoldableState() && !ProductUtils.isPad()");
                return false;
            }
        }

        int sdkInt = Build.VERSION.SDK_INT;
        LogUtil2.logDebug(TAG, String.valueOf(sdkInt));
        if (sdkInt>=Build.VERSION_CODES.TIRAMISU) {
            try {
                if(sdkInt>=Build.VERSION_CODES.TIRAMISU) {
                    Class<?> splitControllerClass = Class.forName("androidx.window.extensions.embedding.SplitController");
                    Method getSplitControllerInstance = splitControllerClass.getDeclaredMethod("getInstance");
                    Object splitController = getSplitControllerInstance.invoke(null);
                    Method isActivityEmbeddedMethod = splitControllerClass.getDeclaredMethod("isActivityEmbedded", Activity.class);
                    // Any failure, such as the extensions class being absent, leaves breakMode
                    // false.
                    breakMode = (boolean) isActivityEmbeddedMethod.invoke(splitController, (Activity) activity);
                }
            } catch (Exception e) {
                LogUtil2.logErrorWithThrowable(ActivitySplitUtils.TAG, "isActivityEmbedded ", e);
            }
            LogUtil2.logInfo(TAG, "isActivityEmbedded " + breakMode);
            return breakMode;
        }
        try {
            Class<?> splitControllerClass = Class.forName("android.app.VivoActivitySplitterImpl");
            Method isBreakModeMethod = splitControllerClass.getMethod("isBreakMode");
            Object splitter = getPerfInstance(splitControllerClass, (Activity) activity);
            Object result = isBreakModeMethod.invoke(splitter);
            // A result that is not a Boolean falls through to the false default.
            if (result instanceof Boolean) {
                LogUtil2.logDebug(ActivitySplitUtils.TAG, "isBreakMode: " + result);
                return (boolean) result;
            }
        } catch (Exception e) {
            LogUtil2.logErrorWithThrowable(ActivitySplitUtils.TAG, "addFlags error", e);
        }
        return breakMode;
    }

    /**
     * 通过系统设置 in_multi_window 判断是否分屏
     *
     * @return true-是分屏 false-非分屏
     */
    public static boolean isMultiWindowForR() {
        int state = 0;
        try {
            // getInt without a default throws when the setting is missing, which leaves state at
            // 0; only the value 1 counts as split.
            state = Settings.System.getInt(BaseApplication.appContext.getContentResolver(), "in_multi_window");
        } catch (Settings.SettingNotFoundException e) {
            LogUtil2.logErrorWithThrowable(ActivitySplitUtils.TAG, "isMultiWindowForR: ", e);
        }
        LogUtil2.logInfo(TAG, "isMultiWindowForR: " + state);
        return state == 1;
    }
    /**
     * 判断当前 activity 是不是在分屏模式下
     */
    public static boolean isMultiWindow(Activity activity) {
        if (0 == multiWindowState) {
            // Worked out once: 2 if the app may write system settings, 1 if not, and never read
            // again afterwards.
            multiWindowState = Settings.System.canWrite(activity) ? 2 : 1;
        }

        if (2 != multiWindowState || !activity.isInMultiWindowMode()) {
            return isBreakMode(activity);
        }

        // -1 is returned when the setting is absent and sends the call to isBreakMode; for
        // example, mode 3 gives true and mode 2 gives false.
        int mode = Settings.Global.getInt(activity.getContentResolver(), "multiwindow_dock_side", -1);
        if (mode == -1) {
            return isBreakMode(activity);
        }

        LogUtil2.logInfo(TAG, "isMultiWindow mode = " + mode);
        return mode == 1 || mode == 3;
    }
}
