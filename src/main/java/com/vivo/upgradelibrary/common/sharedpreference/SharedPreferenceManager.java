/*
 * Opens a private SharedPreferences file, named by a fixed string, through the host context taken
 * from ModuleBridge, and offers a long writer that persists synchronously.
 */
package com.vivo.upgradelibrary.common.sharedpreference;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.vivo.upgradelibrary.common.log.Logger;
import com.vivo.upgradelibrary.common.modulebridge.ModuleBridge;

public final class SharedPreferenceManager
{

    /**
     * Public so that callers such as UpgradeDialogClickListener can write other value types
     * through their own editor.
     */
    public SharedPreferences preferences;

    public SharedPreferenceManager()
    {
        Context context = ModuleBridge.host.getContext();
        String spName = "vivo_upgrade_prefs";
        if(!TextUtils.isEmpty(spName))
        {
            Logger.debug("SharedPreferenceManager", "init sp");
            // Mode 0 is Context.MODE_PRIVATE.
            this.preferences = context.getSharedPreferences(spName, 0);
        }
        Logger.debug("SharedPreferenceManager", "construct SharePreferenceImpl");
    }

    public final void putLongValue(String paramString, long paramLong)
    {
        SharedPreferences.Editor localEditor = this.preferences.edit();
        localEditor.putLong(paramString, paramLong);
        // commit writes synchronously and blocks the caller until the value is persisted, unlike
        // apply.
        localEditor.commit();
    }
}
