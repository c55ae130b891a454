package com.vivo.upgradelibrary.upmode;

/** Told when a background download ends, so the app can install it at once. */
public interface InstallOptimal {
    void onApkDownloadEnd(InstallTools installTools);

    /**
     * Called after installNow hands the package off, whether or not that succeeded.
     */
    void onInstallEnd();
}
