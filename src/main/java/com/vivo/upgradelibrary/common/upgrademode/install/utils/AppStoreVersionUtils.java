package com.vivo.upgradelibrary.common.upgrademode.install.utils;

import android.content.Context;

public final class AppStoreVersionUtils {
    private AppStoreVersionUtils() {
    }

    /**
     * Version code of the app store that can take over the upgrade, or -1 when none is present;
     * no app store is bound by this build, so callers always take the direct download path.
     */
    public static int getVersionCode(Context context) {
        return -1;
    }
}
