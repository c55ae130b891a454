/*
 * Static helpers that query platform-specific build and device classes through reflection. The
 * isROMx_y checks all call isRom, which compares the reported ROM version against a threshold. The
 * two night-mode setters invoke a setNightMode(int) method on a Canvas or a View. isFold and isPad
 * compare the device-type string. The caught reflection failures are printed rather than passed to
 * the caller.
 */
package com.vivo.vivotitleview;

import android.graphics.Canvas;
import android.view.View;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class FtBuildUtil {

    /**
     * 判断是否是rom 3.0及以上版本
     */
    public static boolean isROM3_0() {
        return isRom(3.0f);
    }

    /**
     * 判断是否是rom 4.5及以上版本
     */
    public static boolean isROM4_5() {
        return isRom(4.5f);
    }
    
    /**
     * 判断是否是rom 11.0及以上版本
     */
    public static boolean isROM11_0() {
        return isRom(11.0f);
    }

    /**
     * 判断是否是rom 12.0及以上版本
     */
    public static boolean isROM12_0() {
        return isRom(12.0f);
    }

    /**
     * 判断是否是rom 13.0及以上版本
     */
    public static boolean isROM13_0() {
        return isRom(13.0f);
    }
    /**
     * 通过反射调用android.graphics.BaseCanvas的setNightMode接口
     */
    public static void setCanvasNightMode(Canvas canvas, int nightMode){
        try {
            // The method is looked up on android.graphics.BaseCanvas and invoked on the given
            // Canvas; setAccessible lets the call through even if the method is not public.
            Method method = Class.forName("android.graphics.BaseCanvas").
                    getDeclaredMethod("setNightMode", new Class[]{int.class});
            method.setAccessible(true);
            method.invoke(canvas, nightMode);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 通过反射调用View的setNightMode接口
     */
    public static void setNightMode(View view, int nightMode) {
        try {
            // The lookup runs on every call and is not cached; any failure is printed and the view
            // is left unchanged.
            Method method = Class.forName("android.view.View").getDeclaredMethod("setNightMode", new Class[]{int.class});
            method.setAccessible(true);
            method.invoke(view, nightMode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when the reported version is at least romVer. If the class or method is missing
     * or the call fails, the version is taken as 11.0, so on such a device isRom(4.5f) and
     * isRom(11.0f) give true and isRom(12.0f) gives false.
     */
    public static boolean isRom(float romVer) {
        float mVivoRomVersion;
        try {
            Class<?> mVivoBuild = Class.forName("android.os.FtBuild");
            Method mGetRom = mVivoBuild.getMethod("getRomVersion");
            // The reflected result is cast through Float, so getRomVersion is expected to return a
            // float.
            mVivoRomVersion = (float) mGetRom.invoke(null);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            mVivoRomVersion = 11.0f;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            mVivoRomVersion = 11.0f;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            mVivoRomVersion = 11.0f;
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            mVivoRomVersion = 11.0f;
        }
        return mVivoRomVersion >= romVer;
    }

    /**
     * 判断是否是折叠屏设备
     */
    public static boolean isFold() {
        boolean isFold = false;
        try {
            Class<?> mVivoBuild = Class.forName("android.util.FtDeviceInfo");
            Method mDeviceType = mVivoBuild.getMethod("getDeviceType");
            mDeviceType.setAccessible(true);
            // The comparison is exact and case-sensitive, and any failure leaves false.
            isFold = "foldable".equals((String) mDeviceType.invoke(null));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isFold;
    }

    /**
     * 判断是否是平板
     */
    public static boolean isPad() {
        boolean isPad = false;
        try {
            Class<?> mVivoBuild = Class.forName("android.util.FtDeviceInfo");
            Method mDeviceType = mVivoBuild.getMethod("getDeviceType");
            mDeviceType.setAccessible(true);
            // Uses the same lookup as isFold; only "tablet" gives true, so at most one of isFold
            // and isPad can be true.
            isPad = "tablet".equals((String) mDeviceType.invoke(null));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isPad;
    }

}
