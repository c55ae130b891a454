/*
 * Runs one silent install through SilentInstall and announces its outcome.
 */
package com.vivo.upgradelibrary.common.upgrademode.install;

import com.vivo.upgradelibrary.common.modulebridge.InstallStateRegistry;
import com.vivo.upgradelibrary.common.modulebridge.StateNotifier;
import com.vivo.upgradelibrary.common.utils.SizeFormatter;

import java.util.concurrent.atomic.AtomicBoolean;

public final class InstallRunnable implements Runnable {
    public final SilentInstall installer;
    public final InstallParams params;

    public InstallRunnable(SilentInstall install, InstallParams installParams) {
        this.installer = install;
        this.params = installParams;
    }

    @Override // java.lang.Runnable
    public final void run() {
        BaseInstall installer2 = this.installer;
        // Only a successful install calls SizeFormatter, with a null message.
        if (installer2.installSilently(this.params)) {
            SizeFormatter.onInstallResult(true, (String) null);
        }
        AtomicBoolean flag = InstallStateRegistry.registered;
        // State 90 is sent after every attempt, successful or not, for the installer's package.
        StateNotifier.instance.notifyInstallState(90, installer2.pkgName);
    }
}
