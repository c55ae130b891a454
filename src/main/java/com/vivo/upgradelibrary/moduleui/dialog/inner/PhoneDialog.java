/*
 * Styles the upgrade dialog for phones and branches on the OS checks in DeviceUtils2, with
 * separate paths for OS 2.0 and for other versions. applyTheme sets overlays only while the
 * default theme color is in use. onButtonCountChanged then styles the buttons from theme
 * attributes for one or two buttons, sets font weights, calls refreshColorScheme and sizes the
 * dialog with a width clamped to the screen. applyNightModeBackground, setDialogHeight and
 * adjustParentMargins change the base behaviour only where the OS check calls for it. Every method
 * that needs the activity reads it from VivoUpgradeActivityDialog.getActivity() and handles a null
 * result.
 */
package com.vivo.upgradelibrary.moduleui.dialog.inner;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.torviria.widget.dialog.R;
import com.vivo.upgradelibrary.UpgradeResources;
import com.vivo.upgradelibrary.UpgradeModleBuilder;
import com.vivo.upgradelibrary.common.log.Logger;
import com.vivo.upgradelibrary.common.modulebridge.ModuleBridge;
import com.vivo.upgradelibrary.common.utils.DeviceUtils2;
import com.vivo.upgradelibrary.moduleui.dialog.common.BaseUpgradeDialog;
import com.vivo.upgradelibrary.upmode.appdialog.VivoUpgradeActivityDialog;

/**
 * Phone dialog style for OS 1.1, OS 2.0 and OS 5.0 devices.
 */
public final class PhoneDialog extends CustomAlertDialog {

