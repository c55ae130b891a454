/*
 * Contract for sending upgrade analytics: configuration, install, phase events, durations,
 * download and upgrade outcomes, and free-form keyed records. Md5VerifyListener gets an
 * implementation through ModuleBridge.INSTANCE.getReporter().
 */
package com.vivo.upgradelibrary.common.report;

import com.vivo.upgradelibrary.InitConfig;
import com.vivo.upgradelibrary.common.bean.ReportBean;
import com.vivo.upgradelibrary.common.upgrademode.install.InstallParams;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;

import java.util.HashMap;

public interface UpgradeReporter
{

    void reportConfig(InitConfig initConfig);

    void reportInstall(AppUpdateInfo appUpdateInfo, String installPkgName,
            InstallParams installParams);

    void reportEvent(String packageName, int phase, int upgradeMode, String stage,
            String status, String fromPkgName);

    void reportDuration(String eventId, long duration);

    void reportUpgradeInfo(String packageName, AppUpdateInfo appUpdateInfo);

    void reportDownload(String eventId, AppUpdateInfo appUpdateInfo, String localPath,
            long costTime);

    void reportUpgradeResult(String eventId, AppUpdateInfo appUpdateInfo, boolean isSuccess,
            String oldVCode, String newVCode, String reason);

    void reportBean(String eventId, String packageName, ReportBean bean);

    /**
     * extras is a raw HashMap, so the compiler checks neither key types nor value types.
     */
    void reportDataMap(String eventId, String value1, String value2, String value3,
            String value4, String value5, HashMap extras);

    void reportFlag(String eventId, String key1, String key2, String key3, boolean isEnabled);

    void reportStatus(String key1, String key2, String key3, boolean hasPermission);

    void reportExtras(String key1, String key2, String key3, String value1, String value2,
            String value3, HashMap extras);

    void reportDetails(String key1, String key2, String key3, String value1,
            String value2, String value3, HashMap coverage);
}
