/*
 * Hosts the upgrade dialog inside a transparent-style Activity and keeps one live instance
 * reachable through static fields. onCreate first asks realStartActivity whether to proceed, which
 * needs dialog info in UpgradeModuleHolder and may replace an earlier instance or consume a
 * one-shot stop flag. It then picks one DialogUI implementation by device checks, calls init and
 * then applyDialogInfo. Later lifecycle callbacks forward to that DialogUI, the notification
 * bridge or the multi-window callback. Runtime permission requests go through the current instance
 * and report back through a single static listener.
 */
package com.vivo.upgradelibrary.upmode.appdialog;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;

import com.google.android.material.color.DynamicColors;
import com.vivo.upgradelibrary.UpgradeModleBuilder;
import com.vivo.upgradelibrary.ExceptionLogger;
import com.vivo.upgradelibrary.common.interfaces.OnActivityMultiWindowChangedCallback;
import com.vivo.upgradelibrary.common.modulebridge.bridge.NotificationBridge;
import com.vivo.upgradelibrary.common.modulebridge.bridge.PermissionResultListener;
import com.vivo.upgradelibrary.common.modulebridge.ModuleBridge;
import com.vivo.upgradelibrary.common.modulebridge.DownloadRegistry;
import com.vivo.upgradelibrary.common.modulebridge.InstallStateRegistry;
import com.vivo.upgradelibrary.common.modulebridge.UpgradeModuleHolder;
import com.vivo.upgradelibrary.common.utils.DisplaySizeUtils;
import com.vivo.upgradelibrary.common.utils.PlatformUtils;
import com.vivo.upgradelibrary.common.utils.DeviceUtils2;
import com.vivo.upgradelibrary.common.utils.DialogStyleUtils;
import com.vivo.upgradelibrary.common.utils.SystemNightUtils;
import com.vivo.upgradelibrary.common.utils.SizeFormatter;
import com.vivo.upgradelibrary.common.bean.DialogInfo;
import com.vivo.upgradelibrary.common.log.Logger;
import com.vivo.upgradelibrary.common.upgrademode.download.DownloadStateHolder;
import com.vivo.upgradelibrary.moduleui.dialog.DialogUI;
import com.vivo.upgradelibrary.moduleui.dialog.common.BaseUpgradeDialog;
import com.vivo.upgradelibrary.moduleui.dialog.common.UpgradeDialogManager;
import com.vivo.upgradelibrary.moduleui.dialog.inner.ThemedDialog;
import com.vivo.upgradelibrary.moduleui.dialog.inner.TabletDialog;
import com.vivo.upgradelibrary.moduleui.dialog.inner.PadDialog;
import com.vivo.upgradelibrary.moduleui.dialog.inner.PhoneDialog;
import com.vivo.upgradelibrary.moduleui.dialog.inner.NativeAlertDialog;
import com.vivo.upgradelibrary.moduleui.dialog.inner.OverSeaVigourDialog;
import com.vivo.upgradelibrary.moduleui.notification.UpgradeNotification;
import com.vivo.upgradelibrary.normal.upgrademode.PermissionCallback;
import com.vivo.upgradelibrary.vivostyledialog.common.RomVersion;
import com.vivo.upgradelibrary.vivostyledialog.widget.CompatDialog;
import com.vivo.upgradelibrary.vivostyledialog.widget.StyledView;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class VivoUpgradeActivityDialog extends Activity {
    public static final int ACTIVITY_RECOVERY = 3;
    public static final int DIALOG_DESTROY = 2;
    public static final int DIALOG_DISMISS = 1;
    public static final int DIALOG_RESET_BUTTON = 10;
    public static final int DIALOG_SHOW = 5;
    public static final int DIALOG_START = 0;
    public static final int DIALOG_UPDATE = 6;
    public static final int DIALOG_UPDATE_PROGRESS = 4;
    public static final String INTENT_START_ACTIVITY_BACK_FLAG = "intent_start_activity_show_back_flag";
    private static final String TAG = "VivoUpgradeActivityDialog";
    /**
     * Set in onCreate only after realStartActivity accepts the launch; releaseSelf clears it only
     * when called with this same instance.
     */
    protected static VivoUpgradeActivityDialog sActivitySelf;
    /**
     * Turned true when realStartActivity accepts a launch; releaseSelf turns it false before its
     * identity check, so a non-matching release still clears it.
     */
    private static final AtomicBoolean sActivityIsOk = new AtomicBoolean(false);
    /**
     * Holds at most one pending permission request; a newer request overwrites it, and it is
     * cleared after its result is delivered or when the owning instance is released.
     */
    private static volatile PermissionResultListener sPermissionResultListener = null;
    DialogUI iDialogUI;
    /**
     * True between onStart and onStop, i.e. while the Activity is visible.
     */
    public boolean mIsForeground;

    /**
     * Returns null both when no instance is recorded and when the recorded one is already
     * finishing.
     */
    public static VivoUpgradeActivityDialog getActivity() {
        Activity activity = sActivitySelf;
        return activity != null && !activity.isFinishing() ? sActivitySelf : null;
    }

    public static boolean isActive() {
        return sActivityIsOk.get();
    }

    /**
     * Decides whether onCreate may continue: false when no dialog info exists or when the one-shot
     * stop flag is set, true otherwise, setting sActivityIsOk on every true path.
     */
    private boolean realStartActivity() {
        if (UpgradeModuleHolder.INSTANCE.vivoDialogInfo == null) {
            Logger.info("VivoUpgradeActivityDialog", "onCreate sVivoUpgradeDialogInfo is null");
            return false;
        } else {
            if (this.getIntent() != null) {
                boolean showBack = false;
                try {
                    // Any exception while reading the extra is logged and the launch is treated as
                    // a normal start.
                    showBack = this.getIntent().getBooleanExtra("intent_start_activity_show_back_flag", false);
                } catch (Exception exception) {
                    ExceptionLogger.logException("Exception:", exception, "VivoUpgradeActivityDialog", exception);
                }
                if (showBack) {
                    // Brought back to the front: replace the former instance
                    if (sActivitySelf != null) {
                        // The former instance is finished and released with itself as argument, so
                        // the identity check in releaseSelf passes and clears the static instance
                        // and listener; this instance is recorded later in onCreate.
                        sActivitySelf.finish();
                        this.releaseSelf(sActivitySelf);
                        Logger.info("VivoUpgradeActivityDialog", "former activity is finished");
                    }

                    // Set after releaseSelf, which has just turned the flag false.
                    setsActivityIsOk(true);
                    return true;
                }
            }

            // Only dereferences the registry instance; the flag below is read statically.
            DownloadRegistry.INSTANCE.getClass();
            // The flag is consumed here: it is reset to false and this launch is refused, so the
            // next launch proceeds normally.
            if (InstallStateRegistry.stopQueryOnCreate.get()) {
                Logger.info("VivoUpgradeActivityDialog", "StopQueryOncreate");
                InstallStateRegistry.stopQueryOnCreate.set(false);
                return false;
            } else {
                setsActivityIsOk(true);
                return true;
            }
        }
    }

    private void releaseSelf(Activity activity) {
        setsActivityIsOk(false);
        VivoUpgradeActivityDialog current = VivoUpgradeActivityDialog.sActivitySelf;
        if (current == null) {
            Logger.info("VivoUpgradeActivityDialog", "releaseSelf activity is null");
            return;
        }
        // Guards against an older instance clearing fields that now belong to its replacement.
        if (current != activity) {
            Logger.info("VivoUpgradeActivityDialog", "not self, canceled release");
            return;
        }
        Logger.info("VivoUpgradeActivityDialog", "release self");
        VivoUpgradeActivityDialog.sActivitySelf = null;
        VivoUpgradeActivityDialog.sPermissionResultListener = null;
    }

    /**
     * Sends the request through the live instance with request code 0; the result arrives in
     * onRequestPermissionsResult.
     */
    public static void requestStoragePermission(String[] permissions, PermissionResultListener listener) {
        // With a null listener or null permissions nothing is requested and no callback is made.
        if (listener == null || permissions == null) {
            Logger.info("VivoUpgradeActivityDialog", "permissionResultListener is null !! or permissions is null");
            return;
        }
        if (VivoUpgradeActivityDialog.getActivity() != null && !VivoUpgradeActivityDialog.getActivity().isFinishing()) {
            Logger.info("VivoUpgradeActivityDialog", "requestStoragePermission.");
            VivoUpgradeActivityDialog.sPermissionResultListener = listener;
            VivoUpgradeActivityDialog.getActivity().requestPermissions(permissions, 0);
            return;
        }
        ((PermissionCallback) listener).onResult(true);
        Logger.info("VivoUpgradeActivityDialog", "sdk below 23, or activity not exist, abort permission request.");
    }

    public static void setsActivityIsOk(boolean ok) {
        Logger.debug("VivoUpgradeActivityDialog", "setsActivityIsOk :" + ok);
        sActivityIsOk.set(ok);
    }

    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // Display-size adjustment runs on the fresh base context, before any resources are read.
        if (!UpgradeModleBuilder.isSupportDisplaySize()) {
            DisplaySizeUtils.adjustDisplaySize(this);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Any ACTION_UP anywhere in the window finishes the Activity; the event is still passed
        // on, so the view under the touch also receives it.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            Logger.info("VivoUpgradeActivityDialog", "click VivoUpgradeActivityDialog");
            this.innerFinishActivity();
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        try {
            // When big fonts are not allowed, a font scale above 1.0 (for example 1.3) is reset to
            // 1.0 on the configuration object and pushed back with updateConfiguration; errors are
            // logged and the resources are returned as they are.
            if (!UpgradeModleBuilder.isSupportBigFont()) {
                if (resources != null && resources.getConfiguration() != null
                        && resources.getConfiguration().fontScale > 1.0f) {
                    resources.getConfiguration().fontScale = 1.0f;
                    resources.updateConfiguration(resources.getConfiguration(), null);
                    Logger.debug(TAG, "not SupportBigFont ");
                }
            }
        } catch (Exception exception) {
            Logger.error(TAG, "resource error");
        }
        return resources;
    }

    public DialogUI getiDialogUI() {
        return this.iDialogUI;
    }

    /**
     * Releases the static references before finish, so getActivity and isActive stop reporting
     * this instance at once.
     */
    public void innerFinishActivity() {
        this.releaseSelf(this);
        this.finish();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        Logger.debug(TAG, "onConfigurationChanged");
        DialogUI dialogUI = this.iDialogUI;
        if (dialogUI != null) {
            dialogUI.onConfigurationChanged();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Dynamic colors are applied before any dialog view is built so the dialog picks up the
        // theme.
        if (SizeFormatter.isDynamicColorSupported()) {
            DynamicColors.applyIfAvailable(this);
        }
        Logger.info(TAG, "onCreate");
        // A refused launch finishes immediately without ever being stored in sActivitySelf.
        if (!this.realStartActivity()) {
            this.finish();
            return;
        }
        // Zero animation resources turn off the open transition.
        this.overridePendingTransition(0, 0);
        sActivitySelf = this;
        this.setTitle("");
        ((UpgradeDialogManager) UpgradeModuleHolder.INSTANCE.getDialogManager()).getClass();
        // Pick the dialog style for the device type and ROM
        DialogUI dialogUI;
        // The first matching branch wins; the tablet test ignores case, unlike the exact foldable
        // test in onUserLeaveHint.
        if ("tablet".equalsIgnoreCase(SystemNightUtils.getDeviceType())) {
            dialogUI = new TabletDialog();
        } else if (DeviceUtils2.usePhoneDialog()) {
            dialogUI = new PhoneDialog();
        } else if (DeviceUtils2.useNativeAlertDialog()) {
            dialogUI = new NativeAlertDialog();
        } else if (DeviceUtils2.usePadDialog()) {
            dialogUI = new PadDialog();
        } else if (!DialogStyleUtils.forceDefaultDialog && PlatformUtils.isVivoDevice()
                && (!PlatformUtils.isVivoDevice() || !(RomVersion.getVersion() < 0.0f))) {
            dialogUI = new OverSeaVigourDialog();
        } else {
            dialogUI = new ThemedDialog();
        }
        this.iDialogUI = dialogUI;
        // init must run before applyDialogInfo, which fills the dialog from the stored dialog
        // info.
        dialogUI.init();
        ((BaseUpgradeDialog) this.iDialogUI).applyDialogInfo();
    }

    @Override
    public void onDestroy() {
        DialogUI dialogUI = this.iDialogUI;
        if (dialogUI != null) {
            BaseUpgradeDialog sdkDialog = (BaseUpgradeDialog) dialogUI;
            Logger.info("SdkDialog", "dismissDialog");
            // dialogShowing is cleared before dismiss, and the dismiss happens before
            // super.onDestroy.
            CompatDialog dialog = sdkDialog.dialog;
            if (dialog != null) {
                sdkDialog.dialogShowing = false;
                dialog.dismiss();
            }
        }
        super.onDestroy();
        // DialogUI.onDestroy is told whether the one-shot stop flag is still set.
        this.releaseSelf(this);
        DialogUI dialogUI2 = this.iDialogUI;
        if (dialogUI2 != null) {
            DownloadRegistry.INSTANCE.getClass();
            dialogUI2.onDestroy(InstallStateRegistry.stopQueryOnCreate.get());
        }
    }

    @Override
    public void onMultiWindowModeChanged(boolean z, Configuration configuration) {
        super.onMultiWindowModeChanged(z, configuration);
        // The multi-window change is forwarded only when a callback has been registered in
        // UpgradeModuleHolder.
        OnActivityMultiWindowChangedCallback onActivityMultiWindowChangedCallback = UpgradeModuleHolder.INSTANCE.multiWindowCallback;
        if (onActivityMultiWindowChangedCallback != null) {
            Logger.debug(TAG, "callback from upgrade:onActivityMultiWindowChanged");
            onActivityMultiWindowChangedCallback.onActivityMultiWindowChanged(this, z);
        }
        Logger.info(TAG, "onMultiWindowModeChanged sdk:" + Build.VERSION.SDK_INT);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (permissions == null) {
            return;
        }
        boolean z = true;
        // Result 0 is PERMISSION_GRANTED; any other value for any permission makes the overall
        // result false, and an empty array yields true; grantResults must be at least as long as
        // permissions.
        for (int i = 0; i < permissions.length; i++) {
            Logger.info("VivoUpgradeActivityDialog", "permission" + permissions[i]
                    + (grantResults[i] == 0 ? "granted" : "denied"));
            if (grantResults[i] != 0) {
                z = false;
            }
        }

        if (sPermissionResultListener != null) {
            ((PermissionCallback) sPermissionResultListener).onResult(z);
            sPermissionResultListener = null;
        }
    }

    @Override
    public void onResume() {
        Logger.info(TAG, "onResume sActivityIsOk：" + isActive());
        super.onResume();
        DialogUI dialogUI = this.iDialogUI;
        if (dialogUI != null) {
            Logger.info("SdkDialog", "onResume");
            // The notification is refreshed with the bridge context only when a DialogUI exists
            // and a notification bridge is set.
            NotificationBridge iNotification = UpgradeModuleHolder.INSTANCE.notification;
            if (iNotification == null) {
                Logger.info("SdkDialog", "onResume iNotification==null");
            } else {
                Context context = ModuleBridge.INSTANCE.getContext();
                ((UpgradeNotification) iNotification).updateNotification(context);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        Logger.info(TAG, "onSaveInstanceState");
        super.onSaveInstanceState(bundle);
        // Lets the dialog record its own state alongside the Activity's saved state.
        DialogUI dialogUI = this.iDialogUI;
        if (dialogUI != null) {
            ((BaseUpgradeDialog) dialogUI).saveDialogState();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        this.mIsForeground = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        this.mIsForeground = false;
    }

    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();
        Logger.info(TAG, "onUserLeaveHint");
        DialogUI dialogUI = this.iDialogUI;
        if (dialogUI != null) {
            BaseUpgradeDialog sdkDialog = (BaseUpgradeDialog) dialogUI;
            Logger.info("SdkDialog", "clickHome");
            // On foldable devices leaving the app never triggers the automatic button press.
            if ("foldable".equals(SystemNightUtils.getDeviceType())) {
                Logger.info("SdkDialog", "DEVICE_FOLDABLE , abort");
                return;
            }
            NotificationBridge iNotification = UpgradeModuleHolder.INSTANCE.notification;
            if (iNotification == null) {
                Logger.info("SdkDialog", "iNotification==null");
                return;
            }
            Context context = ModuleBridge.INSTANCE.getContext();
            UpgradeNotification upgradeNotification = (UpgradeNotification) iNotification;
            boolean notificationsEnabled = upgradeNotification.areNotificationsEnabled(context);
            boolean hasDownloadingTask = DownloadStateHolder.INSTANCE.isDownloading();
            boolean z = upgradeNotification.showing;
            // The automatic press needs all three: a download in progress, no upgrade notification
            // showing yet and notifications enabled; otherwise only the states are logged.
            if (hasDownloadingTask && !z && notificationsEnabled) {
                // Going home while downloading: press the button only if it means "download in background"
                DialogInfo dialogInfo = sdkDialog.dialogInfo;
                if (dialogInfo != null) {
                    HashMap hashMap = dialogInfo.buttons;
                    if (hashMap != null) {
                        // The text for key 11 must equal the text for 18 as given by
                        // SizeFormatter.textOf; if dialogInfo or its buttons map is null this
                        // check is skipped and the button is still pressed.
                        Integer num = (Integer) hashMap.get(Integer.valueOf(11));
                        if (num == null || !SizeFormatter.textOf(num.intValue())
                                .equals(SizeFormatter.textOf(18))) {
                            Logger.info("SdkDialog", "leftBtnText is not back download ：" + num);
                            return;
                        }
                    }
                }
                // The press is simulated through the positive button's view, so the same click
                // handling runs as for a user tap.
                StyledView positiveButton = sdkDialog.positiveButton;
                if (positiveButton != null
                        && positiveButton.getView() != null) {
                    sdkDialog.positiveButton.getView().performClick();
                    return;
                }
                return;
            }
            Logger.info("SdkDialog",
                    "hasDownloadingTask is " + hasDownloadingTask + "  " + "isNotificationShowing "
                            + z + " " + "areNotificationsEnabled is " + notificationsEnabled);
        }
    }

    /**
     * Re-applies the current dialog info to the existing dialog; does nothing before onCreate has
     * built one.
     */
    public void updateDialog() {
        DialogUI dialogUI = this.iDialogUI;
        if (dialogUI != null) {
            ((BaseUpgradeDialog) dialogUI).applyDialogInfo();
        }
    }
}
