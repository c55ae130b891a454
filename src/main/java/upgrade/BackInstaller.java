package upgrade;

import app.util.LogUtil2;

import com.vivo.upgradelibrary.upmode.InstallOptimal;
import com.vivo.upgradelibrary.upmode.InstallTools;

/** Installs a package as soon as its background download ends, without asking the user. */
public final class BackInstaller implements InstallOptimal {
    @Override
    public void onApkDownloadEnd(InstallTools installTools) {
        // A null installTools skips the install, but the download end is still logged.
        if (installTools != null) {
            installTools.installNow();
        }
        LogUtil2.logInfo("AppUpgradeUtils", "registerBackInstaller, onApkDownloadEnd");
    }

    @Override
    public void onInstallEnd() {
        LogUtil2.logInfo("AppUpgradeUtils", "registerBackInstaller, onInstallEnd");
    }
}
