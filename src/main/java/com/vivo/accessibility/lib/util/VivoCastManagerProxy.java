/*
 * Gives a process-wide proxy to a cast-manager class loaded by name, used to ask which component
 * is in the foreground on a given display. The singleton is built lazily through the holder class.
 * Its constructor loads the class and instantiates it with the application context, logging
 * failures and leaving castManager null. getForegroundAppForDisplay looks up and caches
 * getForegroundApp(int) on first use and returns null whenever a step fails.
 */
package com.vivo.accessibility.lib.util;

import android.content.ComponentName;

import com.vivo.accessibility.BaseApplication;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class VivoCastManagerProxy {
    public Class<Object> castManagerClass;
    public Object castManager = null;
    public Method getForegroundAppMethod;
    public String TAG = "VivoCastManagerProxy";

    public VivoCastManagerProxy() {
        if (0 == 0) {
            try {
                castManagerClass = (Class<Object>) Class.forName("vivo.app.vivocast.VivoCastManager");
                // Uses the first public constructor, with the application context as its single
                // argument.
                Object newInstance = castManagerClass.getConstructors()[0].newInstance(BaseApplication.getAppContext());
                castManager = newInstance;
            } catch (ClassNotFoundException | IllegalAccessException | InstantiationException | InvocationTargetException e) {
                Logit.w(TAG, "Exception is ", e);
            }
        }
    }

    /**
     * INSTANCE is created when getInstance first touches this holder, and class initialisation
     * makes that creation happen once.
     */
    public static class VivoCastManagerProxyHolder {
        public static final VivoCastManagerProxy INSTANCE = new VivoCastManagerProxy();
    }

    public static VivoCastManagerProxy getInstance() {
        return VivoCastManagerProxyHolder.INSTANCE;
    }

    public ComponentName getForegroundAppForDisplay(int displayId) {
        ComponentName componentName = null;
        if (castManagerClass != null) {
            // A failed lookup leaves the field null, so the lookup is tried again on the next
            // call.
            if (getForegroundAppMethod == null) {
                try {
                    getForegroundAppMethod = castManagerClass.getMethod("getForegroundApp", Integer.TYPE);
                } catch (Exception e) {
                    Logit.w(TAG, "Exception is ", e);
                }
            }
            Method method = getForegroundAppMethod;
            if (method != null) {
                try {
                    componentName = (ComponentName) method.invoke(castManager, displayId);
                } catch (Exception e) {
                    Logit.w(TAG, "Exception is ", e);
                }
            }
        }
        Logit.d(TAG, componentName + "");
        return componentName;
    }
}
