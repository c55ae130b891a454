/*
 * Static helpers whose results are mostly computed on first call and kept in static fields: device
 * solution flags, a persisted UUID, the VAID, package version info, SDK and release strings, and a
 * Q-or-later check. Other helpers copy a parameter map, register observers on the application
 * ContentResolver, apply the framework close animation, and read AudioAttributes flag values by
 * reflection. The flag readers start from fallbacks that depend on the OS level.
 */
package com.vivo.accessibility.lib.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.vivo.accessibility.BaseApplication;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class AppUtils {

    /**
     * Static caches. Each is filled by its getter on first need and read back afterwards; the
     * Cached flags mark sdkVer, releaseVer and androidQ as computed.
     */
    public static String uuid = null;
    public static String vaid = null;
    public static String solution = null;
    public static boolean mtk = false;
    public static boolean samsung = false;
    public static int versionCode = -1;
    public static String versionName = null;
    public static String sdkVer;
    public static String releaseVer;
    public static boolean sdkVerCached = false;
    public static boolean releaseVerCached = false;
    public static boolean androidQ;
    public static boolean androidQCached;

    /**
     * 深拷贝HashMap对象
     */
    public static Map<String, String> getCloneCommonParams(Map<String, String> params) {
        // Copies entries into a new HashMap, so adding or removing keys in the result leaves
        // params untouched; the String keys and values are shared, and params must not be null.
        Map<String, String> result = new HashMap<>();
        Set<Map.Entry<String, String>> set = params.entrySet();
        for (Map.Entry<String, String> entry : set) {
            result.put(entry.getKey(), entry.getValue());
        }
        return result;
    }

    public static boolean isMtk() {
        initProductSolution();
        return mtk;
    }


    public static boolean isSamSung() {
        initProductSolution();
        return samsung;
    }

    public static void initProductSolution() {
        // solution doubles as the computed marker, so the property is read again only while it is
        // null. mtk and samsung are exact, case-sensitive matches, e.g. "mtk" sets neither.
        if (solution == null) {
            solution = ReflectionUtils.getSystemProperties("ro.vivo.product.solution", "");
            mtk = "MTK".equals(solution);
            samsung = "SAMSUNG".equals(solution);
        }
    }

    public static String getUUID() {
        if (uuid == null) {
            // The sentinel default separates a missing preference from a stored id. On first use a
            // random UUID is generated and saved with putApply, so later processes load the same
            // value.
            String key = (String) SPUtils.get(CommConstans.SP_UUID, CommConstans.SP_UUID_UNKNOWN);
            if (!key.equals(CommConstans.SP_UUID_UNKNOWN)) {
                uuid = key;
            } else {
                uuid = UUID.randomUUID().toString();
                SPUtils.putApply(CommConstans.SP_UUID, uuid);
            }
        }
        return uuid;
    }

    public static String getVaid() {
        if (vaid == null) {
            vaid = IdentifierUtil.getVaid();
        }
        return vaid;
    }

    public static int getVersionCode(Context context) {
        // -1 means not yet loaded; if the package lookup throws, the value stays -1 and the next
        // call retries. Both version fields are filled from the same PackageInfo.
        if (versionCode == -1) {
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                versionCode = info.versionCode;
                versionName = info.versionName;
            } catch (Exception ignored) {
            }
        }
        return versionCode;
    }

    public static String getVersionName(Context context) {
        // Uses emptiness rather than null as the trigger, so an empty versionName leads to a fresh
        // lookup on each call.
        if (TextUtils.isEmpty(versionName)) {
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                versionName = info.versionName;
                versionCode = info.versionCode;
            } catch (Exception ignored) {
            }
        }
        return versionName;
    }

    /**
     * 获取系统SDK版本
     */
    public static String getmSdkVer() {
        if (sdkVerCached) {
            return sdkVer;
        }
        sdkVer = Integer.toString(Build.VERSION.SDK_INT);
        sdkVerCached = true;
        return sdkVer;
    }

    /**
     * 获取系统Release版本;Q为10
     */
    public static String getReleaseVer() {
        if (releaseVerCached) {
            return releaseVer;
        }
        releaseVer = Build.VERSION.RELEASE;
        releaseVerCached = true;
        return releaseVer;
    }

    public static boolean isAndroidQ() {
        if (androidQCached) {
            return androidQ;
        }
        // androidQ starts false and is only ever set to true, so one check is enough before
        // caching. SDK 29 and every later level count as Q.
        if (BuildVersionUtils.isQorLater()) {
            androidQ = true;
        }
        androidQCached = true;
        return androidQ;
    }

    public static void registerContentObserver(@NonNull Uri uri, @NonNull ContentObserver observer) {
        ContentResolver resolver = BaseApplication.getAppContext().getContentResolver();
        resolver.registerContentObserver(uri, true, observer);
    }

    public static void unregisterContentObserver(@NonNull ContentObserver observer) {
        ContentResolver resolver = BaseApplication.getAppContext().getContentResolver();
        resolver.unregisterContentObserver(observer);
    }

    /**
     * 使用系统的关闭Activity动画作为过渡动画
     */
    public static void setActivityCloseOverridePendingTransition(Activity activity) {
        try {
            // Resolves the framework close animation ids by name in the android package. If a name
            // is not found, getIdentifier returns 0, which overridePendingTransition treats as no
            // animation.
            int enterId = activity.getResources().getIdentifier("activity_close_enter", "anim", "android");
            int exitId = activity.getResources().getIdentifier("activity_close_exit", "anim", "android");
            activity.overridePendingTransition(enterId, exitId);
        } catch (Exception e) {
            Logit.e("AppUtils", "error is ", e);
        }
    }

    public static int getAudioAttributesFlagIncallMusic() {
        // The starting value is a fallback chosen by OS level (8192 before R, 16384 from R). It is
        // kept if the reflective read below fails.
        int flagInCallMusic = 8192;
        if (BuildVersionUtils.isRorLater()) {
            flagInCallMusic = 16384;
        }
        try {
            Class<?> clazz = Class.forName("android.media.AudioAttributes");
            Object targetObject = null;
            // An instance is built only to pass to field.get; for a static field the argument is
            // ignored.
            Constructor<?> clazzConstruction = clazz.getDeclaredConstructor();
            if (clazzConstruction != null) {
                clazzConstruction.setAccessible(true);
                targetObject = clazzConstruction.newInstance();
            }
            // getDeclaredField throws rather than returning null, so a missing field ends in the
            // catch block with the fallback intact.
            Field field = clazz.getDeclaredField("FLAG_INCALL_MUSIC");
            if (field != null) {
                field.setAccessible(true);
                flagInCallMusic = (int) field.get(targetObject);
                Logit.d("AppUtils", " flagInCallMusic " + flagInCallMusic);
            }
        } catch (Exception e) {
            Logit.e("AppUtils", "getAudioAttributesFlagIncallMusic -- ", e);
        }
        return flagInCallMusic;
    }

    public static int getAudioAttributesFlagVoipRx() {
        // Same pattern for FLAG_VOIP_RX: the fallback is 16384 before R and 0x8000 (32768) from R.
        int maskFlagVoipRx = 16384;
        if (BuildVersionUtils.isRorLater()) {
            maskFlagVoipRx = 0x8000;
        }
        try {
            Class<?> clazz = Class.forName("android.media.AudioAttributes");
            Object targetObject = null;
            Constructor<?> clazzConstruction = clazz.getDeclaredConstructor();
            if (clazzConstruction != null) {
                clazzConstruction.setAccessible(true);
                targetObject = clazzConstruction.newInstance();
            }
            Field field = clazz.getDeclaredField("FLAG_VOIP_RX");
            if (field != null) {
                field.setAccessible(true);
                maskFlagVoipRx = (int) field.get(targetObject);
                Logit.d("AppUtils", " flagVoipRx " + maskFlagVoipRx);
            }
        } catch (Exception e) {
            Logit.e("AppUtils", "getAudioAttributesFlagVoipRx -- ", e);
        }
        return maskFlagVoipRx;
    }

    public static boolean isRTL() {
        // True when the default locale lays text out right to left, e.g. Arabic or Hebrew.
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }
}
