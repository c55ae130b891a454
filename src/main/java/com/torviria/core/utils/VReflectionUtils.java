package com.torviria.core.utils;

import android.graphics.Canvas;
import android.view.View;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * Reflective calls on members some systems add to framework classes (night mode of views and
 * canvases, spring effects ...). A member the system lacks makes the call a no-op.
 */
public class VReflectionUtils {
    private static final String TAG = "VReflectionUtils";

    /** Calls the method name(paramTypes) on target; null when it is missing or throws. */
    public static Object invokeMethod(Object target, String name, Class<?>[] paramTypes, Object[] args) {
        // A null target, a missing method and a method returning null all give null.
        if (target == null) {
            return null;
        }
        try {
            // getMethod finds only public methods, inherited ones included. paramTypes must match
            // exactly, for example int.class and not Integer.class.
            Method method = target.getClass().getMethod(name, paramTypes);
            return method.invoke(target, args);
        } catch (Throwable e) {
            // The check skips building the message while debug logging is off.
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, "invokeMethod " + name + ": " + e);
            }
            return null;
        }
    }

    /** A new instance of the named class; null when it is missing. */
    public static Object newInstance(String className, Class<?>[] paramTypes, Object[] args) {
        try {
            // getConstructor sees only public constructors.
            Constructor<?> constructor = Class.forName(className).getConstructor(paramTypes);
            return constructor.newInstance(args);
        } catch (Throwable e) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, "newInstance " + className + ": " + e);
            }
            return null;
        }
    }

    /** View.setNightMode(int) of systems that darken views by themselves (0 turns it off). */
    public static void setNightMode(View view, int mode) {
        // mode is boxed into args, and reflection unboxes it to match int.class.
        invokeMethod(view, "setNightMode", new Class[]{int.class}, new Object[]{mode});
    }

    /** Canvas.setNightMode(int), as {@link #setNightMode(View, int)}. */
    public static void setCanvasNightMode(Canvas canvas, int mode) {
        invokeMethod(canvas, "setNightMode", new Class[]{int.class}, new Object[]{mode});
    }

    /** Whether this is an overseas build: ro.vivo.product.overseas = "yes". */
    public static boolean isOverSeas() {
        // Any value but "yes", including a missing property, counts as not overseas.
        return "yes".equals(VSystemPropertiesUtils.get("ro.vivo.product.overseas", "no"));
    }

    /** Calls the static method name(paramTypes) of the named class; a failure is only logged. */
    public static void invokeStaticMethod(String className, String name, Class<?>[] paramTypes, Object... args) {
        try {
            // getDeclaredMethod sees methods of any access declared on that class itself, not
            // inherited ones. setAccessible opens the private ones.
            Method method = Class.forName(className).getDeclaredMethod(name, paramTypes);
            method.setAccessible(true);
            method.invoke(null, args);
        } catch (Throwable e) {
            // Not guarded here, but d writes only while debug is on.
            VLogUtils.d(TAG, "invokeStaticMethod " + name + ": " + e);
        }
    }
}
