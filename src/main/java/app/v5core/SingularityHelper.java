/*
 * Looks up the installed core package through the package manager of V5Sdk.appContext: its
 * manifest metadata, its core version and its package info. The metadata and the package info are
 * cached in static fields after a successful lookup. Each method returns an empty result (null, -1
 * or nothing) while V5Sdk.init has not set the context. launchSingularityActivity opens the
 * package's main screen only when the system can resolve it.
 */
package app.v5core;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import sysinfo.DeviceUtils;

public final class SingularityHelper {
    /**
     * Cache for getMetaData. A failed lookup, or a package without metadata, leaves it null, so
     * the lookup runs again on the next call.
     */
    public static Bundle singularityMetaData;

    public static Bundle getMetaData() {
        if (V5Sdk.appContext == null) {
            return null;
        }
        if (singularityMetaData == null) {
            try {
                ApplicationInfo applicationInfo = V5Sdk.appContext.getPackageManager().getApplicationInfo("com.vivo.singularity", PackageManager.GET_META_DATA);
                singularityMetaData = applicationInfo.metaData;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return singularityMetaData;
    }

    public static long getCoreVersion() {
        if (V5Sdk.appContext == null) {
            return -1;
        }

        long version = -1;
        Bundle metaData = getMetaData();
        if (metaData != null) {
            // Bundle.getInt returns the default when the value is stored as a long, so -1 triggers
            // a second read; e.g. a long 12345 gives -1 here and 12345 from getLong.
            int intVersion = metaData.getInt("coreVer", -1);
            if (intVersion == -1) {
                version = metaData.getLong("coreVer", -1);
            } else {
                version = intVersion;
            }
        }
        return version;
    }

    public static void launchSingularityActivity() {
        if (V5Sdk.appContext == null) {
            return;
        }
        try {
            Intent intent = new Intent();
            ComponentName componentName = new ComponentName("com.vivo.singularity", "com.vivo.singularity.MainActivity");
            intent.setComponent(componentName);
            intent.addFlags(1 << 30);
            // NEW_TASK is required because the application context, not an activity, starts it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Resolving first means a missing package is only logged instead of throwing from
            // startActivity.
            ResolveInfo resolveInfo = V5Sdk.appContext.getPackageManager().resolveActivity(intent, 0);
            if (resolveInfo != null) {
                V5Sdk.appContext.startActivity(intent);
                DeviceUtils.logInfo(
                        "V5Apk",
                        "start app local version code:"
                                + (getPackageInfo2() != null ? getPackageInfo2().versionName : "") + ":"
                                + (getPackageInfo2() != null ? getPackageInfo2().versionCode : 0));
            } else {
                DeviceUtils.logInfo("V5Apk", " v5apk not exists!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * V5内核apk的包信息, 可能为空
     */
    public static PackageInfo singularityPackageInfo;

    public static PackageInfo getPackageInfo2() {
        if (V5Sdk.appContext == null) {
            DeviceUtils.logWarn("V5Apk", "sdk global context is null!");
            return null;
        }
        // Only a non-null result is cached, so a missing package is queried again on each call.
        if (singularityPackageInfo != null) {
            return singularityPackageInfo;
        }
        try {
            singularityPackageInfo = V5Sdk.appContext.getPackageManager().getPackageInfo("com.vivo.singularity", 0);
            return singularityPackageInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return singularityPackageInfo;
    }
}
