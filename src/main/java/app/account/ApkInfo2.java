/*
 * Looks up the installed version code of the account package through the global application
 * context, and logs it when account debug logging is on. Every failure becomes -1, including a
 * missing package and an unset context.
 */
package app.account;

import android.content.Context;
import android.content.pm.PackageInfo;

import app.core.AppGlobals;
import app.log.AccountLog;

import vivo.util.VLog;

/**
 * APK信息工具类
 */
public final class ApkInfo2 {

    public static boolean debugLog;

    /**
     * 获取账号APK的版本号
     *
     * @return 版本号，-1表示无法获取
     */
    public static int getAccountApkVersion() {
        try {
            Context context = AppGlobals.context;
            if (context != null) {
                PackageInfo info = context.getPackageManager().getPackageInfo("com.bbk.account", 0);
                int version = info.versionCode;
                String message = "getAccountAPKVersion APK Version=" + version;
                if (AccountLog.debugEnabled) {
                    VLog.d("AccountSDK-".concat("Utils"), message);
                }
                return version;
            } else {
                // This throw is caught by the catch below, so a null context also returns -1 with
                // the same logged error.
                throw new RuntimeException("you must call AccountBaseLib.init before using libs !!!");
            }
        } catch (Exception e) {
            AccountLog.logError("Utils", "have no account apk");
            return -1;
        }
    }

}
