/*
 * Reaches hidden activity-manager calls by reflection. One call finds the top activity of a
 * display. The others register or unregister a process observer on a manager object the caller
 * supplies. activityManagerClass is resolved once in the static block and shared by the two
 * observer methods.
 */
package com.vivo.accessibility.lib.util;

import android.app.IProcessObserver;
import android.content.ComponentName;

import java.lang.reflect.Method;

/**
 * @desc:进程监听类
 */
public class IActivityManagerCompat {
    private static final String TAG = "IActivityManagerCompat";
    public static Class<?> activityManagerClass;

    public static ComponentName getActivityByDisplay(int displayId) {
        ComponentName componentName = null;
        // On S and later the query goes to the cast manager proxy. Earlier releases call
        // getTopActivityForDisplay on the default manager. The method returns null when no manager
        // is found or any reflective step fails.
        if (BuildVersionUtils.isSorLater()) {
            componentName = VivoCastManagerProxy.getInstance().getForegroundAppForDisplay(displayId);
        } else {
            try {
                Class<?> clz = Class.forName("android.app.ActivityManagerNative");
                // getDefault is static, so invoke gets a null receiver.
                Object activityManager = clz.getMethod("getDefault").invoke(null);
                if (activityManager != null) {
                    Method getTask = activityManager.getClass().getMethod("getTopActivityForDisplay", new Class[]{int.class});
                    componentName = (ComponentName) getTask.invoke(activityManager, new Object[]{displayId});
                }
            } catch (Exception e) {
                Logit.e(TAG, "", e);
            }
        }
        return componentName;
    }


    static {
        try {
            activityManagerClass = Class.forName("android.app.IActivityManager");
        } catch (ClassNotFoundException e) {
            // With this null, the observer methods throw NullPointerException inside their try,
            // which is only logged.
            activityManagerClass = null;
        }
    }

    public static void registerProcessObserver(Object old, IProcessObserver iProcessObserver) {
        try {
            // old must be an IActivityManager instance. Any other object makes invoke throw
            // IllegalArgumentException, which is logged, and the observer is not registered.
            Method method = activityManagerClass.getMethod("registerProcessObserver", IProcessObserver.class);
            method.invoke(old, iProcessObserver);
        } catch (Exception e) {
            Logit.e(Logit.LOGTAG, TAG + "#registerProcessObserver", e);
        }
    }

    public static void unregisterProcessObserver(Object old, IProcessObserver iProcessObserver) {
        try {
            // Pass the same observer instance that was registered.
            Method method = activityManagerClass.getMethod("unregisterProcessObserver", IProcessObserver.class);
            method.invoke(old, iProcessObserver);
        } catch (Exception e) {
            Logit.e(Logit.LOGTAG, TAG + "#unregisterProcessObserver", e);
        }
    }

}
