/*
 * Watches one registered host-selecting WebSocket and reports poor network quality to a
 * NetQualityListener. Socket callbacks only post messages; a dedicated HandlerThread handles them
 * one at a time in handleMessage, which ignores everything while the monitor is stopped.
 * monitorStart arms a heartbeat timer and each incoming frame pushes it back. When the heartbeat
 * fires, a tagged ping is sent; its send arms a quality-low timer, and a matching pong cancels
 * that timer and rearms the heartbeat. Connect timeouts, failures, closing, lost connectivity and
 * unanswered pings each produce a low() call plus a Bundle of signal details; timers are armed
 * only when a policy is set.
 */
package com.vivo.speechsdk.module.net.websocket.monitor;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.vivo.speechsdk.common.utils.LogUtil;
import com.vivo.speechsdk.module.api.net.INetDetectPolicy;
import com.vivo.speechsdk.module.api.net.INetMonitor;
import com.vivo.speechsdk.module.api.net.IWebSocket;
import com.vivo.speechsdk.module.api.net.NetQualityListener;
import com.vivo.speechsdk.module.api.net.WebSocketEventListener;
import com.vivo.speechsdk.module.net.utils.NetworkUtils2;
import com.vivo.speechsdk.module.net.websocket.HostSelectWebSocket;

/**
 * 网络质量监测
 */
public class WebSocketMonitor extends WebSocketEventListener implements INetMonitor, Handler.Callback {

    private static final String TAG = "WebSocketMonitor";

    /**
     * Handler message codes, one per socket callback or timer. The decimal text of MSG_HEARTBEAT
     * also serves as the ping id, so ping and pong callbacks can be matched to heartbeat pings.
     */
    private static final int MSG_CONNECT_TIMEOUT = 10000;
    private static final int MSG_OPEN = 10001;
    private static final int MSG_MESSAGE = 10002;
    private static final int MSG_FAILURE = 10003;
    private static final int MSG_CLOSING = 10004;
    private static final int MSG_CLOSED = 10005;
    private static final int MSG_PING = 10006;
    private static final int MSG_PONG = 10007;
    private static final int MSG_HEARTBEAT = 10008;
    private static final int MSG_QUALITY_LOW = 10009;

    private static final int PACKET_SIZE = 384 * 2;

    private static final int DEFAULT_TIMEOUT_MS = 3000;

    private static final int STATE_RUNNING = 10;
    private static final int STATE_STOPPED = 11;

    /**
     * Written by monitorStart/monitorStop on the caller's thread and read on the handler thread,
     * hence volatile.
     */
    private volatile int state = STATE_STOPPED;

    private INetDetectPolicy policy;
    /**
     * Only one socket is watched: register replaces it, and unregister clears it whichever socket
     * is passed. Guarded by this object's lock, which the heartbeat ping also takes.
     */
    private HostSelectWebSocket socket;
    private NetQualityListener listener;

    private int registerCount;
    /**
     * Set when the heartbeat ping is reported sent and read when its pong arrives, both on the
     * handler thread, to log the round trip.
     */
    private long lastPingTime;

    private HandlerThread handlerThread;
    private Handler handler;

    private static WebSocketMonitor INSTANCE;

