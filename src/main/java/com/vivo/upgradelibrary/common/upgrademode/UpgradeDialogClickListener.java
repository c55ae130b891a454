/*
 * Click handler for the dialog's ignore action. It reports the click, and on OS 11 and above
 * records a three-day ignore window unless the update's mode flags rule it out. It then reports an
 * event carrying the patch version, resets the logger state and starts a new AppStoreTask.
 */
package com.vivo.upgradelibrary.common.upgrademode;

import android.content.SharedPreferences;
import android.view.View;

import com.vivo.upgradelibrary.appstore.AppStoreHelper;
import com.vivo.upgradelibrary.appstore.AppStoreTask;
import com.vivo.upgradelibrary.common.log.Logger;
import com.vivo.upgradelibrary.common.sharedpreference.SharedPreferenceHolder;
import com.vivo.upgradelibrary.common.sharedpreference.SharedPreferenceManager;
import com.vivo.upgradelibrary.common.utils.DeviceUtils2;
import com.vivo.upgradelibrary.normal.upgrademode.SystemPropertyUtil;

public final class UpgradeDialogClickListener implements View.OnClickListener
{
    public final AppLogger dialogHelper;

    public UpgradeDialogClickListener(SystemPropertyUtil helper)
    {
        this.dialogHelper = helper;
    }

    @Override
    public final void onClick(View view)
    {
        AppLogger helper = this.dialogHelper;
        helper.getClass();
        AppLogger.handleClick(view, 69);
        // The window is written only if both modeFlag bit 0x4000000 and bit 8 are clear, e.g.
        // modeFlag 8 skips it.
        if (DeviceUtils2.isAboveOs11()
            && ((helper.upgrade.getAppupdateInfo().modeFlag & 0x4000000) != 67108864)
            && ((helper.upgrade.getAppupdateInfo().modeFlag & 8) != 8))
        {
            SharedPreferenceManager manager = SharedPreferenceHolder.INSTANCE;
            SharedPreferences.Editor editor = manager.preferences.edit();
            // Stores the window length (3) and its start time under separate keys; the start time
            // goes through putLongValue, which commits a second time.
            editor.putInt("vivo_upgrade_pref_normal_mode_ignore_by_days", 3);
            editor.commit();
            manager.putLongValue("vivo_upgrade_pref_normal_mode_ignore_start_time",System.currentTimeMillis());
            Logger.debug("UpgradeDialogHelper", "above os11 click ignore");
        }
        UpgradeHandler baseUpgrade = helper.upgrade;
        // The patch version is null when there is no upgrade or no update info.
        String patchVersion = (baseUpgrade == null || baseUpgrade.getAppupdateInfo() == null) ? null
                : helper.upgrade.getAppupdateInfo().getPatchVersion();
        helper.reportEvent("00005|165", patchVersion);
        helper.getClass();
        AppLogger.reset();
        AppStoreHelper appStore = helper.appStoreHelper;
        appStore.getClass();
        // Each click creates and executes a fresh AppStoreTask.
        new AppStoreTask(appStore).execute();
    }
}
