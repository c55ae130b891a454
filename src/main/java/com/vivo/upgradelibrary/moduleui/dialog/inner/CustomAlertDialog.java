/*
 * Builds and rebuilds the upgrade dialog inside the activity returned by
 * VivoUpgradeActivityDialog.getActivity(). initDialog first themes that activity through
 * initStyle. It then records in sFlagEnabled whether system night reversal applies, inflates the
 * message layout, wraps it in a CompatDialog, shows it and binds its views, and finally adjusts
 * backgrounds for night mode and pads. onConfigurationChanged saves the dialog state, dismisses
 * the current dialog and, if the activity still exists, runs initDialog and applyDialogInfo again.
 * Subclasses supply the theme ids and the overlay step.
 */
package com.vivo.upgradelibrary.moduleui.dialog.inner;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.vivo.upgradelibrary.UpgradeResources;
import com.vivo.upgradelibrary.UpgradeModleBuilder;
import com.vivo.upgradelibrary.common.interfaces.NightMode;
import com.vivo.upgradelibrary.common.log.Logger;
import com.vivo.upgradelibrary.common.modulebridge.ModuleBridge;
import com.vivo.upgradelibrary.common.utils.DeviceUtils;
import com.vivo.upgradelibrary.common.utils.IntentUtils;
import com.vivo.upgradelibrary.common.utils.SystemNightUtils;
import com.vivo.upgradelibrary.moduleui.common.utils.ThemeUtils;
import com.vivo.upgradelibrary.moduleui.dialog.common.BackKeyListener;
import com.vivo.upgradelibrary.moduleui.dialog.common.BaseUpgradeDialog;
import com.vivo.upgradelibrary.moduleui.dialog.common.DismissListener;
import com.vivo.upgradelibrary.upmode.appdialog.VivoUpgradeActivityDialog;
import com.vivo.upgradelibrary.vivostyledialog.widget.CompatDialog;

/**
 * 基础弹窗设置
 */
public abstract class CustomAlertDialog extends BaseUpgradeDialog {

    /**
     * Inflates the message layout with no parent and stores it in rootView as well as returning
     * it; initDialog assigns the returned view to rootView again.
     */
    public View inflateMessageView(VivoUpgradeActivityDialog activity) {
        return rootView = View.inflate(activity, UpgradeResources.layout.vivo_upgrade_new_dialog_message, null);
    }

    @Override
    public void onConfigurationChanged() {
        super.onConfigurationChanged();
        Logger.i("CustomAlertDialog", "showConfigurationChangedView");
        // State is captured before the dismissal so that applyDialogInfo can put it back onto the
        // newly built dialog.
        saveDialogState();
        Logger.d("SdkDialog", "dismissDialog");
        if (dialog != null) {
            isShowing = false;
            dialog.dismiss();
        }
        // Without a live activity the old dialog stays dismissed and no new one is built.
        if (VivoUpgradeActivityDialog.getActivity() != null) {
            initDialog();
            applyDialogInfo();
        }
    }

    public void initStyle() {
        Activity activity = VivoUpgradeActivityDialog.getActivity();
        if (activity == null) {
            return;
        }
        Logger.d("CustomAlertDialog", "initStyle");
        // The getMaxHeight theme is set first on each run that has an activity, and the night-mode
        // branch layers further themes over it. applyThemeOverlay runs last. CUSTOM_NIGHT_MODE
        // matches no case here, so it keeps only the base theme and the overlay.
        activity.setTheme(getMaxHeight());
        switch (UpgradeModleBuilder.getNightMode()) {
            case SYSTEM_AUTO_REVERSE_NIGHT_MODE: // 系统自动反色
                // Auto-reverse sets the day theme and then the getLayoutId theme on top of it.
                activity.setTheme(getMinHeight());
                activity.setTheme(getLayoutId());
                break;

            case DAY_MODE: // 日间模式
            case NOT_SUPPORT_NIGHT_MODE: // 不支持夜间模式设换属性
                activity.setTheme(getMinHeight());
                break;

            case NIGHT_MODE:  // 夜间模式
                activity.setTheme(getTitleHeight());
                break;
        }
        applyThemeOverlay();
    }

    @Override
    public void initDialog() {
        initStyle();

        // True only when the library is set to SYSTEM_AUTO_REVERSE_NIGHT_MODE and the system
        // reports support. The result is kept in sFlagEnabled for applyNightModeBackground and
        // ThemeUtils.applyTheme.
        boolean isSupportSystemNight = UpgradeModleBuilder.getNightMode() == NightMode.SYSTEM_AUTO_REVERSE_NIGHT_MODE && SystemNightUtils.isSystemNightSupported(ModuleBridge.sInstance.getContext());
        Logger.d("DialogUtils", "isSupportSystemNight " + isSupportSystemNight);
        sFlagEnabled = isSupportSystemNight;

        Logger.d("SdkDialog", "initDialog");
        VivoUpgradeActivityDialog activityDialog = VivoUpgradeActivityDialog.getActivity();
        // With no activity no dialog is created on this call, but the later steps still run; the
        // dialog != null check keeps applyNightModeBackground, which dereferences dialog, from
        // running then.
        if (activityDialog == null) {
            Logger.e("SdkDialog", "activityDialog is null!");
        } else {
            rootView = inflateMessageView(activityDialog);
            dialog = new CompatDialog(activityDialog);
            dialog.setView(rootView);
            dialog.buildDialog();
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(new BackKeyListener(this));
            dialog.setOnDismissListener(new DismissListener(this));
            dialog.show();
            // bindViews runs only on this path, after show(), against the rootView just inflated.
            bindViews();
        }
        if (dialog != null) {
            applyNightModeBackground(rootView);
        }
        // On pads the root view's own background is removed, after any night-mode background set
        // just above.
        if (DeviceUtils.isPad() && rootView != null) {
            rootView.setBackground(null);
        }

        ThemeUtils.applyTheme(sFlagEnabled, dialog);
    }


    public void applyNightModeBackground(View rootView) {
        // 非系统自动反色模式
        if (UpgradeModleBuilder.getNightMode() != NightMode.SYSTEM_AUTO_REVERSE_NIGHT_MODE) {
            // Outside auto-reverse mode, the window's decor view is passed to setNightModeSafe
            // with View.SCROLL_AXIS_NONE.
            setNightModeSafe(dialog.getDialog().getWindow().getDecorView(), View.SCROLL_AXIS_NONE);
        }

        // The progress view gets the same treatment, but only while IntentUtils.enabled is false
        // and the view exists.
        if (!IntentUtils.enabled) {
            if (progressView != null) {
                setNightModeSafe(progressView.getView(), View.SCROLL_AXIS_NONE);
            }
        }

        // 跟随系统夜间模式时背景透明
        if (sFlagEnabled && rootView != null && (UpgradeModleBuilder.getNightMode() == NightMode.SYSTEM_AUTO_REVERSE_NIGHT_MODE)) {
            rootView.setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
