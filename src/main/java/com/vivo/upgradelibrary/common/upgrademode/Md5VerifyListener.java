/*
 * Receives the result of the hash check that BaseUpgrade.checkAndDownload starts on an existing
 * download, and picks the next step. An empty result means the check failed, so the upgrade is
 * prepared again with the original silent flag. A non-empty result is passed to
 * dealDownloadFileExist. It also gathers the verification details (result flag, file time, url,
 * size) into a map.
 */
package com.vivo.upgradelibrary.common.upgrademode;

import android.text.TextUtils;

import com.vivo.upgradelibrary.common.log.Logger;
import com.vivo.upgradelibrary.common.modulebridge.ModuleBridge;
import com.vivo.upgradelibrary.common.modulebridge.PathManagerHolder;
import com.vivo.upgradelibrary.common.report.UpgradeReporter;
import com.vivo.upgradelibrary.common.utils.IntentUtils;

import java.io.File;
import java.util.HashMap;

public final class Md5VerifyListener
{
    public final BaseUpgrade upgrade;
    public final boolean silentMode;

    public Md5VerifyListener(BaseUpgrade upgrade,  boolean silentMode)
    {
        this.upgrade = upgrade;
        this.silentMode = silentMode;
    }

    public final void onMd5Checked(String md5)
    {
        HashMap<String, String> dataMap = new HashMap<>();
        // e.g. "" gives "1" and any non-empty hash gives "0".
        String md5Verify = TextUtils.isEmpty(md5)?"1":"0";
        dataMap.put("md5VerifyResult", md5Verify);
        // File.lastModified returns 0 for a missing file, so the value is "0" in that case.
        String fileModifyTime = String.valueOf(new File(
                PathManagerHolder.INSTANCE.getDownloadFilePath(upgrade.packageName)).lastModified());
        dataMap.put("fileModifyTime", fileModifyTime);
        // Reads appUpdateInfo without a null check; checkAndDownload creates this listener only
        // after its early return on null info.
        String downloadUrl = upgrade.appUpdateInfo.durl;
        dataMap.put("download_url", downloadUrl);
        String fileSize = String.valueOf(upgrade.appUpdateInfo.size);
        dataMap.put("downloadFileSize", fileSize);
        UpgradeReporter reporter = ModuleBridge.INSTANCE.getReporter();
        // the collected values are not passed on to the reporter
        String.valueOf(upgrade.appUpdateInfo.vercode);
        String.valueOf(upgrade.appUpdateInfo.level);
        IntentUtils.getReportValue(upgrade.appUpdateInfo);
        String.valueOf(upgrade.appUpdateInfo.originalLevel);
        reporter.getClass();
        if (TextUtils.isEmpty(md5))
        {
            Logger.debug("BaseUpgrade","doCheckBeforeDownload onMd5TaskCheckOver md5 is wrong");
            // silentMode is the flag checkAndDownload was called with, so a redownload keeps the
            // caller's mode.
            upgrade.prepareUpgrade(silentMode);
        }
        else
        {
            Logger.debug("BaseUpgrade","doCheckBeforeDownload onMd5TaskCheckOver md5 is right");
            upgrade.dealDownloadFileExist(md5);
        }
    }
}
