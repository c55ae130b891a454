/*
 * Supplies the theme resources and overlay that CustomAlertDialog.initStyle applies, and sizes the
 * dialog when its button count changes. getMaxHeight, getMinHeight, getTitleHeight and getLayoutId
 * return style ids for the base, day, night and auto-reverse themes. applyThemeOverlay sets an
 * extra overlay on the activity under the conditions below. onButtonCountChanged computes a width
 * and passes it with the count to adjustDialogHeight.
 */
package com.vivo.upgradelibrary.moduleui.dialog.inner;

import android.content.res.Resources;
import android.util.TypedValue;

import com.vivo.upgradelibrary.UpgradeResources;
import com.vivo.upgradelibrary.UpgradeModleBuilder;
import com.vivo.upgradelibrary.common.utils.DeviceUtils;
import com.vivo.upgradelibrary.common.utils.SizeFormatter;
import com.vivo.upgradelibrary.moduleui.common.utils.ThemeUtils;
import com.vivo.upgradelibrary.upmode.appdialog.VivoUpgradeActivityDialog;

/**
 * 设置主题样式与宽度的dialog
 */
public class ThemedDialog extends CustomAlertDialog {
    @Override
    public final void onButtonCountChanged(int buttonCount) {
        VivoUpgradeActivityDialog activityDialog = VivoUpgradeActivityDialog.getActivity();
        if (activityDialog == null) {
            return;
        }
        Resources resources = activityDialog.getResources();
        // The width passed on is the smallest of this dimension, the display width and
        // screenWidthDp in pixels. For example: dimension 1000 px, display 1080 px, and 392dp at
        // density 2.75 = 1078 px; min(1080, 1078) = 1078, then min(1000, 1078) = 1000.
        int minWidth = activityDialog.getResources().getDimensionPixelSize(UpgradeResources.dimen.vivo_upgrade_phone_min_dialog_width);
        int screenWidth = resources.getDisplayMetrics().widthPixels;

        int mConfigurationWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, resources.getConfiguration().screenWidthDp, resources.getDisplayMetrics());

        screenWidth = Math.min(screenWidth, mConfigurationWidth);
        screenWidth = Math.min(minWidth, screenWidth);

        adjustDialogHeight(screenWidth, buttonCount);
    }

    @Override
    public void initStyle() {
        super.initStyle();
    }

    @Override
    public final void applyThemeOverlay() {
        VivoUpgradeActivityDialog activity = VivoUpgradeActivityDialog.getActivity();
        if (activity == null) {
            return;
        }
        // && binds tighter than ||. The overlay is set when the theme color is the default, or
        // when Material You support is on but the activity is not compatible or shouldUseSmallSize
        // is false. Monster UI devices get their own overlay style.
        if (isDefaultThemeColor() || UpgradeModleBuilder.isSupportMaterialYou() && (!ThemeUtils.isMaterialYouCompatible(activity) || !SizeFormatter.shouldUseSmallSize())) {
            activity.setTheme(DeviceUtils.isMonsterUi() ? UpgradeResources.style.vivo_upgrade_monster_ui_theme_overLay : UpgradeResources.style.vivo_upgrade_fos_theme_overLay);
        }
    }

    @Override
    public final int getLayoutId() {
        // Set over the day theme only in SYSTEM_AUTO_REVERSE_NIGHT_MODE.
        return UpgradeResources.style.vivo_upgrade_auto_reverse_theme;
    }

    @Override
    public final int getMinHeight() {
        // Day theme, used for day, unsupported and auto-reverse modes.
        return UpgradeResources.style.vivo_upgrade_normal_day;
    }

    @Override
    public final int getMaxHeight() {
        // Base theme, set first on each initStyle run that has an activity.
        return UpgradeResources.style.vivo_upgrade_normal;
    }

    @Override
    public final int getTitleHeight() {
        // Night theme, used only for NIGHT_MODE.
        return UpgradeResources.style.vivo_upgrade_normal_night;
    }
}