    /**
     * The Handler uses this object as its callback, so handleMessage always runs on the dedicated
     * thread, never on the socket's.
     */
    private WebSocketMonitor() {
        handlerThread = new HandlerThread("NetQualityMonitor_Handler");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper(), this);
    }

    /**
     * Lazily creates the singleton under the class lock. After release, the next call builds a new
     * instance with a new thread.
     */
    public static WebSocketMonitor getInstance() {
        if (INSTANCE == null) {
            synchronized (WebSocketMonitor.class) {
                if (INSTANCE == null) {
                    INSTANCE = new WebSocketMonitor();
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public void setPolicy(INetDetectPolicy policy) {
        this.policy = policy;
    }

    @Override
    public synchronized void register(IWebSocket ws) {
        if (ws == null) {
            return;
        }
        registerCount++;
        // Only a HostSelectWebSocket may be registered; any other IWebSocket makes this cast throw
        // ClassCastException.
        socket = (HostSelectWebSocket)ws;
        socket.setEventListener(this);
    }

    @Override
    public synchronized void unregister(IWebSocket ws) {
        if (ws == null) {
            return;
        }
        registerCount--;
        ws.setEventListener(null);
        socket = null;
    }

    @Override
    public void setListener(NetQualityListener listener) {
        this.listener = listener;
    }

    /**
     * Quitting the looper drops pending timers, and messages posted to the old handler afterwards
     * are not delivered.
     */
    public void release() {
        synchronized (WebSocketMonitor.class) {
            handlerThread.quit();
            INSTANCE = null;
        }
    }

    /**
     * Returning false lets the Handler fall through to its own handleMessage, which does nothing
     * for a plain Handler.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (state == STATE_STOPPED) {
            return false;
        }

        switch (msg.what) {
            // Fires when onOpen did not arrive within policy.connectTimeout() after onStart. It
            // reports low(100) but a netInfo reason of 101.
            case MSG_CONNECT_TIMEOUT: {
                if (listener != null) {
                    listener.low(100);
                    listener.netInfo(buildNetInfo(101));
                }
                break;
            }
            case MSG_OPEN: {
                handleOpen(msg.arg1 == 1);
                break;
            }
            case MSG_MESSAGE: {
                // Any incoming frame shows the link is alive, so a pending heartbeat or
                // quality-low timer is pushed back.
                rescheduleHeartbeat();
                break;
            }
            case MSG_FAILURE:
            case MSG_CLOSING: {
                if (listener != null) {
                    listener.low(102);
                    listener.netInfo(buildNetInfo(102));
                }
                break;
            }
            case MSG_CLOSED: {
                handleClosed();
                break;
            }
            case MSG_PING: {
                onPingResult(msg.arg1 == 1, (String) msg.obj);
                break;
            }
            case MSG_PONG: {
                onPongResult((String) msg.obj);
                break;
            }
            case MSG_HEARTBEAT: {
                // With no network the ping is skipped and code 103 is reported; this branch arms
                // no further timer.
                if (!NetworkUtils2.isNetworkAvailable()) {
                    if (listener != null) {
                        listener.low(103);
                        listener.netInfo(buildNetInfo(103));
                    }
                } else {
                    // Locks because register and unregister change socket from other threads.
                    synchronized (this) {
                        if (socket != null) {
                            LogUtil.d(TAG, "msg time out then ping");
                            // The id "10008" comes back through onPing and onPong, which is how
                            // the result paths recognise heartbeat pings.
                            socket.ping(String.valueOf(MSG_HEARTBEAT));
                        }
                    }
                }
                break;
            }
            case MSG_QUALITY_LOW: {
                // Posted by onPingResult and not cancelled by a pong or an incoming frame within
                // policy.timeout().
                if (listener != null) {
                    listener.low(101);
                    listener.netInfo(buildNetInfo(101));
                }
                break;
            }
            default:
                break;
        }
        return false;
    }

    private void handleOpen(boolean isHostOk) {
        // NOOP
    }

    private void handleClosed() {
        // NOOP
    }

    /**
     * Restarts a timer only if one is already pending. A pending quality-low wait counts as
     * answered by the frame and is swapped for a fresh heartbeat; otherwise a pending heartbeat is
     * moved. Example with timeout 3000 ms: heartbeat due at 3000, a frame at 2000 moves it to
     * 5000.
     */
    private void rescheduleHeartbeat() {
        if (policy != null) {
            if (handler.hasMessages(MSG_QUALITY_LOW)) {
                handler.removeMessages(MSG_QUALITY_LOW);
                handler.sendEmptyMessageDelayed(MSG_HEARTBEAT, policy.timeout());
            } else if (handler.hasMessages(MSG_HEARTBEAT)) {
                handler.removeMessages(MSG_HEARTBEAT);
                handler.sendEmptyMessageDelayed(MSG_HEARTBEAT, policy.timeout());
            }
        }
    }


    @Override
    public void monitorStart() {
        state = STATE_RUNNING;
        if (policy != null) {
            handler.sendEmptyMessageDelayed(MSG_HEARTBEAT, policy.timeout());
        }
        NetworkUtils2.setQualityListener(listener);
    }

    @Override
    public void monitorStop() {
        state = STATE_STOPPED;
        if (policy != null) {
            // Clears every pending timer and queued event, but only when a policy is set.
            handler.removeCallbacksAndMessages(null);
        }
        NetworkUtils2.setQualityListener(null);
    }

    @Override
    public void onClosed(int code, String reason) {
        handler.obtainMessage(MSG_CLOSED).sendToTarget();
    }

    @Override
    public void onClosing(int code, String reason) {
        handler.obtainMessage(MSG_CLOSING).sendToTarget();
    }

    @Override
    public void onFailure(Throwable t, int code, String responseMessage) {
        handler.obtainMessage(MSG_FAILURE).sendToTarget();
    }

    @Override
    public void onMessage(String input) {
        handler.obtainMessage(MSG_MESSAGE).sendToTarget();
    }

    @Override
    public void onMessage(byte[] input) {
        handler.obtainMessage(MSG_MESSAGE).sendToTarget();
    }

    @Override
    public void onOpen(boolean hostOk) {
        // Removed directly on the socket's thread, so the connect timeout cannot fire while
        // MSG_OPEN is still queued.
        handler.removeMessages(MSG_CONNECT_TIMEOUT);
        handler.obtainMessage(MSG_OPEN, hostOk ? 1 : 0, 0).sendToTarget();
    }

    @Override
    public void onPing(boolean hostOk, String id) {
        handler.obtainMessage(MSG_PING, hostOk ? 1 : 0, 0, id).sendToTarget();
    }

    @Override
    public void onPong(String id) {
        handler.obtainMessage(MSG_PONG, id).sendToTarget();
    }

    @Override
    public void onStart() {
        if (policy != null) {
            // Armed once per connection attempt; cancelled by onOpen.
            handler.sendEmptyMessageDelayed(MSG_CONNECT_TIMEOUT, policy.connectTimeout());
        }
    }


    @Override
    public void querySize(long size) {
    }

    /**
     * Any value from getSignalStrength other than Integer.MIN_VALUE is labelled WIFI. MIN_VALUE
     * falls back to the cellular reading and NetworkUtils2's type name, and a reading that is
     * still MIN_VALUE is stored as 0.
     */
    private Bundle buildNetInfo(int netQuality) {
        Bundle bundle = new Bundle();
        int signalStrength = NetworkUtils2.getSignalStrength();
        if (signalStrength == Integer.MIN_VALUE) {
            signalStrength = NetworkUtils2.getCellSignalStrength();
            bundle.putString("key_network_type_name", NetworkUtils2.getNetworkTypeName());
        } else {
            bundle.putString("key_network_type_name", "WIFI");
        }

        bundle.putInt("key_signal_strength", signalStrength == Integer.MIN_VALUE ? 0 : signalStrength);
        bundle.putInt("key_reason", netQuality);
        return bundle;
    }

    private void onPingResult(boolean hostOk, String id) {
        // Pings with other ids are ignored. Re-posting replaces any earlier quality-low timer, so
        // only the latest heartbeat ping is timed.
        if (String.valueOf(MSG_HEARTBEAT).equals(id)) {
            lastPingTime = System.currentTimeMillis();
            if (policy != null) {
                handler.removeMessages(MSG_QUALITY_LOW);
                handler.sendEmptyMessageDelayed(MSG_QUALITY_LOW, policy.timeout());
            }
        }
    }

    private void onPongResult(String id) {
        if (String.valueOf(MSG_HEARTBEAT).equals(id)) {
            // The round trip is only logged and does not affect the reported quality.
            long delta = System.currentTimeMillis() - lastPingTime;
            LogUtil.d(TAG, "ping/pong | " + delta + " id = " + id);
            if (policy != null) {
                // An answered heartbeat cancels the quality-low wait and starts the next heartbeat
                // interval.
                handler.removeMessages(MSG_QUALITY_LOW);
                handler.removeMessages(MSG_HEARTBEAT);
                handler.sendEmptyMessageDelayed(MSG_HEARTBEAT, policy.timeout());
            }
        }
    }
}
