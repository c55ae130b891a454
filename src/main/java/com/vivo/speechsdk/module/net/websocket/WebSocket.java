/*
 * Wraps one pooled OkHttp-based WebSocket connection that can be handed to a new session, parked
 * idle, and probed again before reuse. doConnect either opens a VivoWebSocket through createSocket
 * or, for an idle connection, calls setIntoUse, which sends a latency ping whose pong is routed
 * through the Handler to replay the open callbacks. Every socket callback goes first to the
 * WebSocketEventListener and then to the DelegatingWebSocketListener dispatcher. Callbacks from
 * any socket other than the current vivoSocket are dropped, so a replaced or destroyed socket
 * cannot change state. close, destroy and setIntoIdle decide whether the connection returns to the
 * ConnectionPool or is removed from it.
 */
package com.vivo.speechsdk.module.net.websocket;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.vivo.speechsdk.common.utils.LogUtil;
import com.vivo.speechsdk.common.utils.StringUtils;
import com.vivo.speechsdk.module.api.net.IConnectionPolicy;
import com.vivo.speechsdk.module.api.net.IHostSelector;
import com.vivo.speechsdk.module.api.net.WebSocketEventListener;
import com.vivo.speechsdk.module.api.net.WebSocketListener;
import com.vivo.speechsdk.module.net.utils.HttpHelper;

import java.util.Random;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.ByteString;

public class WebSocket extends RetryingWebSocketConnection implements ConnectionPool.Connection {
    /**
     * Handler message codes: MSG_LATENCY sends a ping, MSG_PONG handles its answer, and
     * MSG_PING_TIMEOUT fires when no pong came back within PING_DELAY_MS.
     */
    private static final int MSG_LATENCY = 100;
    private static final int MSG_PONG = 102;
    private static final int MSG_PING_TIMEOUT = 103;
    public static final int USER_STOP = 1002;
    public static final int WS_PROTOCOL_CLOSE = 1000;
    public static final int WS_PROTOCOL_CANCEL = 1001;
    private static final int PING_DELAY_MS = 300;
    /**
     * Values for reuseState; REUSE_IN_USE is also sent as the ping payload, so a pong carrying
     * "11" marks a reuse probe.
     */
    private static final int REUSE_NONE = 10;
    private static final int REUSE_IN_USE = 11;
    private static final String TAG = "WebSocket";
    /**
     * Stripped from both URIs in isAvailable, so a host with this suffix matches the same host
     * without it.
     */
    private static final String SUFFIX_ALI = "-ali";
    private Handler handler;
    private OkHttpClient okHttpClient;
    private VivoWebSocket vivoSocket;
    /**
     * Wall-clock time the connection became idle, or Long.MAX_VALUE while it is in use; reported
     * by idleAtTime.
     */
    private volatile long idleSince;
    private ConnectionPool pool;
    private int connectionId;
    private int pingInterval;
    private volatile int reuseState = REUSE_NONE;
    /**
     * Set when a reuse ping is sent, so MSG_PONG can log how long the round trip to reuse took.
     */
    private volatile long lastPingTime;
    private WebSocketEventListener eventListener = WebSocketEventListener.EMPTY;
    /**
     * Installed on the socket when a pooled session ends, so frames arriving while idle go
     * nowhere.
     */
    private okhttp3.WebSocketListener defaultListener = new NoOpWebSocketListener();
    private DelegatingWebSocketListener dispatcher;
    private boolean inPool = true;
    private boolean reusable = true;
    private String connectionTag = "";
    private IConnectionPolicy connectionPolicy;
    /**
     * Set by start and cleared by close and cancel; onOpen only reports the connection as in use
     * when this is true.
     */
    private volatile boolean started = false;

    private VivoWebSocket.PingListener pingListener = new VivoWebSocket.PingListener() {
        @Override
        public void onPing(boolean isUnPong, String playload) {
            // Pings sent as part of the reuse probe are not reported to the event listener.
            if (reuseState != REUSE_IN_USE) {
                eventListener.onPing(isUnPong, playload);
            }
        }

        @Override
        public void onPong(String payload) {
            // A payload that is not a number falls back to REUSE_NONE, so MSG_PONG treats it as an
            // ordinary pong rather than a reuse probe.
            int rtt = REUSE_NONE;
            try {
                rtt = Integer.parseInt(payload);
            } catch (NumberFormatException e) {
                LogUtil.w(TAG, "playload=" + payload + " " + connectionTag);
            }
            eventListener.onPong(payload);
            // The pong is passed to the Handler thread as a message, and the pending timeout is
            // cancelled so the socket is not rebuilt.
            handler.obtainMessage(MSG_PONG, rtt, 0).sendToTarget();
            handler.removeMessages(MSG_PING_TIMEOUT);
        }
    };

