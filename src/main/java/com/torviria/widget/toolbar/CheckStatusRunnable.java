/*
 * First step of a status change queued by VToolbarCheckBox.setVCheckBoxSelectType: it applies the
 * select type to the check box, appends two elapsed times to the shared buffer, then posts a
 * StatusCallbackRunnable after the listener's delay, or 150 ms when no listener was given.
 */
package com.torviria.widget.toolbar;

public final class CheckStatusRunnable implements Runnable {
    public final VToolbarCheckBox checkBox;
    public final StringBuffer buffer;
    public final long startTime;
    public final int selectType;
    public final VToolbarCheckBox.OnCheckTypeChangedListener listener;

    public CheckStatusRunnable(VToolbarCheckBox checkBox, StringBuffer buffer, long startTime, int selectType, VToolbarCheckBox.OnCheckTypeChangedListener listener) {
        this.checkBox = checkBox;
        this.buffer = buffer;
        this.startTime = startTime;
        this.selectType = selectType;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // The first time measures the wait since the request was queued.
        long st = System.currentTimeMillis();
        buffer.append("run1-consume1 = " + (st - startTime) + ";");
        checkBox.setCheckMultiStatus(selectType);
        long sta = System.currentTimeMillis();
        buffer.append("setCheckMultiStatus-consume2 = " + (sta - st) + ";");
        //延迟后执行业务回调
        checkBox.postDelayed(new StatusCallbackRunnable(this, sta), listener == null ? 150 : listener.getCheckBoxAnimDelay());
    }
}
