/*
 * Wraps a click listener so that taps are debounced, the upgrade's button callback can veto or
 * observe each click, and module-level button handling runs for two button codes. The handler's
 * button listener and upgrade level are captured once in the constructor, so later changes on the
 * handler are not seen. onClick reaches the delegate only after both the debounce and the callback
 * allow it.
 */
package com.vivo.upgradelibrary.common.upgrademode;

import android.os.SystemClock;
import android.view.View;

import com.vivo.upgradelibrary.common.interfaces.OnUpgradeButtonOnClickListener;
import com.vivo.upgradelibrary.common.log.Logger;
import com.vivo.upgradelibrary.common.modulebridge.UpgradeModuleHolder;
import com.vivo.upgradelibrary.common.utils.DeviceUtils2;

import java.util.HashMap;
import java.util.Map;

public final class ProxyReportOnClickListener implements View.OnClickListener
{

    public final View.OnClickListener delegateListener;

    public final Map extras;


    public OnUpgradeButtonOnClickListener buttonCallback;

    /**
     * Stays -1 when no handler is given.
     */
    public int upgradeModeCode = -1;

    public int buttonCode = -1;

    /**
     * Elapsed-realtime of the last accepted click; starting at 0 lets the first click through
     * unless it comes within a second of boot.
     */
    public long lastClickTime = 0L;

    public ProxyReportOnClickListener(View.OnClickListener listener, UpgradeHandler callback, int buttonCode, HashMap extras)
    {
        this.delegateListener = listener;
        this.extras = extras;
        if (callback != null)
        {
            this.buttonCallback = callback.getOnUpgradeButtonOnClickListener();
            this.upgradeModeCode = callback.getUpgradeLevel();
        }
        this.buttonCode = buttonCode;
    }

    @Override
    public final void onClick(View view)
    {
        long currentTime = SystemClock.elapsedRealtime();
        // Drops clicks within 1000 ms of the last accepted one without moving lastClickTime, e.g.
        // accepted at 5000, ignored at 5600, accepted again at 6100.
        if ((currentTime - this.lastClickTime) < 1000L)
        {
            return;
        }
        // Set before the delegate null check, so a click with no delegate still opens the debounce
        // window.
        this.lastClickTime = currentTime;
        Logger.debug("ProxyReportOnClickListener", "Proxy OnClick mUpgradeModeCode:" + this.upgradeModeCode + " mOnClickButtonCode:" + this.buttonCode);
        if (this.delegateListener == null)
        {
            return;
        }
        if(buttonCallback != null)
        {
            Logger.debug("ProxyReportOnClickListener","callback from upgrade:callback OnUpgradeButtonOnClickListener");
            // A false return consumes the click: neither the delegate nor the module handling
            // runs.
            if(!buttonCallback.onUpgradeButtonOnClick(upgradeModeCode,buttonCode, view,delegateListener,extras))
            {
                return;
            }
        }
        this.delegateListener.onClick(view);
        int buttonCode = this.buttonCode;
        // Only button codes 4 and 5 trigger module handling, after the delegate has run;
        // DeviceUtils2.isNewStyle() selects which variant.
        if (5 == buttonCode || 4 == buttonCode)
        {
            if (DeviceUtils2.isNewStyle())
            {
                UpgradeModuleHolder.INSTANCE.getModule().handleButtonClick();
            }
            else
            {
                UpgradeModuleHolder.INSTANCE.getModule().handleButtonClickLegacy();
            }
        }

        Logger.debug("ProxyReportOnClickListener", "mUpgradeModeCode:" + this.upgradeModeCode + " mOnClickButtonCode:" + this.buttonCode + "over");
    }
}
