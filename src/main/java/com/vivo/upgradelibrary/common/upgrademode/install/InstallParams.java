/*
 * Holds the options for one install; callers fill it and BaseInstall reads it.
 */
package com.vivo.upgradelibrary.common.upgrademode.install;

import com.vivo.upgradelibrary.common.modulebridge.ModuleBridge;
import com.vivo.upgradelibrary.common.utils.SystemNightUtils;

public final class InstallParams {
    public String filePath;
    /**
     * -1 means no version was given, which installFromPath also sets.
     */
    public int versionCode = -1;
    public boolean replaceExisting;
    public String versionCodeKey;
    public String newVersionKey;
    public String pkgName;
    /**
     * Evaluated once, when the object is constructed.
     */
    public final boolean isSilentSupported = SystemNightUtils.isSilentSupported(ModuleBridge.instance.getContext());
    public boolean enableReceiver;
}
