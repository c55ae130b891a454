/*
 * Styles the upgrade dialog for VOS devices, choosing one resource set when the OS version is
 * exactly 5.0 and another in every other case. applyTheme picks base, day and night overlays for
 * the current activity. onButtonCountChanged clears the parent panel's vertical margins, sizes the
 * dialog through adjustDialogHeight and then calls refreshColorScheme. refreshColorScheme pushes
 * the theme color, or system-color following, into the buttons, check box and progress view. Every
 * method that needs the activity reads it from VivoUpgradeActivityDialog.getActivity() and, except
 * getActivity-free getters, returns early when it is null.
 */
package com.vivo.upgradelibrary.moduleui.dialog.inner;

import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.torviria.widget.dialog.R;
import com.torviria.widget.selection.VCheckBox;
import com.vivo.upgradelibrary.UpgradeResources;
import com.vivo.upgradelibrary.UpgradeModleBuilder;
import com.vivo.upgradelibrary.common.log.Logger;
import com.vivo.upgradelibrary.common.utils.DeviceUtils2;
import com.vivo.upgradelibrary.common.utils.SizeFormatter;
import com.vivo.upgradelibrary.moduleui.common.utils.ThemeUtils;
import com.vivo.upgradelibrary.moduleui.dialog.common.BaseUpgradeDialog;
import com.vivo.upgradelibrary.upmode.appdialog.VivoUpgradeActivityDialog;

/**
 * Over-sea Vigour phone dialog style for vos.
 */
public final class OverSeaVigourDialog extends CustomAlertDialog {

    @Override
    public final void onButtonCountChanged(int buttonCount) {
        // With no current activity nothing runs, not even the color refresh at the end, so the
        // buttons keep whatever colors they had.
        VivoUpgradeActivityDialog vivoUpgradeActivityDialog = VivoUpgradeActivityDialog.getActivity();
        if (vivoUpgradeActivityDialog == null) {
            return;
        }
        if (dialog != null && dialog.getDialog() != null) {
            adjustParentMargins();
            Window window = dialog.getDialog().getWindow();
            // The minimum width comes from a fixed dimension and, unlike the window, is read
            // before the null checks below.
            int minWidth = vivoUpgradeActivityDialog.getResources().getDimensionPixelSize(UpgradeResources.dimen.vivo_upgrade_vos_min_dialog_width);
            if ((window != null) && (vivoUpgradeActivityDialog.getResources() != null)) {
                adjustDialogHeight(minWidth, buttonCount);
            }
        }
        // Runs whenever an activity exists, even if the dialog or its window is missing, so colors
        // still follow a button-count change.
        refreshColorScheme();
    }

