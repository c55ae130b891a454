/*
 * Reads device form details. Whether the device is a pad comes from a boolean resource cached on
 * first use. Whether the device reports itself as foldable comes from the
 * android.util.FtDeviceInfo class, reached by reflection.
 */
package com.vivo.accessibility.lib.util;

import android.content.res.Configuration;
import android.text.TextUtils;

import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 设备信息工具类
 */
public class ProductUtils {
    public static final String TAG = "ProductUtils";
    /**
     * -1 means not yet read, 0 means pad and 1 means not pad.
     */
    public static int padState = -1;

    public static boolean isPad() {
        if (padState < 0) {
            // The mapping is inverted: product_pad true stores 0, so isPad returns true, and false
            // stores 1. There is no locking, but concurrent first calls compute the same value.
            padState = !BaseApplication.getAppContext().getResources().getBoolean(R.bool.product_pad) ? 1 : 0;
        }
        return padState == 0;
    }

    public static String getDeviceType() {
        String deviceType = null;
        try {
            Class<?> clazz = Class.forName("android.util.FtDeviceInfo");
            Method methodGetDeviceType =
                    clazz.getDeclaredMethod("getDeviceType");
            methodGetDeviceType.setAccessible(true);
            // Any reflection failure is logged and leaves the result null. The value is looked up
            // again on every call and is not cached.
            deviceType = (String) methodGetDeviceType.invoke(clazz.newInstance());
        } catch (ClassNotFoundException e) {
            Logit.i(TAG, "error is :" + e);
        } catch (NoSuchMethodException e) {
            Logit.i(TAG, "error is :" + e);
        } catch (IllegalAccessException e) {
            Logit.i(TAG, "error is :" + e);
        } catch (InvocationTargetException e) {
            Logit.i(TAG, "error is :" + e);
        } catch (InstantiationException e) {
            Logit.i(TAG, "error is :" + e);
        }
        return deviceType;
    }

    public static boolean getFoldableState() {
        if (isFoldableDevice()) {
            // On a foldable device this is true only when the screen layout carries the long flag.
            // On any other device it is always true.
            return (BaseApplication.getAppContext().getResources().getConfiguration().screenLayout
                    & Configuration.SCREENLAYOUT_LONG_MASK) == Configuration.SCREENLAYOUT_LONG_YES;
        } else {
            return true;
        }
    }

    public static boolean isFoldableDevice() {
        // A null device type compares unequal, so a failed lookup means the device is not
        // foldable.
        return TextUtils.equals(getDeviceType(), "foldable");
    }
}
