/*
 * Posted by BaseUpgrade.callBackUpgradeState to deliver an upgrade state to the upgrade's state
 * callback on the main thread.
 */
package com.vivo.upgradelibrary.common.upgrademode;

import com.vivo.upgradelibrary.common.log.Logger;
import com.vivo.upgradelibrary.upmode.UpGradeState;

public final class CallbackStateRunnable implements Runnable
{
    public final BaseUpgrade upgrade;
    public final UpGradeState state;

    public CallbackStateRunnable(BaseUpgrade upgrade, UpGradeState state)
    {
        this.upgrade = upgrade;
        this.state = state;
    }

    @Override
    public final void run()
    {
        Logger.debug("BaseUpgrade", "callback upgrade state " + state);
        // callBackUpgradeState posts only when the callback is non-null, so run does not check it
        // again.
        BaseUpgrade.getStateCallBack(upgrade).onUpgradeCallBack(state);
    }
}
