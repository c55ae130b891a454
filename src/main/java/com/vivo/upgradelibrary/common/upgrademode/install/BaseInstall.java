/*
 * Holds the shared steps for installing a downloaded update. The constructor settles the target
 * package and whether it is the host app. installSilently verifies the file, can enable the
 * install receiver, and runs SilentInstaller. onInstallFinished stores the outcome in shared
 * preferences when the host app was updated, reports it, and posts a callback to the main thread.
 * The three condition checks return true here, so canInstall passes unless a subclass overrides
 * one. installFromPath builds host-package parameters for install.
 */
package com.vivo.upgradelibrary.common.upgrademode.install;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.upgradelibrary.ExceptionLog;
import com.vivo.upgradelibrary.common.log.Logger;
import com.vivo.upgradelibrary.common.modulebridge.InstallStateRegistry;
import com.vivo.upgradelibrary.common.modulebridge.ModuleBridge;
import com.vivo.upgradelibrary.common.modulebridge.PackageNameHolder;
import com.vivo.upgradelibrary.common.modulebridge.PackageNameProvider;
import com.vivo.upgradelibrary.common.modulebridge.PatchHolder;
import com.vivo.upgradelibrary.common.modulebridge.PatchManager;
import com.vivo.upgradelibrary.common.modulebridge.StateNotifier;
import com.vivo.upgradelibrary.common.sharedpreference.SharedPreferenceHolder;
import com.vivo.upgradelibrary.common.upgrademode.install.silenttiming.MyPackageInstallReceiver;
import com.vivo.upgradelibrary.common.upgrademode.install.utils.SilentInstaller;
import com.vivo.upgradelibrary.common.utils.IntentUtils;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BaseInstall implements InstallCondition {
    public final Context context;
    public final AppUpdateInfo updateInfo;
    /**
     * Bound to the main looper, so posted runnables run on the UI thread.
     */
    public final Handler handler;
    public final String pkgName;
    public final boolean isSelfPackage;

    public BaseInstall(Context context, AppUpdateInfo updateInfo) {
        this.context = context;
        this.updateInfo = updateInfo;
        this.handler = new Handler(Looper.getMainLooper());
        String packageName;
        // An info with no package name means the update targets the host app.
        if (updateInfo == null || TextUtils.isEmpty(updateInfo.getPkgName())) {
            packageName = PackageNameProvider.instance.getPackageName();
        } else {
            packageName = updateInfo.getPkgName();
        }
        this.pkgName = packageName;
        this.isSelfPackage = PackageNameProvider.instance.getPackageName().equals(packageName);
    }

    /**
     * The value in which is stored as the setup way and also passed to the reporter. Preferences
     * are written only when params.pkgName is the host package. commit writes synchronously, and a
     * thrown exception is only logged, so the report and callback still run.
     */
    public final void onInstallFinished(String which, InstallParams params) {
        AppUpdateInfo info = updateInfo;
        boolean enabled = IntentUtils.enabled;
        PackageNameHolder holder = PackageNameProvider.instance;
        if (holder.getPackageName().equals(params.pkgName)) {
            try {
                SharedPreferences.Editor editor = SharedPreferenceHolder.instance.preferences.edit();
                editor.putString("vivo_upgrade_setup_way", which);
                if (info != null) {
                    // Stored under the key that params names, so each caller chooses which
                    // preference holds the new version code.
                    editor.putInt(params.newVersionKey, info.vercode);
                    editor.putInt("vivo_upgrade_level", info.level);
                    editor.putInt("vivo_upgrade_origin_level", info.originalLevel);
                    editor.remove("vivo_upgrade_setup_time");
                    editor.putLong("vivo_upgrade_setup_time", System.currentTimeMillis());
                }
                // Stores the currently installed version code, narrowed to int.
                editor.putInt(params.versionCodeKey, (int) holder.getVersionCode());
                editor.commit();
            } catch (Exception e) {
                ExceptionLog.log("Exception:", e, "ExtendUtils", e);
            }
        }
        ModuleBridge.instance.getReporter().reportInstall(updateInfo, which, params);
        this.handler.post(new InstallFinishedRunnable());
    }

    @Override // com.vivo.upgradelibrary.common.upgrademode.install.InstallCondition
    public boolean isReadyToInstall() {
        return true;
    }

    @Override // com.vivo.upgradelibrary.common.upgrademode.install.InstallCondition
    public boolean isStorageAvailable() {
        return true;
    }

    @Override // com.vivo.upgradelibrary.common.upgrademode.install.InstallCondition
    public boolean isSystemAllowed() {
        return true;
    }

    /**
     * Returns true only when SilentInstaller returns 1. checkMd5 returns the path to install or
     * null. On null, the file is deleted and nothing is installed.
     */
    public final boolean installSilently(InstallParams params) {
        PatchManager patchManager = PatchHolder.instance;
        AppUpdateInfo info = updateInfo;
        String apkPath = PatchManager.checkMd5(params.filePath, info);
        if (apkPath == null) {
            Logger.d("BaseInstall", "checkMd5 error before install");
            patchManager.deleteFile(params.filePath);
            return false;
        }
        AtomicBoolean flag = InstallStateRegistry.registered;
        // State 80 is sent after the checksum check passes and before installing.
        StateNotifier.instance.notifyInstallState(80, this.pkgName);
        if (params.enableReceiver) {
            Context context2 = this.context;
            boolean enabled = IntentUtils.enabled;
            if (context2 != null) {
                ComponentName name = new ComponentName(context2, (Class<?>) MyPackageInstallReceiver.class);
                PackageManager pm = context2.getPackageManager();
                try {
                    // Enables the receiver (state 1, flag 1 so the app is not killed) only if it
                    // is not already enabled. Any failure is ignored, so installation still
                    // proceeds.
                    if (1 != pm.getComponentEnabledSetting(name)) {
                        pm.setComponentEnabledSetting(name, 1, 1);
                        Logger.i("ExtendUtils", "enable " + MyPackageInstallReceiver.class.getSimpleName());
                    }
                } catch (Exception e) {
                }
            }
        }
        Context context3 = this.context;
        // Installs the path returned by checkMd5, which may differ from params.filePath.
        int result = SilentInstaller.install(context3, apkPath, context3.getPackageName(), params.replaceExisting);
        Logger.d("BaseInstall", "silent result:" + result);
        if (result == 1) {
            return true;
        }
        // On any other result, the receiver is turned off again and the numeric result is
        // reported.
        IntentUtils.disableInstallReceiver(this.context);
        AppUpdateInfo info2 = this.updateInfo;
        ModuleBridge.instance.getReporter().reportSilentInstallFailed(String.valueOf(result), info2);
        return false;
    }

    public final boolean canInstall() {
        // All three checks must pass; the first false skips the rest.
        if (!isStorageAvailable() || !isReadyToInstall() || !isSystemAllowed()) {
            return false;
        }
        return true;
    }

    /**
     * Installs a file for the host package, replacing the existing install, without enabling the
     * receiver. The two keys decide where onInstallFinished stores the old and new version codes.
     */
    public final boolean installFromPath(String path) {
        InstallParams params = new InstallParams();
        params.filePath = path;
        params.versionCode = -1;
        params.replaceExisting = true;
        params.versionCodeKey = "vivo_upgrade_pref_version_code";
        params.newVersionKey = "vivo_upgrade_new_version_code";
        params.pkgName = PackageNameProvider.instance.getPackageName();
        params.enableReceiver = false;
        return install(params);
    }
}
