/*
 * Latency listener that turns each network event into a message on the monitor's handler, so all
 * bookkeeping runs on that single thread.
 */
package com.vivo.speechsdk.core.vivospeech.net.websocket;

public class NetQualityMonitor$1 implements INetLatencyListener
{
    @Override
    public final void onMessage(long time)
    {
        // Posting the arrival time and then rescheduling message 10005 acts as a watchdog: 10005
        // fires only if no further message arrives within the end timeout.
        netQualityMonitor.handler.obtainMessage(10002, time).sendToTarget();
        NetQualityMonitor monitor = netQualityMonitor;
        monitor.handler.removeMessages(10005);
        monitor.handler.sendEmptyMessageDelayed(10005, monitor.detectPolicy.getEndTimeout());
    }

    @Override
    public final void onPing(boolean flag, String msg)
    {
        netQualityMonitor.handler.obtainMessage(10003, flag ? 1 : 0, 0, msg).sendToTarget();
    }

    @Override
    public final void onPong(String s)
    {
        netQualityMonitor.handler.obtainMessage(10004, s).sendToTarget();
    }

    public NetQualityMonitor netQualityMonitor;

    NetQualityMonitor$1(NetQualityMonitor netQualityMonitor1)
    {
        netQualityMonitor = netQualityMonitor1;
    }
}