    @Override
    public final void applyTheme() {
        VivoUpgradeActivityDialog vivoUpgradeActivityDialog = VivoUpgradeActivityDialog.getActivity();
        if (vivoUpgradeActivityDialog == null) {
            return;
        }
        int theme = 0;
        int light = 0;
        int dark = 0;
        // The version is compared for exact float equality, so only 5.0 picks the vos50 overlays;
        // 5.5, 6.0 or a non-VOS device all get the vos60 set.
        if (DeviceUtils2.isVos() && DeviceUtils2.getOsVersion() == 5.0F) {
            theme = UpgradeResources.style.vivo_upgrade_vos50_theme_overLay;
            light = UpgradeResources.style.vivo_upgrade_vos50_theme_overLay_day;
            dark = UpgradeResources.style.vivo_upgrade_vos50_theme_overLay_night;
        } else {
            theme = UpgradeResources.style.vivo_upgrade_vos60_theme_overLay;
            light = UpgradeResources.style.vivo_upgrade_vos60_theme_overLay_day;
            dark = UpgradeResources.style.vivo_upgrade_vos60_theme_overLay_night;
        }
        // Overlays apply only when the default theme color is in use, or when system colors are
        // supported but unavailable or switched off; otherwise the activity theme is left
        // unchanged.
        if (BaseUpgradeDialog.isDefaultThemeColor() ||
                (UpgradeModleBuilder.isSupportMaterialYou() &&
                        (!ThemeUtils.isSystemColorAvailable(vivoUpgradeActivityDialog) ||
                                !SizeFormatter.isSystemColorEnabled()))) {
            // The base overlay is set first and the day or night overlay after it;
            // NOT_SUPPORT_NIGHT_MODE is treated as day, and any other mode keeps only the base
            // overlay.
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
    public final void refreshColorScheme() {
            VivoUpgradeActivityDialog vivoUpgradeActivityDialog = VivoUpgradeActivityDialog.getActivity();
            if (vivoUpgradeActivityDialog == null) {
                return;
            }
            // All three checks must hold; for example, system colors supported and available but
            // disabled gives false, so every widget uses themeColor instead.
            boolean followSystemColor = UpgradeModleBuilder.isSupportMaterialYou() &&
                    ThemeUtils.isSystemColorAvailable(vivoUpgradeActivityDialog) && SizeFormatter.isSystemColorEnabled();
            int themeColor = BaseUpgradeDialog.getThemeColor();
            // button colors
            singleButton.setFollowSystemColor(followSystemColor);
            singleButton.setTextColor(themeColor);
            positiveButton.setFollowSystemColor(followSystemColor);
            positiveButton.setTextColor(themeColor);
            negativeButton.setFollowSystemColor(followSystemColor);
            negativeButton.setTextColor(themeColor);

            // Only a VCheckBox takes these colors; any other check box type is left as it is.
            if (checkBox instanceof VCheckBox) {
                TypedArray typedArray = vivoUpgradeActivityDialog.getTheme().obtainStyledAttributes(UpgradeResources.styleable.upgrade_color);
                int defaultUnSelectColor = vivoUpgradeActivityDialog.getResources().getColor(UpgradeResources.color.vivo_upgrade_vos50_checkbox_unSelect_color_day_night);
                // The unselected frame color comes from the current theme, falling back to the
                // fixed resource color when the attribute is absent.
                int unSelectColor = typedArray.getColor(UpgradeResources.styleable.upgrade_color_vivo_upgrade_checkbox_unselect_color,
                        defaultUnSelectColor); // 未被选中状态的外边框颜色
                // Recycled once both values are read, and the array is not touched after this.
                typedArray.recycle();
                ((VCheckBox) checkBox).setFollowSystemColor(followSystemColor);
                ((VCheckBox) checkBox).setCheckBackgroundColor(themeColor);
                ((VCheckBox) checkBox).setCheckFrameColor(unSelectColor);
            }

            // progress view color
            vivoUpgradeActivityDialog = VivoUpgradeActivityDialog.getActivity();
            progressView.setFollowSystemColor(followSystemColor);
            // The activity was fetched again just above and is passed as the context for the
            // progress color.
            progressView.setProgressColor(vivoUpgradeActivityDialog, themeColor);
    }

    @Override
    public final void setDialogHeight(int buttonCount) {
        // Intentionally empty: the height is not changed for this style.
    }


    @Override
    public final int getLayoutId() {
        return UpgradeResources.style.vivo_upgrade_auto_reverse_theme;
    }

    @Override
    public final int getMinHeight() {
        // Uses the same version test as applyTheme, so these getters and the chosen overlays
        // always come from the same resource set.
        if (DeviceUtils2.isVos() && DeviceUtils2.getOsVersion() == 5.0F) {
            return UpgradeResources.style.vivo_upgrade_vos50_day;
        } else {
            return UpgradeResources.style.vivo_upgrade_vos60_day;
        }
    }

    @Override
    public final int getMaxHeight() {
        if (DeviceUtils2.isVos() && DeviceUtils2.getOsVersion() == 5.0F) {
            return UpgradeResources.style.vivo_upgrade_vos50;
        } else {
            return UpgradeResources.style.vivo_upgrade_vos60;
        }
    }

    @Override
    public final int getTitleHeight() {
        if (DeviceUtils2.isVos() && DeviceUtils2.getOsVersion() == 5.0F) {
            return UpgradeResources.style.vivo_upgrade_vos50_night;
        } else {
            return UpgradeResources.style.vivo_upgrade_vos60_night;
        }
    }

    @Override
    public final void bindViews() {
        super.bindViews();
        // Runs after super.bindViews so titleView is already bound; it resets the title to normal
        // weight.
        titleView.setTypeface(null, Typeface.NORMAL);
    }

    @Override
    public final void adjustParentMargins() {
        VivoUpgradeActivityDialog vivoUpgradeActivityDialog = VivoUpgradeActivityDialog.getActivity();
        Window window = dialog.getDialog().getWindow();
        if ((vivoUpgradeActivityDialog == null) || (window == null)) {
            return;
        }

        // The panel is looked up by id in the dialog window; if it is missing or not a
        // LinearLayout, the margins are left unchanged.
        View parentPanel = window.findViewById(R.id.parentPanel);
        if (parentPanel instanceof LinearLayout) {
            LinearLayout parent = (LinearLayout) parentPanel;
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) parent.getLayoutParams();
            layoutParams.topMargin = 0;
            layoutParams.bottomMargin = 0;
            // Reassigning the params is what makes the view take the zeroed top and bottom margins
            // on its next layout.
            parent.setLayoutParams(layoutParams);
        }
    }

    @Override
    public final void initStyle() {
        Logger.info("OverSeaVigourPhoneDialog", "supportOS  vos50+");
        // Set before super.initStyle so the base initialization already sees this value.
        BaseUpgradeDialog.sCachedText = "vos";
        super.initStyle();
    }
}
