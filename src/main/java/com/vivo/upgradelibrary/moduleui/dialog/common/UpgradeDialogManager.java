/*
 * Implements the module bridge callback for the upgrade dialog. Lifecycle requests become numbered
 * messages posted to one UpgradeDialogHandler on the main looper: 0 start, 1 dismiss, 2 destroy, 3
 * recover, 4 state, 5 show, 6 update. The handler then runs them on the main thread in the order
 * they are queued. Queries and accessibility calls go straight to the current
 * VivoUpgradeActivityDialog and its DialogUI, and startActivityDialog launches that activity.
 */
package com.vivo.upgradelibrary.moduleui.dialog.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.vivo.upgradelibrary.UpgradeModleBuilder;
import com.vivo.upgradelibrary.common.log.Logger;
import com.vivo.upgradelibrary.common.modulebridge.BridgeHost;
import com.vivo.upgradelibrary.common.modulebridge.ModuleBridge;
import com.vivo.upgradelibrary.common.modulebridge.UpgradeModuleHolder;
import com.vivo.upgradelibrary.common.modulebridge.bridge.ModuleBridgeCallback;
import com.vivo.upgradelibrary.common.utils.IntentUtils;
import com.vivo.upgradelibrary.moduleui.common.UIModuleManager;
import com.vivo.upgradelibrary.moduleui.dialog.DialogUI;
import com.vivo.upgradelibrary.normal.upgrademode.PermissionCallback;
import com.vivo.upgradelibrary.upmode.appdialog.VivoUpgradeActivityDialog;

public final class UpgradeDialogManager implements ModuleBridgeCallback {
    /**
     * Stays null until getHandler first builds it.
     */
    public UpgradeDialogHandler handler = null;

    /**
     * A true flag adds the show-back extra to the intent. If a new task is not configured, the
     * resumed activity, when present, replaces the host context for the launch.
     */
    public static void startActivityDialog(boolean flag) {
        BridgeHost bridge = ModuleBridge.host;
        Context context = bridge.getContext();
        if (context == null) {
            Logger.info("UpgradeDialogManager", "startActivityDialog : context is null ");
            return;
        } else {
            Activity activity = null;
            if (!UpgradeModleBuilder.issNeedUpgradeActivityInNewTask()) {
                Activity resumedActivity = bridge.getActivityHolder().getResumedActivity();
                if (resumedActivity != null) {
                    context = resumedActivity;
                }
                activity = resumedActivity;
            }
            Logger.info("UpgradeDialogManager", "startActivityDialog isRecovery :" + flag);
            Intent intent = new Intent(context, VivoUpgradeActivityDialog.class);
            if (UpgradeModleBuilder.issNeedUpgradeActivityInNewTask() || activity == null) {
                // Flag 268435456 is added when a new task is configured or no resumed activity was
                // found, so the intent is then started from the host context.
                intent.addFlags(268435456);
            }
            if (flag) {
                intent.putExtra("intent_start_activity_show_back_flag", true);
            }
            IntentUtils.startActivity(context, intent);
            return;
        }
    }

    /**
     * Returns null when no upgrade activity instance is held.
     */
    public static DialogUI getActiveDialogUI() {
        VivoUpgradeActivityDialog activity = VivoUpgradeActivityDialog.getActivity();
        if (activity == null) {
            return null;
        }
        return activity.getiDialogUI();
    }

    /**
     * Double-checked creation guarded by the VivoUpgradeActivityDialog class lock, so concurrent
     * first calls build a single handler.
     */
    public final UpgradeDialogHandler getHandler() {
        if (handler == null) {
            synchronized (VivoUpgradeActivityDialog.class) {
                if (handler == null) {
                    handler = new UpgradeDialogHandler(this,Looper.getMainLooper());
                }
            }
        }
        return handler;
    }

    @Override
    public final void recoverActivity() {
        Logger.info("UpgradeDialogManager", "ACTIVITY_RECOVERY");
        getHandler().obtainMessage(3).sendToTarget();
    }

    @Override
    public final void notifyDialogState(int i) {
        // The state value travels as arg1 of message 4.
        getHandler().obtainMessage(4, i, 0).sendToTarget();
    }

    @Override
    public final void announceDelayed(int i, String str) {
        if (getActiveDialogUI() != null) {
            ((BaseUpgradeDialog) getActiveDialogUI()).announceDelayed(i, str);
        }
    }

    @Override
    public final void announceForAccessibility(View view, String str) {
        if (getActiveDialogUI() != null) {
            ((BaseUpgradeDialog) getActiveDialogUI()).announceTextForAccessibility(view, str);
        }
    }

    @Override
    public final void requestStoragePermission(String[] strArr, PermissionCallback permissionCallback) {
        VivoUpgradeActivityDialog.requestStoragePermission(strArr, permissionCallback);
    }

    @Override
    public final boolean isActive() {
        return VivoUpgradeActivityDialog.isActive();
    }

    @Override
    public final void removeDialog() {
        Logger.info("UpgradeDialogManager", "DIALOG_REMOVE");
        // Clearing dialogInfo makes UIModuleManager.tryToRecoveryUpgrade return false afterwards.
        UpgradeModuleHolder.state.dialogInfo = null;
    }

    @Override
    public final boolean isForeground() {
        VivoUpgradeActivityDialog activity = VivoUpgradeActivityDialog.getActivity();
        // An activity that is finishing counts as not in the foreground.
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        return activity.mIsForeground;
    }

    @Override
    public final void showDialog() {
        Logger.info("UpgradeDialogManager", "DIALOG_SHOW");
        getHandler().obtainMessage(5).sendToTarget();
    }

    @Override
    public final void updateDialog() {
        Logger.info("UpgradeDialogManager", "DIALOG_UPDATE");
        getHandler().obtainMessage(6).sendToTarget();
    }

    @Override
    public final void tryToRecoveryUpgrade() {
        // The boolean result of the recovery attempt is discarded.
        UIModuleManager.tryToRecoveryUpgrade();
    }

    @Override
    public final void destroyDialogDelayed() {
        Logger.info("UpgradeDialogManager", "DELAY DIALOG_DESTROY");
        // Dismiss is queued at once and destroy 350 ms later; startDialog can cancel that pending
        // destroy.
        dismissDialog();
        getHandler().sendMessageDelayed(getHandler().obtainMessage(2), 350L);
    }

    @Override
    public final void startDialog() {
        Logger.info("UpgradeDialogManager", "DIALOG_START");
        // A pending delayed destroy is removed and posted immediately instead, so it runs before
        // the start message queued next.
        if (getHandler().hasMessages(2)) {
            getHandler().removeMessages(2);
            destroyDialog();
        }
        getHandler().obtainMessage(0).sendToTarget();
    }

    @Override
    public final void destroyDialog() {
        Logger.info("UpgradeDialogManager", "DIALOG_DESTROY");
        getHandler().obtainMessage(2).sendToTarget();
    }

    @Override
    public final void dismissDialog() {
        Logger.info("UpgradeDialogManager", "DIALOG_DISMISS");
        getHandler().obtainMessage(1).sendToTarget();
    }
}
