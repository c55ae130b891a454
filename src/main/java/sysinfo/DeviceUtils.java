package sysinfo;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.accessibility.AccessibilityManager;

import app.util.DeviceReflectionUtil;
import app.util.LogUtil2;
import app.util.ScreenMetricsUtil;
import app.util.SharedPrefsHelper;

import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.BuildConfig;

import java.io.File;
import java.util.Collection;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import monitor.MonitorController;

/**
 * Device, system and app-state helpers shared across the app, and which generation of the vendor
 * OS style applies.
 */
public final class DeviceUtils {
    /** The application context once a component has set it (account code does). */
    @SuppressLint("StaticFieldLeak")
    public static Context context;
    /** A MonitorController.MonitorCallback once the controller exists. */
    public static Object callback;

    /**
     * Null until the first probe. After that, the cached result of the FtBuild class check.
     */
    private static Boolean ftBuildAvailable;
    private static int screenWidth;
    private static int screenHeight;

    /**
     * Falls back to BaseApplication.appContext while context is unset.
     */
    private static Context appContext() {
        return context != null ? context : BaseApplication.appContext;
    }

    /** Crash collection is part of this build; its upload still waits for consent. */
    public static boolean isCrashReportEnabled() {
        return BuildConfig.CRASH_DEBUG;
    }

