/*
 * Mutable parameter holder that the BaseUpgrade constructor reads once. Only the context is fixed
 * at construction; the other fields must be set before the upgrade is created, since later changes
 * are not seen.
 */
package com.vivo.upgradelibrary.common.upgrademode;

import android.content.Context;

import com.vivo.upgradelibrary.common.interfaces.OnExitApplicationCallback;
import com.vivo.upgradelibrary.common.interfaces.OnUpgradeButtonOnClickListener;
import com.vivo.upgradelibrary.upmode.UpgradeStateCallBack;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;

public final class UpgradeConfig
{

    public final Context context;
    public AppUpdateInfo updateInfo;
    public OnUpgradeButtonOnClickListener buttonClickListener;
    public OnExitApplicationCallback exitCallback;
    public UpgradeStateCallBack stateCallback;


    /**
     * The int argument is ignored.
     */
    public UpgradeConfig(Context ctx,int dummy)
    {
        this.context = ctx;
    }
}
