/*
 * Upgrade dialog variant that uses the CompatDialog's own three buttons instead of the button row
 * in the inflated layout. initDialog themes the activity and builds the dialog with placeholder
 * labels so the buttons exist. It then shows the dialog, fetches the buttons by index, restyles
 * them and hides the layout's row. Callers then fill in text and listeners through setButtonText
 * and setButtonClickListener with codes 11, 12 and 13, and setting text also makes the button
 * visible. hideAllViews hides all three again, and onDestroy hands the positive button to
 * clickPositiveIfDownloading.
 */
package com.vivo.upgradelibrary.moduleui.dialog.inner;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;

import com.vivo.upgradelibrary.UpgradeResources;
import com.vivo.upgradelibrary.UpgradeModleBuilder;
import com.vivo.upgradelibrary.common.interfaces.NightMode;
import com.vivo.upgradelibrary.common.log.Logger;
import com.vivo.upgradelibrary.common.modulebridge.ModuleBridge;
import com.vivo.upgradelibrary.common.utils.SystemNightUtils;
import com.vivo.upgradelibrary.moduleui.common.utils.ThemeUtils;
import com.vivo.upgradelibrary.moduleui.dialog.common.BackKeyListener;
import com.vivo.upgradelibrary.upmode.appdialog.VivoUpgradeActivityDialog;
import com.vivo.upgradelibrary.vivostyledialog.widget.CompatDialog;

/**
 * 原生Dialog
 */
public final class NativeAlertDialog extends ThemedDialog {

    /**
     * Dialog button at index -1; stays null until initDialog has built and shown the dialog.
     */
    public Button mPositiveButton;

    /**
     * Dialog button at index -2; addressed by code 13 in setButtonText and setButtonClickListener.
     */
    public Button mNegativeButton;

    /**
     * Dialog button at index -3; addressed by code 12 in setButtonText and setButtonClickListener.
     */
    public Button mNeutralButton;

    @Override
    public final void initDialog() {
        // Calls the inherited initStyle directly; this class's own override only delegates to it
        // as well.
        super.initStyle();
        boolean isSupportSystemNight = UpgradeModleBuilder.getNightMode() == NightMode.SYSTEM_AUTO_REVERSE_NIGHT_MODE && SystemNightUtils.isSystemNightSupported(ModuleBridge.sInstance.getContext());
        Logger.d("DialogUtils", "isSupportSystemNight " + isSupportSystemNight);
        sFlagEnabled = isSupportSystemNight;

        VivoUpgradeActivityDialog activityDialog = VivoUpgradeActivityDialog.getActivity();
        // Unlike the base initDialog, a missing activity ends the method, so the buttons stay null
        // and no later step runs.
        if (activityDialog == null) {
            Logger.e("NativeAlertDialog", "activityDialog is null!");
            return;
        }
        rootView = View.inflate(activityDialog, UpgradeResources.layout.vivo_upgrade_new_dialog_message, null);
        dialog = new CompatDialog(VivoUpgradeActivityDialog.getActivity());
        dialog.setView(rootView);
        // 设置占位按钮
        dialog.setPositiveButton("1").setNegativeButton("2").setMiddleButton("3");
        // The labels only make the dialog build its three buttons; setButtonText later replaces
        // their text.
        dialog.buildDialog();
        dialog.show();
        // The theme is applied right after show(), before the buttons are fetched and styled.
        ThemeUtils.applyTheme(sFlagEnabled, dialog);

        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new BackKeyListener(this));

        // Buttons are fetched only after the dialog has been built and shown.
        mPositiveButton = dialog.getButton(-1);
        mNegativeButton = dialog.getButton(-2);
        mNeutralButton = dialog.getButton(-3);
        styleButton(mPositiveButton);
        styleButton(mNeutralButton);
        styleButton(mNegativeButton);

        // 设置layout不可见
        View layout = rootView.findViewById(UpgradeResources.id.ly_btn);
        // rootView is expected to contain ly_btn; the layout's button row is hidden because the
        // dialog's own buttons take its place.
        layout.setVisibility(View.GONE);

