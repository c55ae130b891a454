/*
 * Tracks websocket link quality from gaps between incoming messages and from ping/pong round
 * trips. Listener events arrive as messages on a private HandlerThread; handleMessage stores pings
 * in pendingPings, matches pongs to them and feeds either the ordinary ping average or the detect
 * statistics, and passes arrival times to onLatency. A long message gap or a pong taking twice the
 * ping average starts a detect round through updateDetectState.
 */
package com.vivo.speechsdk.core.vivospeech.net.websocket;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.vivo.speechsdk.base.utils.LogUtil;
import com.vivo.speechsdk.core.vivospeech.net.websocket.policy.DefaultDetectPolicy;
import com.vivo.speechsdk.core.vivospeech.net.websocket.policy.IDetectPolicy;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class NetQualityMonitor implements Handler.Callback {

    public HandlerThread handlerThread;

    public Handler handler;

    /**
     * Arrival time of the previous message; 0 means none has been seen yet, so the first call to
     * onLatency only records a baseline.
     */
    public long lastMessageTime = 0;

    public volatile boolean needDetect = false; //是否需要发送重复ping进行检测

    /**
     * Pings sent but not yet answered, keyed by the id string that the matching pong carries.
     */
    public Map<String, PingInfo> pendingPings = new ConcurrentHashMap<>();

    public IDetectPolicy detectPolicy;

    public long lastDetectTime = 0;

    public int roundCount;
    public long pingLatencySum;
    public int pingCount;
    public long pingAvgLatency;
    public long detectLatencySum;
    public int detectCount;
    public long detectAvgLatency;

    public NetQualityMonitor() {
        handlerThread = new HandlerThread("NetQualityMonitor_Handler");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper(), this);
        detectPolicy = new DefaultDetectPolicy();
    }

    /**
     * Compares this arrival with the previous one. Example: with end timeout 3000 and init timeout
     * 10000, a 3500 ms gap while the last detect round ended 12000 ms ago passes both checks.
     */
    public final void onLatency(long time) {
        if (lastMessageTime != 0) {
            long latency = time - lastMessageTime;
            lastMessageTime = time;
            LogUtil.d("NetQualityMonitor", "message latency | " + latency);
            long interval = System.currentTimeMillis() - lastDetectTime;
            if (latency >= detectPolicy.getEndTimeout() && interval >= detectPolicy.getInitTimeout()) {
                // While pings still wait for pongs the round is only flagged; the pong handler
                // starts it after recording that pong.
                if (pendingPings.size() > 0) {
                    needDetect = true;
                } else {
                    updateDetectState();
                    throw null;
                }
            }
            return;
        }
        lastMessageTime = time;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // A message whose arg1 is 10001 is handled as a detect timeout: its what is the detect id,
        // and the pending ping under that id is dropped and counted with a fixed 200 ms.
        if (msg.arg1 == 10001) {
            long timeout = 200L;
            LogUtil.d("NetQualityMonitor", "detect timeout | " + timeout);
            PingInfo pingInfo = pendingPings.remove(String.valueOf(msg.what));
            recordDetectLatency(pingInfo, (int) timeout);
        }
        switch (msg.what) {
            //ping
            case 10003: {
                boolean detect = msg.arg1 == 1;
                String id = (String) msg.obj;
                LogUtil.d("NetQualityMonitor", "ping | detect:" + detect + " id:" + id);
                pendingPings.put(id, new PingInfo(id, detect, System.currentTimeMillis()));
                break;
            }
            //pong
            case 10004: {
                String id = (String) msg.obj;
                PingInfo pingInfo = pendingPings.remove(id);
                // A pong whose ping was already removed, such as by a timeout, is logged and
                // ignored.
                if (pingInfo == null) {
                    LogUtil.e("NetQualityMonitor", "lost ping info | " + id);
                    break;
                }
                int duration = (int) (System.currentTimeMillis() - pingInfo.sendTime);
                LogUtil.d("NetQualityMonitor", "pong | detect:" + pingInfo.detect + " id:" + id + " dur:" + duration);

                if (pingInfo.detect) {
                    // Detect ids are numeric strings; an id that does not parse stays -1 and is
                    // reported as unsupported instead of being counted.
                    int detectId = -1;
                    try {
                        detectId = Integer.parseInt(id);
                    } catch (NumberFormatException e) {
                    }
                    if (detectId > 0) {
                        //检测到pong 的时候移除对应的检测超时消息
                        handler.removeMessages(detectId);
                        recordDetectLatency(pingInfo, duration);
                    } else {
                        LogUtil.w("NetQualityMonitor", "server not support ping/pong playload | " + id);
                    }
                } else {
                    // A normal pong taking at least twice the running average moves into the
                    // detect statistics: with an average of 40 ms, a pong of 85 ms (85 >= 80)
                    // counts as detect and sets needDetect, while 70 ms updates the ping average.
                    if (pingAvgLatency > 0 && pingCount > 0 && duration >= pingAvgLatency * 2) {
                        LogUtil.d("NetQualityMonitor", "Latency >= AvgLatency * 2  need detect");
                        pingInfo.detect = true;
                        needDetect = true;
                        recordDetectLatency(pingInfo, duration);
                    } else {
                        recordPingLatency(pingInfo, duration);
                    }
                }
                if (needDetect) {
                    needDetect = false;
                    updateDetectState();
                    throw null;
                }
                break;
            }
            case 10002: {
                long time = (long) msg.obj;
                onLatency(time);
                break;
            }
            // no message arrived within the timeout: measure latency against the current time
            case 10005:
                LogUtil.d("NetQualityMonitor", "message time out !!! ");
                onLatency(System.currentTimeMillis());
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Keeps needDetect set for every round except each waitCount-th one; with a wait count of 3,
     * rounds 1 and 2 set it true and round 3 false. The detect id is the absolute hash of a random
     * UUID as a decimal string.
     */
    public final void updateDetectState() {
        roundCount++;
        needDetect = roundCount % detectPolicy.getWaitCount() != 0;
        String detectId = String.valueOf(Math.abs(UUID.randomUUID().hashCode()));
        throw null;
    }

    /**
     * Only non-detect pings feed the average, computed with integer division: a sum of 250 over 3
     * pings gives 83.
     */
    public final synchronized void recordPingLatency(PingInfo pingInfo, int duration) {
        if (pingInfo != null && !pingInfo.detect) {
            pingCount++;
            pingLatencySum += duration;
            pingAvgLatency = pingLatencySum / pingCount;
        }
    }

    /**
     * Detect samples accumulate until the wait count is reached; then lastDetectTime is stamped,
     * the average logged and the sums reset. Example: wait count 3 with durations 100, 120, 140
     * logs 120.
     */
    public final synchronized void recordDetectLatency(PingInfo pingInfo, int duration) {
        if (pingInfo != null && pingInfo.detect) {
            detectLatencySum += duration;
            detectCount++;
            detectAvgLatency = detectLatencySum / detectCount;
            if (detectCount >= detectPolicy.getWaitCount()) {
                lastDetectTime = System.currentTimeMillis();
                LogUtil.d("NetQualityMonitor", "detect net quality" +
                        " | avgLatency:" + detectAvgLatency +
                        " count:" + detectCount);
                detectLatencySum = 0;
                detectCount = 0;
                detectAvgLatency = 0;
            }
        }
    }

    public class PingInfo {

        /**
         * 是否是检测类型ping
         */
        public boolean detect;

        public long sendTime;

        public PingInfo(String id, boolean detect, long sendTime) {
            this.detect = detect;
            this.sendTime = sendTime;
        }
    }
}