    /** The screen is upright. */
    public static boolean isPortrait() {
        return appContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /** The notes app (where messages can be saved) is on the device. */
    public static boolean isNotesInstalled() {
        try {
            appContext().getPackageManager().getPackageInfo("com.android.notes", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** True once the user accepted the privacy policy dialog. */
    public static boolean isPrivacyAgreed() {
        // Reads false when the answer was never stored.
        return (Boolean) SharedPrefsHelper.getPreference(Boolean.FALSE, "com.vivo.accessibility_preferences", "sp_privacy_dia");
    }

    /** Stores the answer to the privacy policy dialog. */
    public static void setPrivacyAgreed(boolean agreed) {
        SharedPrefsHelper.setDefaultPreference(agreed, "sp_privacy_dia");
    }

    /** Device properties are read only after consent. */
    public static boolean canReadProperties() {
        return isPrivacyAgreed();
    }

    /** Whether this copy is the built-in app rather than the store one (report flag). */
    public static boolean isAccessibilityApp() {
        return "com.vivo.accessibility".equals(appContext().getPackageName());
    }

    public static boolean isFtBuildAvailable() {
        if (ftBuildAvailable == null) {
            try {
                // Throwable is caught so that a linkage error also counts as absent. The probe
                // runs once per process.
                Class.forName("android.os.FtBuild");
                ftBuildAvailable = Boolean.TRUE;
            } catch (Throwable t) {
                ftBuildAvailable = Boolean.FALSE;
            }
        }
        return ftBuildAvailable;
    }

    public static boolean isVivoOs() {
        // Locale.ENGLISH keeps the lowercasing independent of the user's locale.
        String brand = Build.BRAND.toLowerCase(Locale.ENGLISH);
        return "vivo".equals(brand) || "iqoo".equals(brand);
    }

    /** The vendor OS version (e.g. 14.0); 0 when there is none, 11 when it does not parse. */
    public static double getRomVersion() {
        // The property is read again on every call. Nothing here caches it.
        String version = isFtBuildAvailable() ? DeviceReflectionUtil.getOsVersion() : getProp("ro.vivo.os.version", "");
        if (TextUtils.isEmpty(version)) {
            return 0d;
        }
        try {
            // "14.0" gives 14.0 and "13" gives 13.0.
            return Double.parseDouble(version);
        } catch (NumberFormatException e) {
            // 11 is below every threshold here (12 to 15), so all newer-style checks come out
            // false.
            return 11d;
        }
    }

    public static Double getOsVersion() {
        return getRomVersion();
    }

    /**
     * True from 14.0 upward, the same test as isOs4Device.
     */
    public static boolean isRom14OrLater() {
        return getRomVersion() >= 14d;
    }

    /**
     * True from 13.0 upward, so isOs2Style and useOs2Padding also start at 13.
     */
    public static boolean isOs2() {
        return getRomVersion() >= 13d;
    }

    public static boolean isOs2Style() {
        return isOs2();
    }

    public static boolean useOs2Padding() {
        return isOs2();
    }

    public static boolean isNewStyleUi() {
        return isRom14OrLater();
    }

    public static boolean isNewSettingStyle() {
        // True from 12.0 upward. isEnableFluid uses the same bound.
        return getRomVersion() >= 12d;
    }

    public static boolean isEnableFluid() {
        return getRomVersion() >= 12d;
    }

    /** Dialogs keep the platform layout where the vendor OS style is absent. */
    public static boolean isDefaultDialogStyle() {
        return !isVivoOs();
    }

    public static String getProp(String key, String defaultValue) {
        return DeviceReflectionUtil.getSystemProperty(key, defaultValue);
    }

    public static boolean isPad() {
        // Counts as a tablet when the property says so, or when the smallest width is at least 600
        // dp.
        return "tablet".equals(getProp("ro.vivo.device.type", ""))
                || appContext().getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isTablet() {
        return isPad();
    }

    public static boolean isLargeScreen() {
        Configuration configuration = appContext().getResources().getConfiguration();
        // A width of 600 dp or more also counts, e.g. a phone in landscape.
        return configuration.screenWidthDp >= 600 || isPad();
    }

    /** The system font is scaled up so far that long texts need the small size. */
    public static boolean useSmallTextSize() {
        // Only a font scale strictly above 1.3 counts; 1.3 itself does not.
        return appContext().getResources().getConfiguration().fontScale > 1.3f;
    }

    public static boolean isNightMode() {
        int mode = appContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) appContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        // No active network, or capabilities that are not known, gives false.
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    public static boolean isPermissionGranted() {
        // Checks only RECORD_AUDIO.
        return appContext().checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isShortcutSupported() {
        ShortcutManager manager = (ShortcutManager) appContext().getSystemService(Context.SHORTCUT_SERVICE);
        return manager != null && manager.isRequestPinShortcutSupported();
    }

    public static boolean isMultiWindowSupported() {
        return appContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_FREEFORM_WINDOW_MANAGEMENT)
                || isPad();
    }

    /** True when a screen reader (touch exploration) is on. */
    public static boolean readAccessibilityServicesStatus(Context context) {
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // An accessibility manager that is on but has no touch exploration does not count.
        return manager != null && manager.isEnabled() && manager.isTouchExplorationEnabled();
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean matches(String regex, String text) {
        // A null text gives false. String.matches must match the whole text.
        return text != null && text.matches(regex);
    }

    public static boolean matchesPattern(String regex, CharSequence text) {
        return text != null && Pattern.matches(regex, text);
    }

    public static int dpToPx(Context context, float dp) {
        return ScreenMetricsUtil.dpToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return ScreenMetricsUtil.dpToPx(context, dp);
    }

    public static int getNavigationBarHeight(Context context) {
        return ScreenMetricsUtil.getNavigationBarHeight(context);
    }

    public static void initDisplay(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        // 0 means not read yet. The size is read once and kept, so a later rotation shows only if
        // initDisplay runs again.
        if (screenWidth == 0) {
            initDisplay(context);
        }
        return screenWidth;
    }

    public static int getScreenHeight(Context context) {
        if (screenHeight == 0) {
            initDisplay(context);
        }
        return screenHeight;
    }

    public static boolean canScrollUp(View view) {
        return view != null && view.canScrollVertically(-1);
    }

    public static boolean canScrollDown(View view) {
        return view != null && view.canScrollVertically(1);
    }

    public static boolean canScrollLeft(View view) {
        return view != null && view.canScrollHorizontally(-1);
    }

    public static boolean canScrollRight(View view) {
        return view != null && view.canScrollHorizontally(1);
    }

    /** Lifts the window's bottom padding above a navigation bar taller than the gesture bar. */
    public static void checkNavigationBarHigh(Activity activity, int navigationBarBottom) {
        View content = activity.findViewById(android.R.id.content);
        // Padding is applied only above 24 dp. Left, top and right padding are kept.
        if (content != null && navigationBarBottom > dpToPx(activity, 24f)) {
            content.setPadding(content.getPaddingLeft(), content.getPaddingTop(), content.getPaddingRight(), navigationBarBottom);
        }
    }

    /** Lets the content draw behind a transparent navigation bar. */
    public static void fixNavigationBar(Activity activity) {
        activity.getWindow().setNavigationBarColor(android.graphics.Color.TRANSPARENT);
    }

    public static boolean deleteDirectory(String path) {
        // An empty path gives false without touching the file system.
        return !TextUtils.isEmpty(path) && deleteFile(new File(path));
    }

    private static boolean deleteFile(File file) {
        // listFiles is null for a plain file or an unreadable directory. The children's results
        // are ignored, so a child that is left behind shows as a failed delete of the parent.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    /**
     * The speech engine's auth settings (the keys the speech SDK reads); the engine type and the
     * offline flag are kept by the callers' engines themselves.
     */
    public static void putAuthConfig(Bundle bundle, String appId, String appKey, int type, boolean offline) {
        bundle.putString("key_appid", appId);
        bundle.putString("key_appkey", appKey);
    }

    public static Bundle buildInitBundle(Bundle bundle, String appId, String appKey, int type, boolean offline) {
        // A null bundle gets a new one. Otherwise the given bundle is filled and returned.
        Bundle result = bundle != null ? bundle : new Bundle();
        putAuthConfig(result, appId, appKey, type, offline);
        return result;
    }

    /** An error event: its id, the id with the error code, and the module. */
    public static void reportError(String eventId, String errorId, String module) {
        Map<String, String> params = new java.util.HashMap<>();
        params.put("error", errorId);
        params.put("module", module);
        MonitorController.getInstance().report(eventId, params, false);
    }

    /** One analytics event with one parameter, sent when consent allows. */
    public static void reportEvent(String eventId, String key, String value) {
        // The map holds exactly one entry.
        MonitorController.getInstance().report(eventId, Collections.singletonMap(key, value), false);
    }

    public static void v(String tag, String msg) {
        LogUtil2.logDebug(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        LogUtil2.logInfo(tag, msg);
    }

    public static void logWarning(String tag, String msg) {
        LogUtil2.logWarning(tag, msg);
    }

    public static void logWarn(String tag, String msg) {
        LogUtil2.logWarning(tag, msg);
    }

    public static void logError(String tag, String msg) {
        LogUtil2.logError(tag, msg);
    }

    /** OS 4 (ROM 14) and later. */
    public static boolean isOs4Device() {
        return getRomVersion() >= 14d;
    }

    /** OS 5 (ROM 15) and later. */
    public static boolean isOs5Device() {
        return getRomVersion() >= 15d;
    }

    /** Titles sit in the toolbar (OS 4 style). */
    public static boolean isTitleMode() {
        return isOs4Device();
    }

    /** A device without the vendor OS, where the plain platform look is kept. */
    public static boolean isCompatibilityDevice(Context context) {
        return !isVivoOs();
    }
}
