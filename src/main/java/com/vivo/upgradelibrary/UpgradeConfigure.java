package com.vivo.upgradelibrary;

/**
 * Flags of one upgrade query. Bit 26 (67108864) marks a check the user started; the parser sets
 * AppUpdateInfo.userMode from it.
 */
public final class UpgradeConfigure {
    public final int flag;

    private UpgradeConfigure(int flag) {
        this.flag = flag;
    }

    public static UpgradeConfigure getConfigure(int flag) {
        return new UpgradeConfigure(flag);
    }
}
