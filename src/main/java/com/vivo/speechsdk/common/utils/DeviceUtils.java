/*
 * Reports device facts: whether the brand matches, product and model names, SDK level, a system
 * version string and the app's version name. Most values come from system properties read by
 * reflection on android.os.SystemProperties. Each getter tries its keys in a fixed order and
 * returns the first non-empty value. If every key is empty, the getter returns "unknown", so these
 * getters never return null or "".
 */
package com.vivo.speechsdk.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.lang.reflect.Method;

public class DeviceUtils {
    private static final String TAG = "DeviceUtils";

    /**
     * Throws so that even a reflective call cannot create an instance of this static-only class.
     */
    private DeviceUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Case-sensitive substring test on the brand, so "vivo-x" matches but "Vivo" does not.
     */
    public static boolean isVivo() {
        return Build.BRAND.contains("vivo") || Build.BRAND.contains("bbk");
    }

    /**
     * Later keys are read only when every earlier one is empty. For example, if the first key has
     * no value and ro.product.device is set, the device name is returned.
     */
    public static String getProduct() {
        String product = getSystemProperties("ro.product.model.bbk");
        if (product != null && !"".equals(product)) {
            return product;
        }

        product = getSystemProperties("ro.product.device");
        if (product != null && !"".equals(product)) {
            return product;
        }

        product = getSystemProperties("ro.product.name");
        if (product != null && !"".equals(product)) {
            return product;
        }

        product = getSystemProperties("ro.vivo.product.model");
        if (product != null && !"".equals(product)) {
            return product;
        }

        return "unknown";
    }

    /**
     * Single-key lookup with "unknown" as the fallback.
     */
    public static String getModel() {
        String model = getSystemProperties("ro.product.model");
        if (model != null && !"".equals(model)) {
            return model;
        }
        return "unknown";
    }

    public static int getAndroidVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Six keys are tried in this order. If the first three are empty and ro.build.software.version
     * is set, that value wins even when later keys also have values.
     */
    public static String getSystemVersion() {
        String version = getSystemProperties("ro.build.version.bbk");
        if (version != null && !"".equals(version)) {
            return version;
        }

        version = getSystemProperties("ro.vivo.product.version");
        if (version != null && !"".equals(version)) {
            return version;
        }

        version = getSystemProperties("ro.build.netaccess.version");
        if (version != null && !"".equals(version)) {
            return version;
        }

        version = getSystemProperties("ro.build.software.version");
        if (version != null && !"".equals(version)) {
            return version;
        }

        version = getSystemProperties("ro.miui.ui.version.name");
        if (version != null && !"".equals(version)) {
            return version;
        }

        version = getSystemProperties("ro.build.display.id");
        if (version != null && !"".equals(version)) {
            return version;
        }

        return "unknown";
    }

    /**
     * Returns null when the package manager lookup throws; the exception is logged and not
     * rethrown.
     */
    private static PackageInfo getPackageInfo(Context context) {
        PackageInfo packageInfo = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0x4000);
        } catch (Exception e) {
            LogUtil.e(TAG, "getPackageInfo", e);
        }
        return packageInfo;
    }

    /**
     * Calls the two-argument get with "" as the default, so a missing property also yields "". The
     * receiver passed to invoke is ignored because get is static. Exceptions are logged, and any
     * other Throwable is swallowed; both give "".
     */
    public static String getSystemProperties(String key) {
        String res = "";
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method getMethod = systemProperties.getMethod("get", new Class[]{String.class, String.class});
            res = (String)getMethod.invoke(systemProperties, new Object[]{key, ""});
        } catch (Exception e) {
            LogUtil.e(TAG, "Utils", e);
            res = "";
        } catch (Throwable t) {
            // errors are ignored and the empty value is returned
            res = "";
        }
        return res;
    }

    public static String getVersionName(Context context) {
        // Reads versionName from the package info of this app's own package name.
        return getPackageInfo(context).versionName;
    }
}