    @Override
    public final void onButtonCountChanged(int buttonCount) {
        // A null activity skips only the button styling; the font weights and color refresh below
        // still run.
        VivoUpgradeActivityDialog vivoUpgradeActivityDialog = VivoUpgradeActivityDialog.getActivity();
        if (vivoUpgradeActivityDialog == null) {
            Logger.info("PhoneDialog","vivoUpgradeActivityDialog is null");
            //在vivoUpgradeActivityDialog为null的时候进入，不需要改变按钮状态
        } else {
            // Each value falls back to a resource when the theme lacks it: a transparent
            // background, night-variant text colors and a default alpha.
            TypedArray typedArray = vivoUpgradeActivityDialog.getTheme()
                    .obtainStyledAttributes(UpgradeResources.styleable.upgrade_color);
            int defaultBg =
                    vivoUpgradeActivityDialog.getResources().getColor(android.R.color.transparent);
            int singleBtnBg = typedArray.getColor(UpgradeResources.styleable.upgrade_color_vivo_upgrade_single_btn_bg_color, defaultBg);
            int negativeButtonColor = typedArray.getColor(UpgradeResources.styleable.upgrade_color_vivo_upgrade_negative_btn_text_color,
                    vivoUpgradeActivityDialog.getResources().getColor(UpgradeResources.color.vivo_upgrade_os20_negative_btn_text_color_night));
            int positiveButtonColor =
                    typedArray.getColor(UpgradeResources.styleable.upgrade_color_vivo_upgrade_positive_btn_text_color,
                            vivoUpgradeActivityDialog.getResources().getColor(UpgradeResources.color.vivo_upgrade_os11_positive_btn_text_color_night));
            // The drawable has no fallback and can be null; it is only used in the two-button
            // branch after a null check.
            Drawable negativeButtonBg = typedArray.getDrawable(UpgradeResources.styleable.upgrade_color_vivo_upgrade_negative_btn_bg);
            int negativeButtonAlpha = typedArray.getInteger(UpgradeResources.styleable.upgrade_color_vivo_upgrade_os11_negative_btn_bg_alpha,
                    vivoUpgradeActivityDialog.getResources().getInteger(UpgradeResources.integer.vivo_upgrade_default_alpha));
            // Recycled once every value is read; only the copied values are used afterwards.
            typedArray.recycle();

            // Only one or two buttons get special styling; any other count leaves the buttons as
            // they are.
            switch (buttonCount) {
                case 1: {
                    int themeColor = BaseUpgradeDialog.getThemeColor();
                    if (DeviceUtils2.isOs20()) {
                        negativeButton.setButtonType(1);
                        singleButton.setButtonType(1);
                    } else {
                        // 非OS2.0设置单按钮特殊颜色
                        singleButton.getView().setBackgroundColor(singleBtnBg);
                        // 非OS2.0设置取消按钮特殊颜色
                        negativeButton.getView().setBackgroundColor(singleBtnBg);
                    }
                    // The theme color is handed to tasks posted on each button's view, which run
                    // on that view's thread about 100 ms later, after the styling done here.
                    singleButton.getView().postDelayed(new DelayedCheckTask(this, themeColor), 100L);
                    negativeButton.getView().postDelayed(new DelayedUnselectTask(this, themeColor), 100L);
                }
                break;
                case 2: {
                    if (DeviceUtils2.isOs20()) {
                        positiveButton.setButtonType(2);
                        negativeButton.setButtonType(1);
                        singleButton.setButtonType(1);
                        int themeColor = BaseUpgradeDialog.getThemeColor();
                        positiveButton.setTextColor(themeColor);
                        positiveButton.getView().postDelayed(new DelayedRefreshTask(this, themeColor), 100L);
                    } else {
                        // 非OS2.0设置单按钮特殊颜色
                        singleButton.getView().setBackgroundColor(singleBtnBg);
                        // 非OS2.0设置取消按钮特殊颜色
                        negativeButton.getView().setBackgroundColor(singleBtnBg);
                        // One drawable object backs both buttons, so the alpha set between the two
                        // calls applies to both.
                        if (negativeButtonBg != null) {
                            singleButton.getView().setBackgroundDrawable(negativeButtonBg);
                            negativeButtonBg.setAlpha(negativeButtonAlpha);
                            negativeButton.getView().setBackgroundDrawable(negativeButtonBg);
                        }
                        // Outside OS 2.0 the positive text takes the theme's positive color rather
                        // than the shared theme color.
                        positiveButton.setTextColor(positiveButtonColor);
                    }
                    // Runs on both branches, so the single button always gets the negative text
                    // color when two buttons are shown.
                    singleButton.setTextColor(negativeButtonColor);
                    negativeButton.getView().postDelayed(new DelayedTextColorTask(this, negativeButtonColor), 100L);
                }
                break;
                default:
                    break;
            }
        }
        // On OS 2.0, text weights are set for the main views, and lighter weights are used in any
        // non-portrait orientation; there errorMessageView goes from 65 to 60.
        if (DeviceUtils2.isOs20()) {
            BaseUpgradeDialog.setTextFont(titleView, 75);
            BaseUpgradeDialog.setTextFont(versionText, 65);
            BaseUpgradeDialog.setTextFont(sizeText, 65);
            BaseUpgradeDialog.setTextFont(patchSizeText, 65);
            BaseUpgradeDialog.setTextFont(errorMessageView, 65);
            BaseUpgradeDialog.setTextFont(progressText, 65);
            Context context = ModuleBridge.INSTANCE.getContext();
            // With no context, the orientation is unknown and the landscape weights are skipped.
            if (context != null) {
                final int orientation = context.getResources().getConfiguration().orientation;
                if (orientation != Configuration.ORIENTATION_PORTRAIT) {
                    BaseUpgradeDialog.setTextFont(descTitleView, 60);
                    BaseUpgradeDialog.setTextFont(descText, 55);

                    BaseUpgradeDialog.setTextFont(installMessageView, 60);
                    BaseUpgradeDialog.setTextFont(errorMessageView, 60);
                }
            }
            BaseUpgradeDialog.setTextFont(positiveButton.getTextView(), 75);
        }
        // Runs after the OS 2.0 block, so on a device matching both checks the title ends at 70,
        // not 75.
        if (DeviceUtils2.needsLightTitleFont()) {
            BaseUpgradeDialog.setTextFont(titleView, 70);
        }
        // Read again because the earlier value may be null; refreshColorScheme runs either way,
        // but the sizing below needs a live activity.
        vivoUpgradeActivityDialog = VivoUpgradeActivityDialog.getActivity();

        refreshColorScheme();
        if (vivoUpgradeActivityDialog == null) {
            return;
        }
        Resources res = vivoUpgradeActivityDialog.getResources();
        // The width is clamped to the smaller of the dimension, the pixel width and the configured
        // dp width; for example a 1200 px dimension on a screen 360 dp wide at density 3 (1080 px)
        // becomes 1080.
        int minWidth = vivoUpgradeActivityDialog.getResources().getDimensionPixelSize(UpgradeResources.dimen.vivo_upgrade_phone_min_dialog_width);
        int configDpW = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                res.getConfiguration().screenWidthDp, res.getDisplayMetrics());
        minWidth = Math.min(minWidth, Math.min(res.getDisplayMetrics().widthPixels, configDpW));

