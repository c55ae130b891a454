/*
 * Runnable that hands an APK to the install service owned by an AppStoreImpl for silent
 * installation. The constructor only stores its three inputs. run overrides the ApkInfo path when
 * apkPath passes the prefix check, then calls installApkWithSilent, and logs any failure instead
 * of rethrowing it.
 */
package com.vivo.upgradelibrary.normal.upgrademode.install.utils;

import android.os.RemoteException;
import android.text.TextUtils;

import com.vivo.appstore.installserver.ApkInfo;
import com.vivo.upgradelibrary.common.log.Logger;
import com.vivo.upgradelibrary.common.modulebridge.ApkPathProvider;

public final class SilentInstallTask implements Runnable {
    public final AppStoreImpl owner;
    public final String apkPath;
    public final ApkInfo apkInfo;

    public SilentInstallTask(AppStoreImpl owner, String apkPath, ApkInfo apkInfo) {
        this.owner = owner;
        this.apkPath = apkPath;
        this.apkInfo = apkInfo;
    }

    @Override
    public final void run() {
        try {
            String path = apkPath;
            Logger.debug("AppStoreImpl", "apkpath is :" + path);
            // only hand over paths inside the expected download location
            if (!TextUtils.isEmpty(path) && path.startsWith(ApkPathProvider.getApkPathPrefix())) {
                // A path that is empty or outside the prefix is not written, so ApkInfo keeps
                // whatever path it already had and the install below still goes ahead.
                apkInfo.setApkPath(apkPath);
            }
            owner.installService.installApkWithSilent(apkInfo, true, 0);
        } catch (RemoteException e) {
            Logger.error("AppStoreImpl", "onStartInstall RemoteException Exception:" + e);
        } catch (Exception e2) {
            Logger.error("AppStoreImpl", "onStartInstall Exception Exception:" + e2);
        }
    }
}
