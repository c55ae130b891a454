/*
 * Second step, run after the delay chosen by CheckStatusRunnable: it calls the owner's listener,
 * if any, with the check box and select type, adds the wait and callback times to the owner's
 * buffer, and logs the buffer once so a single line covers both steps.
 */
package com.torviria.widget.toolbar;

import com.torviria.core.utils.VLogUtils;

public final class StatusCallbackRunnable implements Runnable {
    public final CheckStatusRunnable owner;
    public final long postTime;

    public StatusCallbackRunnable(CheckStatusRunnable owner, long postTime) {
        this.owner = owner;
        this.postTime = postTime;
    }

    @Override
    public final void run() {
        long time = System.currentTimeMillis();
        owner.buffer.append("run2-consume3 = " + (time - postTime) + ";");
        if (owner.listener != null) {
            owner.listener.onStatusChanged(owner.checkBox, owner.selectType);
        }
        long last = System.currentTimeMillis();
        owner.buffer.append("onStatusChanged-consume4 = " + (last - time) + ";");
        VLogUtils.i("VToolbarCheckBox", "setMenuItemVCheckBoxType-run: " + owner.buffer);
    }
}