        adjustDialogHeight(minWidth, buttonCount);
    }

    @Override
    public final void applyTheme() {
        Activity vivoUpgradeActivityDialog = VivoUpgradeActivityDialog.getActivity();
        if (vivoUpgradeActivityDialog == null) {
            return;
        }

        // A custom theme color leaves the activity theme untouched; outside OS 2.0 a single
        // default style is set and no day or night overlay follows.
        if (BaseUpgradeDialog.isDefaultThemeColor()) {
            if (!DeviceUtils2.isOs20()) {
                vivoUpgradeActivityDialog.setTheme(UpgradeResources.style.vivo_upgrade_default_theme_color);
                return;
            }
            int theme;
            int light;
            int dark;
            // OS 5.0 is tested inside the OS 2.0 branch, so it is reached only when isOs20 is also
            // true and then wins over the OS 2.0 overlays.
            if (DeviceUtils2.isOs50()) {
                theme = UpgradeResources.style.vivo_upgrade_os50_theme_overLay;
                light = UpgradeResources.style.vivo_upgrade_os50_theme_overLay_day;
                dark = UpgradeResources.style.vivo_upgrade_os50_theme_overLay_night;
            } else {
                theme = UpgradeResources.style.vivo_upgrade_os20_theme_overLay;
                light = UpgradeResources.style.vivo_upgrade_os20_theme_overLay_day;
                dark = UpgradeResources.style.vivo_upgrade_os20_theme_overLay_night;
            }
            // The base overlay is set before the day or night one; NOT_SUPPORT_NIGHT_MODE counts
            // as day, and any other mode keeps only the base overlay.
            vivoUpgradeActivityDialog.setTheme(theme);
            switch (UpgradeModleBuilder.getNightMode()) {
                case NOT_SUPPORT_NIGHT_MODE:
                case DAY_MODE:
                    vivoUpgradeActivityDialog.setTheme(light);
                    break;
                case NIGHT_MODE:
                    vivoUpgradeActivityDialog.setTheme(dark);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public final void applyNightModeBackground(View view) {
        // The base background is applied first; on OS 2.0 the check box and both secondary buttons
        // get extra handling, otherwise at most the check box does.
        super.applyNightModeBackground(view);
        if (DeviceUtils2.isOs20()) {
            BaseUpgradeDialog.setNightModeSafe(checkBox, 0);
            BaseUpgradeDialog.setNightModeSafe(negativeButton.getView(), 1);
            BaseUpgradeDialog.setNightModeSafe(singleButton.getView(), 1);
        } else if (DeviceUtils2.needsCheckBoxNightMode()) {
            BaseUpgradeDialog.setNightModeSafe(checkBox, 0);
        }
    }


    @Override
    public final int getLayoutId() {
        return UpgradeResources.style.vivo_upgrade_auto_reverse_theme;
    }

    @Override
    public final int getMinHeight() {
        // Checks run in the order OS 5.0, OS 2.0, OS 1.1, and any other version falls back to the
        // OS 5.0 resource; getMaxHeight and getTitleHeight use the same order.
        if (DeviceUtils2.isOs50()) {
            return UpgradeResources.style.vivo_upgrade_os_50_day;
        } else if (DeviceUtils2.isOs20()) {
            return UpgradeResources.style.vivo_upgrade_os20_day;
        } else if (DeviceUtils2.isOs11()) {
            return UpgradeResources.style.vivo_upgrade_os11_day;
        } else {
            return UpgradeResources.style.vivo_upgrade_os_50_day;
        }
    }

    @Override
    public final int getMaxHeight() {
        if (DeviceUtils2.isOs50()) {
            return UpgradeResources.style.vivo_upgrade_os_50;
        } else if (DeviceUtils2.isOs20()) {
            return UpgradeResources.style.vivo_upgrade_os_20;
        } else if (DeviceUtils2.isOs11()) {
            return UpgradeResources.style.vivo_upgrade_os_11;
        } else {
            return UpgradeResources.style.vivo_upgrade_os_50;
        }
    }

    @Override
    public final int getTitleHeight() {
        if (DeviceUtils2.isOs50()) {
            return UpgradeResources.style.vivo_upgrade_os_50_night;
        } else if (DeviceUtils2.isOs20()) {
            return UpgradeResources.style.vivo_upgrade_os20_night;
        } else if (DeviceUtils2.isOs11()) {
            return UpgradeResources.style.vivo_upgrade_os11_night;
        } else {
            return UpgradeResources.style.vivo_upgrade_os_50_night;
        }
    }


    @Override
    public final void setDialogHeight(int buttonCount) {
        // On OS 2.0 the dialog height is left unchanged; every other version uses the base height
        // logic.
        if (!DeviceUtils2.isOs20()) {
            super.setDialogHeight(buttonCount);
        }
    }


    @Override
    public final void adjustParentMargins() {
        if (DeviceUtils2.isOs20()) {
            VivoUpgradeActivityDialog vivoUpgradeActivityDialog = VivoUpgradeActivityDialog.getActivity();
            Window window = dialog.getDialog().getWindow();
            if ((vivoUpgradeActivityDialog == null) || (window == null)) {
                return;
            }

            View parentPanel = window.findViewById(R.id.parentPanel);
            if (parentPanel instanceof LinearLayout) {
                LinearLayout parent = (LinearLayout) parentPanel;
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) parent.getLayoutParams();
                layoutParams.topMargin = 0;
                // The top margin is cleared and the bottom one halved with integer division, for
                // example 25 px becomes 12 px; reassigning the params makes the view take them on
                // its next layout.
                layoutParams.bottomMargin = (int) (layoutParams.bottomMargin / 2);
                parent.setLayoutParams(layoutParams);
            }
        } else {
            // Outside OS 2.0 the base margin handling is used unchanged.
            super.adjustParentMargins();
        }
    }

    @Override
    public final void initStyle() {
        super.initStyle();
    }
}
