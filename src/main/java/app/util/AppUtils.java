/*
 * Process-wide cache of app facts: a per-install random identifier kept in shared preferences, the
 * package's version code and name, and a helper that applies the framework's close-activity
 * animation. Each getter fills a static field on first use and returns that field afterwards, so
 * later calls skip the preference and package-manager lookups. A failed lookup leaves its field at
 * the sentinel, so the next call tries again.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import java.util.UUID;

public final class AppUtils {
    public static int versionCode = -1;
    public static String versionName;
    public static String uuid = null;
    public static boolean initialized = false;
    public static boolean preferenceLoaded = false;

    /**
     * Returns the cached id if set, else the stored one, else a fresh random UUID that is saved
     * under sp_uuid; the default sp_uuid_unknown marks a missing entry.
     */
    public static String getUuid() {
        if (uuid == null) {
            String str = (String) SharedPrefsHelper.getPreference("sp_uuid_unknown", "com.vivo.accessibility_preferences", "sp_uuid");
            if (!str.equals("sp_uuid_unknown")) {
                uuid = str;
            } else {
                uuid = UUID.randomUUID().toString();
                SharedPrefsHelper.setDefaultPreference(uuid, "sp_uuid");
            }
        }
        return uuid;
    }

    public static int getVersionCode(Context context) {
        // -1 means not yet loaded; one PackageInfo lookup fills both version fields, so a later
        // getVersionName call is served from the cache.
        if (versionCode == -1) {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                versionCode = packageInfo.versionCode;
                versionName = packageInfo.versionName;
            } catch (Exception unused) {
            }
        }
        return versionCode;
    }

    public static String getVersionName(Context context) {
        if (TextUtils.isEmpty(versionName)) {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                versionName = packageInfo.versionName;
                versionCode = packageInfo.versionCode;
            } catch (Exception unused) {
            }
        }
        return versionName;
    }

    public static void overrideCloseAnimation(Activity activity) {
        try {
            activity.overridePendingTransition(activity.getResources().getIdentifier("activity_close_enter", "anim", "android"), activity.getResources().getIdentifier("activity_close_exit", "anim", "android"));
        } catch (Exception e2) {
            LogUtil2.logErrorWithThrowable("AppUtils", "error is ", e2);
        }
    }
}
