package com.vivo.upgradelibrary.common.upgraderequest.app;

import android.text.TextUtils;

import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;

/**
 * Base of the upgrade-query parsers: fills the patch and padding descriptions from the fields the
 * subclass has read.
 */
public abstract class BaseRequestApp {
    /**
     * Whether the query was sent encrypted; this build sends it in plain text.
     */
    protected boolean isEncrypt = false;

    public abstract Object parse(String response, Object info);

    /**
     * A patch name means the server offers a patch; its name is the patch version.
     */
    protected void addPatchProperty(AppUpdateInfo info) {
        if (TextUtils.isEmpty(info.patch)) {
            info.patchProperties = null;
            return;
        }
        AppUpdateInfo.PatchProperty property = new AppUpdateInfo.PatchProperty();
        property.patchVersion = info.patch;
        info.patchProperties = property;
    }

    protected void addPaddingProperty(AppUpdateInfo info) {
        if (TextUtils.isEmpty(info.padding)) {
            info.paddingProperty = null;
            return;
        }
        AppUpdateInfo.PaddingProperty property = new AppUpdateInfo.PaddingProperty();
        property.paddingSize = info.paddingSize;
        info.paddingProperty = property;
    }
}