    private Handler.Callback messageCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LATENCY:
                    // Example: setIntoUse posts arg1 = 11, so the ping payload is "11" and a
                    // timeout carrying 11 is armed 300 ms ahead.
                    lastPingTime = System.currentTimeMillis();
                    vivoSocket.detectLatency(String.valueOf(msg.arg1));
                    Message message = Message.obtain(handler, MSG_PING_TIMEOUT, msg.arg1,0);
                    handler.sendMessageDelayed(message, PING_DELAY_MS);
                    break;
                case MSG_PING_TIMEOUT:
                    LogUtil.w(TAG, "connect ping time out | reconnect");
                    // No pong in time: a fresh socket replaces the current one before the old one
                    // is closed. Callbacks from the old socket then fail the identity check and
                    // are dropped.
                    reuseState = REUSE_NONE;
                    VivoWebSocket freeSocket = vivoSocket;
                    vivoSocket = createSocket(request(), socketListener);
                    if (freeSocket != null) {
                        LogUtil.i(TAG, "socket.close()");
                        freeSocket.close(WS_PROTOCOL_CLOSE, null);
                    }
                    break;
                case MSG_PONG:
                    synchronized (WebSocket.this) {
                        // Replays the open callbacks only for a reuse probe: either the pong
                        // carried 11 or setIntoUse flagged reuse. If checkState(1) still holds,
                        // the handshake has not finished and onOpen will report it, so the replay
                        // is skipped.
                        if (msg.arg1 == REUSE_IN_USE || reuseState == REUSE_IN_USE) {
                            if (checkState(1)) {
                                LogUtil.w(TAG, "open by reuse 0 | " + Integer.toBinaryString(state) + " " + connectionTag);
                                break;
                            }
                            long dur = System.currentTimeMillis() - lastPingTime;
                            LogUtil.i(TAG, "open by reuse 1 | " + Integer.toBinaryString(state) + " dur=" + dur + " " + connectionTag);
                            // 连接已经打开，回调消息会丢失，这里补发回调，告知用户连接可用
                            vivoSocket.setListener(socketListener);
                            eventListener.onStart();
                            eventListener.onOpen(true);
                            dispatcher.onOpen(1);
                        }
                        // Clearing the flag here means a later ordinary pong cannot replay onOpen
                        // a second time.
                        reuseState = REUSE_NONE;
                        break;
                    }
                default:
                    break;
            }
            return false;
        }
    };

    private okhttp3.WebSocketListener socketListener = new okhttp3.WebSocketListener() {
        @Override
        public void onOpen(okhttp3.WebSocket webSocket, Response response) {
            if (webSocket != vivoSocket) {
                LogUtil.w(TAG, "drop onOpen websocket object not same");
                return;
            }
            synchronized (WebSocket.this) {
                // Only a handshake still under way is reported. An open that arrives after the
                // connection was idled is logged; in any other state the connection is destroyed.
                if (checkState(1)) {
                    // 唤醒用户连接，告诉用户连接可用，后续收发在已经注册的监听中
                    eventListener.onOpen(false);
                    if (started) {
                        idleSince = Long.MAX_VALUE;
                        setState(10);
                        LogUtil.i(TAG, "onOpen " + connectionTag + " " + Integer.toBinaryString(state));
                        // 到这里握手就已经完成了，所有其他状态都可以清除了，只剩下使用状态
                        dispatcher.onOpen(0);
                    } else {
                        // No session has called start yet, so the open connection is parked as
                        // idle (state 6) rather than handed to the dispatcher.
                        idleSince = System.currentTimeMillis();
                        setState(6);
                        LogUtil.w(TAG, "onOpen but user not started, don't notify " + connectionTag + " " + Integer.toBinaryString(state));
                    }
                } else {
                    if (isIdle()) {
                        LogUtil.i(TAG, "onOpen but already idle" + connectionTag);
                    } else {
                        destroy();
                    }
                }
            }
            // Runs for every open that passes the socket identity check, whatever branch was taken
            // above.
            onConnectSuccess();
        }

        @Override
        public void onMessage(okhttp3.WebSocket webSocket, String text) {
            if (webSocket != vivoSocket) {
                LogUtil.w(TAG, "drop onMessage1 websocket object not same");
                return;
            }
            if (LogUtil.isPrivateLog()) {
                LogUtil.d(TAG, "onMessage string text " + connectionTag);
            }
            eventListener.onMessage(text);
            dispatcher.onMessage(text);
        }

        @Override
        public void onMessage(okhttp3.WebSocket webSocket, ByteString bytes) {
            if (webSocket != vivoSocket) {
                LogUtil.w(TAG, "drop onMessage2 websocket object not same");
                return;
            }
            if (LogUtil.isPrivateLog()) {
                LogUtil.d(TAG, "onMessage bytes " + connectionTag);
            }
            // The byte array is copied once for each listener, so neither listener sees changes
            // the other makes.
            if (bytes != null) {
                eventListener.onMessage(bytes.toByteArray());
                dispatcher.onMessage(bytes.toByteArray());
            }
        }

        @Override
        public void onClosing(okhttp3.WebSocket webSocket, int code, String reason) {
            if (webSocket != vivoSocket) {
                LogUtil.w(TAG, "drop onClosing websocket object not same");
                return;
            }
            LogUtil.d(TAG, "onClosing " + connectionTag);
            setState(32);
            eventListener.onClosing(code, reason);
            dispatcher.onClosing(code, reason);
        }

        @Override
        public void onClosed(okhttp3.WebSocket webSocket, int code, String reason) {
            if (webSocket != vivoSocket) {
                LogUtil.w(TAG, "drop onClosed websocket object not same");
                return;
            }
            LogUtil.d(TAG, "onClosed " + connectionTag);
            setState(64);
            eventListener.onClosed(code, reason);
            dispatcher.onClosed(code, reason);
        }

        @Override
        public void onFailure(okhttp3.WebSocket webSocket, Throwable t, Response response) {
            StringBuilder log = new StringBuilder();
            // 已经释放的连接可能回调到这里，需要判断下
            if (webSocket == vivoSocket) {
                log.append("onFailure | ");
                String body = readBody(response);
                // The event listener hears every failure, including ones followed by a retry. The
                // dispatcher is only told when no reconnect is under way and the connection is not
                // already in state 64.
                eventListener.onFailure(t, response != null ? response.code() : 0, body);
                boolean reconnecting = false;
                try {
                    // 优雅的重连
                    reconnecting = onConnectFailed(t) != 0;
                } catch (Throwable e) {
                    LogUtil.w(TAG, "onConnectFailed | " + e.getMessage() + " " + connectionTag);
                }
                // destroy moves the connection to state 64 and takes it out of the pool before the
                // delegate is told of the failure.
                if (!reconnecting && state != 64) {
                    setState(16);
                    destroy();

                    dispatcher.onFailure(t, response != null ? response.code() : 0, body);
                }
            } else {
                log.append("drop onFailure | ");
            }
            LogUtil.w(TAG, log.append(t == null ? "null" : t.getMessage()).append(" ").append(connectionTag).toString());
        }
    };

    /**
     * The Handler runs messageCallback on the given looper, so ping, pong and timeout handling all
     * happen on that thread. idleSince starts at construction time.
     */
    public WebSocket(ConnectionPool pool, OkHttpClient client, IConnectionPolicy policy, IHostSelector selector, Looper looper, boolean fromPool, boolean reusable, int pingInterval, int connectionId) {
        super(reusable, selector);
        this.handler = new Handler(looper, this.messageCallback);
        this.connectionPolicy = policy;
        this.pool = pool;
        this.okHttpClient = client;
        this.inPool = fromPool;
        this.reusable = reusable;
        this.idleSince = System.currentTimeMillis();
        this.pingInterval = pingInterval;
        this.connectionId = connectionId;
        dispatcher = new DelegatingWebSocketListener();
    }

    @Override
    public synchronized void destroy() {
        // 主动销毁
        boolean isRunning = (state & 1) != 0;
        // A lastState of 64 means an earlier destroy already removed this connection, so repeated
        // calls skip pool.remove.
        int lastState = state;
        setState(64);
        LogUtil.i(TAG, "destroy | state " + Integer.toBinaryString(lastState) + " " + connectionTag);
        // While bit 1 is set the socket is cancelled outright, and both listeners get code 1003
        // because the handshake never reached a normal close.
        if (isRunning) {
            LogUtil.i(TAG, "socket --cancel-- " + connectionTag);
            vivoSocket.cancel();
            dispatcher.onClosed(1003, "cancel ");
            eventListener.onClosed(1003, "cancel ");
        }
        if (lastState != 64) {
            pool.remove(this);
        }
        if (vivoSocket != null) {
            LogUtil.i(TAG, "socket close(1000, null) ");
            vivoSocket.close(WS_PROTOCOL_CLOSE, null);
        }
    }

    /**
     * 建立握手连接
     */
    @Override
    public synchronized void doConnect(Request okhttpRequest, WebSocketListener listener) {
        // 一次连接，后续可能有多次重连
        dispatcher.setDelegate(listener);
        // State 0 means this object has never connected. An open connection is reused via
        // setIntoUse, and one still handshaking only re-signals onStart and reattaches the ping
        // listener. The delegate is replaced in every case.
        if (state == 0) {
            connectionTag = HttpHelper.buildUrlTag(okhttpRequest.url().toString()) + " " + connectionId;
            LogUtil.i(TAG, (getRetryCount() > 0 ? "reconnect " : "connect ") + "建立握手连接 retry=" + getRetryCount() + " host=" + okhttpRequest.url().host() + " " + connectionTag);
            vivoSocket = createSocket(okhttpRequest, socketListener);
        } else if (checkState(2)) {
            LogUtil.i(TAG, "connect 复用已经打开的连接，回调onOpen " + connectionTag);
            setIntoUse();
        } else if (checkState(1)) {
            LogUtil.i(TAG, "正在连接... " + connectionTag);
            if (vivoSocket != null) {
                eventListener.onStart();
                vivoSocket.setPingListener(pingListener);
            }
        } else {
            LogUtil.w(TAG, "not healthy conn ... " + connectionTag + " " + Integer.toBinaryString(state));
        }
    }

    @Override
    public long idleAtTime() {
        return idleSince;
    }

    @Override
    public boolean isIdle() {
        return checkState(4);
    }

    private synchronized void setIntoIdle() {
        // Only an open connection can go idle: flag 8 is cleared, flag 4 is set, and idleSince
        // records when this happened.
        if (checkState(2)) {
            long now = System.currentTimeMillis();
            LogUtil.i(TAG, "setIntoIdle " + now + " " +connectionTag);
            idleSince = now;
            setState((state & ~8) | 4);
        }
    }

    @Override
    public synchronized void setIntoUse() {
        // Only an idle connection is taken back. The open callbacks are not sent here; they are
        // replayed when the pong for this latency ping reaches MSG_PONG.
        if (isIdle()) {
            idleSince = Long.MAX_VALUE;
            setState(10);
            LogUtil.i(TAG, "setIntoUse " + connectionTag);
            reuseState = REUSE_IN_USE;
            handler.obtainMessage(MSG_LATENCY, REUSE_IN_USE, 0).sendToTarget();
        }
    }

    @Override
    public int getId() {
        return connectionId;
    }

    @Override
    public long connectTimeout() {
        // Taken from the OkHttp client, so every connection built on that client reports the same
        // timeout.
        return okHttpClient.connectTimeoutMillis();
    }

    public synchronized void realClose() {
        vivoSocket.close(WS_PROTOCOL_CLOSE, null);
    }

    @Override
    public boolean isAvailable(Uri uri) {
        boolean available = false;
        try {
            Uri currentUri = Uri.parse(request().url().toString());
            // The key is scheme, authority and path, ignoring the query, so two URIs that differ
            // only in parameters can share a connection.
            String newKey = uri.getScheme() + uri.getAuthority() + uri.getPath();
            String oldKey = currentUri.getScheme() + currentUri.getAuthority() + currentUri.getPath();
            LogUtil.i(TAG, StringUtils.concat("state ", Integer.toBinaryString(state), " new | ", newKey, " old | ", oldKey, " ", connectionTag));
            // A null policy accepts any URI. The policy result still only counts once the keys
            // match and the connection is idle or still connecting.
            boolean policyAvailable = connectionPolicy != null ? connectionPolicy.isAvailable(uri, currentUri) : true;
            if (!newKey.replace(SUFFIX_ALI, "").equals(oldKey.replace(SUFFIX_ALI, ""))) {
                return false;
            }
            if (isIdle() || checkState(1)) {
                if (policyAvailable) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            LogUtil.w(TAG, e.getMessage());
        }
        return available;
    }

    public void setWebSocketEventListener(WebSocketEventListener listener) {
        // A null listener is replaced with EMPTY, so callbacks never need a null check.
        if (listener == null) {
            this.eventListener = WebSocketEventListener.EMPTY;
        } else {
            this.eventListener = listener;
        }

    }

    public synchronized boolean close(int code, String reason) {
        // Clearing started first means an onOpen that arrives later parks the connection as idle
        // instead of handing it to the dispatcher.
        started = false;
        // 建立握手没调用
        if (vivoSocket == null) {
            return false;
        }
        // 刚生成，会有连接建立错误，连接复用错误
        if (state == 0) {
            return false;
        }
        // A pooled, reusable connection that is still handshaking is kept for the next session
        // instead of being torn down, and the call returns false.
        if (inPool && code == WS_PROTOCOL_CANCEL && checkState(1) && reusable) {
            setIntoIdle();
            return false;
        }
        // A connection that is still handshaking but cannot be parked, or is unhealthy, is always
        // destroyed, whatever the code.
        if (checkState(1) || !isHealthy()) {
            // 不健康的连接，弃置销毁
            LogUtil.i(TAG, "unHealthy state " + state + " code " + code + " " +connectionTag);
            destroy();
            return true;
        }
        // Code 1001 ends the session. A pooled socket gets the no-op listener, the delegate is
        // dropped and the connection goes idle; a socket outside the pool is destroyed.
        if (code == WS_PROTOCOL_CANCEL) {
            if (inPool) {
                vivoSocket.setListener(defaultListener);
                dispatcher.onClosed(code, "session end");
                eventListener.onClosed(code, "session end");
                // 用户断开连接，直接把代理取消掉
                dispatcher.setDelegate(null);
                setIntoIdle();
            } else {
                dispatcher.onClosed(code, "not in pool");
                eventListener.onClosed(code, "not in pool");
                dispatcher.setDelegate(null);
                LogUtil.i(TAG, "not in pool | destory " + connectionTag);
                destroy();
            }
        }
        // Code 1002 always destroys the connection after telling both listeners. Other codes reach
        // this point without tearing anything down and still return true.
        if (code == USER_STOP) {
            LogUtil.i(TAG, "client call | destory " + connectionTag);
            dispatcher.onClosed(code, "client call");
            eventListener.onClosed(code, "client call");
            // 用户断开连接，直接把代理取消掉
            dispatcher.setDelegate(null);
            destroy();
        }
        return true;
    }

    public synchronized void ping(String msg) {
        // Pings are sent only when flags 2 and 8 both hold; these are the flags setState(10) sets
        // for a connection in use.
        if (vivoSocket != null && checkState(2)) {
            if (checkState(8)) {
                vivoSocket.detectLatency(msg);
            }
        }
    }

    public boolean send(String msg) {
        if (vivoSocket == null) {
            return false;
        }
        if (msg == null) {
            return false;
        }
        // Sends are refused unless checkState(2) holds, so a connection still handshaking drops
        // the message and returns false.
        if (!checkState(2)) {
            return false;
        }
        return vivoSocket.send(msg);
    }

    public boolean send(byte[] msg) {
        if (vivoSocket == null) {
            return false;
        }
        if (msg == null) {
            return false;
        }
        if (!checkState(2)) {
            return false;
        }
        return vivoSocket.send(ByteString.of(msg));
    }

    public void cancel() {
        started = false;
        // 建立握手没调用
        if (vivoSocket == null) {
            return;
        }
        if (!checkState(2)) {
            return;
        }
        // The socket is cancelled before the 1002 close is sent, and state is not changed here;
        // the socket callbacks report what follows.
        vivoSocket.cancel();
        vivoSocket.close(USER_STOP, null);
        LogUtil.d(TAG, "WebSocket cancel");
    }

    private VivoWebSocket createSocket(Request request, okhttp3.WebSocketListener listener) {
        // A pingInterval of 0 falls back to the OkHttp client's ping interval.
        VivoWebSocket webSocket = new VivoWebSocket(request, listener, new Random(), pingInterval == 0 ? okHttpClient.pingIntervalMillis() : pingInterval);
        // State 1 and onStart are set before connect, so callbacks arriving during the handshake
        // see the connection as connecting.
        setState(1);
        eventListener.onStart();
        webSocket.setPingListener(pingListener);
        webSocket.connect(okHttpClient);
        return webSocket;
    }

    public synchronized void start() {
        // Has an effect only while the connection is connecting or open; on a fresh or destroyed
        // connection started stays false.
        if (checkState(1) || checkState(2)) {
            started = true;
        }
    }

}
