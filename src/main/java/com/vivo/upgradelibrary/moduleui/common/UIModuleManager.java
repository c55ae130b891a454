/*
 * Decides whether an interrupted upgrade dialog should be brought back, using state shared through
 * the module bridge: the host context, the saved dialog info, the notification, the download
 * progress for the host package and the pending upgrade request. The dialog bridge is always told
 * to destroy its dialog first. Recovery is then refused when there is no context or dialog info,
 * when the notification is showing, or when the package's progress status is 80 or more. Otherwise
 * the pending request is cancelled and cleared, and the bridge is asked to recover the activity.
 */
package com.vivo.upgradelibrary.moduleui.common;

import com.vivo.upgradelibrary.common.log.Logger;
import com.vivo.upgradelibrary.common.modulebridge.DownloadProgress;
import com.vivo.upgradelibrary.common.modulebridge.DownloadRegistry;
import com.vivo.upgradelibrary.common.modulebridge.InstallStateRegistry;
import com.vivo.upgradelibrary.common.modulebridge.ModuleBridge;
import com.vivo.upgradelibrary.common.modulebridge.PackageNameHolder;
import com.vivo.upgradelibrary.common.modulebridge.PackageNameProvider;
import com.vivo.upgradelibrary.common.modulebridge.UpgradeModuleHolder;
import com.vivo.upgradelibrary.common.modulebridge.UpgradeModuleState;
import com.vivo.upgradelibrary.common.modulebridge.bridge.ModuleBridgeCallback;
import com.vivo.upgradelibrary.common.upgraderequest.UpgradeRequest;
import com.vivo.upgradelibrary.common.upgraderequest.app.UpgradeRequestHolder;
import com.vivo.upgradelibrary.common.upgraderequest.app.UpgradeRequestRegistry;
import com.vivo.upgradelibrary.moduleui.notification.UpgradeNotification;
import com.vivo.upgradelibrary.upmode.appdialog.VivoUpgradeActivityDialog;

/**
 * 升级ui模块管理类
 *
 */
public abstract class UIModuleManager {
    /**
     * Returns true only on the path that asks the bridge to recover. Because the destroy call
     * comes before every check, a false result still leaves the dialog destroyed.
     */
    public static boolean tryToRecoveryUpgrade() {
        Logger.info("UIModuleManager", "tryToRecoveryUpgrade VivoUpgradeActivityDialog.isActive()>>" + VivoUpgradeActivityDialog.isActive() + "VivoUpgradeActivityDialog.isDialogInfoExists()>>");
        UpgradeModuleState moduleState = UpgradeModuleHolder.state;
        ModuleBridgeCallback dialogBridge = moduleState.getDialogBridge();
        dialogBridge.destroyDialog();
        if (ModuleBridge.host.getContext() == null || moduleState.dialogInfo == null) {
            return false;
        } else if (((UpgradeNotification) moduleState.notification).showing) {
            return false;
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("tryToRecoveryUpgrade haveInstalled>>");
            InstallStateRegistry installStates = DownloadRegistry.installStates;
            PackageNameProvider packageNameProvider = PackageNameHolder.provider;
            DownloadProgress progress = (DownloadProgress) installStates.progressMap.get(packageNameProvider.getPackageName());
            // The logged flag is true exactly when the recovery test below fails.
            stringBuilder.append(progress != null && progress.status.get() >= 80);
            Logger.info("UIModuleManager", stringBuilder.toString());
            DownloadProgress currentProgress = (DownloadProgress) installStates.progressMap.get(packageNameProvider.getPackageName());
            // Example: with no progress entry, or with status 79, the request is cancelled and
            // recovery is requested; with status 80 or above the method returns false.
            if (currentProgress == null || currentProgress.status.get() < 80) {
                Logger.info("UIModuleManager", "tryToRecoveryUpgradestopAllQueryThread");
                UpgradeRequestHolder requestHolder = UpgradeRequestRegistry.holder;
                UpgradeRequest request = requestHolder.request;
                if (request != null) {
                    request.cancel();
                }
                // The holder is emptied whether or not a request was present, so the cancelled
                // request is not kept.
                requestHolder.request = null;
                Logger.info("UIModuleManager", "tryToRecoveryUpgraderecovery mDialog");
                dialogBridge.recoverActivity();
                return true;
            } else {
                return false;
            }
        }
    }
}