        bindViews();
        applyNightModeBackground(rootView);
    }

    @Override
    public final void hideAllViews() {
        super.hideAllViews();
        // After the inherited views are hidden, all three buttons are hidden too; setButtonText
        // shows a button again.
        setViewVisibility(mPositiveButton, View.GONE);
        setViewVisibility(mNegativeButton, View.GONE);
        setViewVisibility(mNeutralButton, View.GONE);
    }

    @Override
    public final void initStyle() {
        super.initStyle();
    }

    /**
     * Sets a night-mode background on the button and on its grandparent view. Only while the
     * activity exists does it also set the text color, bold typeface and a 54dp height. A null
     * button is ignored.
     */
    public static void styleButton(Button button) {
        if (null == button) {
            return;
        }
        // 高度54dp
        int buttonHeightPx;
        // Height is 54dp times the display density, rounded by adding 0.5 before truncation: at
        // density 2.75, 54 * 2.75 + 0.5 = 149.0, giving 149 px. Without a context or resources it
        // falls back to 0.
        Context context = ModuleBridge.sInstance.getContext();
        if (null == context) {
            buttonHeightPx = 0;
        } else {
            Resources resources = context.getResources();
            if (null == resources) {
                buttonHeightPx = 0;
            } else {
                float density = resources.getDisplayMetrics().density;
                buttonHeightPx = (int) (density * 54 + 0.5f);
            }
        }
        // When the button's grandparent is a ViewGroup, it gets the same color as the button so
        // the area around the buttons matches.
        ViewParent parent = button.getParent();
        switch (UpgradeModleBuilder.getNightMode()) {
            case NIGHT_MODE: // 夜间模式
                if (null != parent && null != parent.getParent() && parent.getParent() instanceof ViewGroup) {
                    ((ViewGroup) parent.getParent()).setBackgroundResource(UpgradeResources.color.vivo_upgrade_dialog_bg_color_night);
                }
                button.setBackgroundResource(UpgradeResources.color.vivo_upgrade_dialog_bg_color_night);
                break;
            case DAY_MODE: // 日间模式
            case SYSTEM_AUTO_REVERSE_NIGHT_MODE: // 系统自动反色
            case NOT_SUPPORT_NIGHT_MODE: // 不支持夜间模式设换属性
                if (null != parent && null != parent.getParent() && parent.getParent() instanceof ViewGroup) {
                    ((ViewGroup) parent.getParent()).setBackgroundResource(UpgradeResources.color.vivo_upgrade_dialog_bg_color_day);
                }
                button.setBackgroundResource(UpgradeResources.color.vivo_upgrade_dialog_bg_color_day);
                break;
            case CUSTOM_NIGHT_MODE: // 自定义夜间模式
                if (null != parent && null != parent.getParent() && parent.getParent() instanceof ViewGroup) {
                    ((ViewGroup) parent.getParent()).setBackgroundResource(UpgradeResources.color.vivo_upgrade_dialog_bg_color_day_night);
                }
                button.setBackgroundResource(UpgradeResources.color.vivo_upgrade_dialog_bg_color_day_night);
                break;
        }

        // Text color, typeface and height are set only while the activity exists; the background
        // above is set regardless.
        if (VivoUpgradeActivityDialog.getActivity() != null) {
            // 设置按钮文字颜色
            button.setTextColor(getThemeColor());
            // 系统加粗
            button.setTypeface(Typeface.DEFAULT_BOLD);
            button.setHeight(buttonHeightPx);
        }
    }

    @Override
    public final void onDestroy(boolean canDismiss) {
        Logger.d("NativeAlertDialog", "onDestroy");
        // Only the positive button and canDismiss are passed on; nothing else is released here.
        clickPositiveIfDownloading(mPositiveButton, canDismiss);
    }

    @Override
    public final void setButtonText(Integer which, String text) {
        // Code 11 is positive, 12 neutral and 13 negative, and any other code does nothing. A null
        // code throws NullPointerException when unboxed for the switch. Setting text also makes
        // the button visible, which undoes hideAllViews.
        switch (which) {
            case 11:
                setTextSafe(mPositiveButton, text);
                setViewVisibility(mPositiveButton, View.VISIBLE);
                break;
            case 12:
                setTextSafe(mNeutralButton, text);
                setViewVisibility(mNeutralButton, View.VISIBLE);
                break;
            case 13:
                setTextSafe(mNegativeButton, text);
                setViewVisibility(mNegativeButton, View.VISIBLE);
                break;
        }
    }

    @Override
    public final void setButtonClickListener(Integer which, View.OnClickListener listener) {
        // The inherited handler gets the listener first, then the button matching the code; the
        // codes are the same as in setButtonText.
        super.setButtonClickListener(which, listener);
        switch (which) {
            case 11:
                setClickListenerSafe(mPositiveButton, listener);
                break;
            case 12:
                setClickListenerSafe(mNeutralButton, listener);
                break;
            case 13:
                setClickListenerSafe(mNegativeButton, listener);
                break;
        }
    }
}
