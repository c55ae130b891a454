/*
 * Wraps one OkHttp WebSocket as a pooled connection that can be reused, and tracks its lifecycle
 * in the inherited integer state. doConnect starts a handshake through connect2, hands over an
 * already open socket, or waits on a handshake in flight. The socketListener callbacks move the
 * state and pass each event to two listeners: listener2 observes everything, while listeners
 * forwards to the current user's delegate. close either parks the socket idle for reuse or
 * destroys it, which removes it from the ConnectionPool and closes the socket. start must be
 * called before a new socket is handed to the user; otherwise onOpen leaves it idle. Methods that
 * change state lock the instance, and socketListener.onOpen takes the same lock.
 */
package com.vivo.speechsdk.module.net.websocket;

import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.speechsdk.common.utils.LogUtil;
import com.vivo.speechsdk.common.utils.StringUtils;
import com.vivo.speechsdk.module.api.net.IConnectionPolicy;
import com.vivo.speechsdk.module.api.net.IHostSelector;
import com.vivo.speechsdk.module.api.net.WebSocketEventListener;
import com.vivo.speechsdk.module.api.net.WebSocketListener;
import com.vivo.speechsdk.module.net.utils.HttpHelper;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;

import okio.ByteString;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * As a ConnectionPool.Connection, it is looked up by getId, isIdle, idleAtTime and isAvailable,
 * and destroy removes it from connectionPool.
 */
public class OkhttpWebSocket extends RetryingWebSocketConnection implements ConnectionPool.Connection {
    /**
     * 连接句柄
     */
    private int connectionId;
    private ConnectionPool connectionPool;
    /**
     * The live OkHttp socket. It is null until doConnect first reaches connect2, which is why
     * cancel, close and send check it first.
     */
    private WebSocket call;
    /**
     * Long.MAX_VALUE while the socket is handed to a user. Otherwise it is the wall-clock time the
     * socket went idle, as returned by idleAtTime.
     */
    private volatile long idleSince;
    /**
     * 是否在连接池中
     */
    private boolean inPool = true;
    /**
     * 心跳间隔,单位:毫秒
     */
    private int intervalMs;

    /**
     * 是否保持连接
     */
    private boolean keepAlive = true;

    /**
     * Set in doConnect to the URL tag plus connectionId, and appended to log lines.
     */
    private String description = "";

    /**
     * Says whether a user is waiting for this socket; onOpen reads it to choose between state 10
     * with a callback and state 6 without one. It is volatile because cancel writes it without the
     * lock.
     */
    private volatile boolean started = false;

    private static final String TAG = "OkhttpWebSocket";
    private static final String ALI_SUFFIX = "-ali";

    public static final int WS_PROTOCOL_CLOSE = 1000;
    /**
     * In close, WS_PROTOCOL_CANCEL ends a session and may return the socket to the pool, while
     * USER_STOP always tears it down.
     */
    public static final int WS_PROTOCOL_CANCEL = 1001;
    public static final int USER_STOP = 1002;

    /**
     * Receives every event, including opens of a reused socket and failures the base class
     * retries. It is never null because the setter swaps null for EMPTY.
     */
    private WebSocketEventListener listener2 = WebSocketEventListener.EMPTY;
    /**
     * Forwards to whichever delegate doConnect set last; close clears the delegate, so later
     * socket events reach nobody.
     */
    private DelegatingWebSocketListener listeners;

    private IConnectionPolicy connectionPolicy;
    private Request request;
    private OkHttpClient client;

    private final okhttp3.WebSocketListener socketListener = new okhttp3.WebSocketListener() {
        @Override
        public void onOpen(final WebSocket webSocket, final Response response) {
            // doConnect holds this lock while connect2 sets state 1, so the check below cannot run
            // before the handshake is marked as in progress.
            synchronized (OkhttpWebSocket.this) {
                if (checkState(1)) {//当前连接正在进行中
                    listener2.onOpen(false/*isReused*/);
                    // Not started means close or cancel ran during the handshake, so the socket is
                    // kept open and idle (state 6) with a fresh idle time instead of being closed.
                    if (started) {
                        idleSince = Long.MAX_VALUE;
                        setState(10);
                        LogUtil.i(TAG, "onOpen " + description + " " + Integer.toBinaryString(state));
                        listeners.onOpen(0/*code*/);
                    } else {
                        //正在连接中，用户想要停止,不触发回调
                        idleSince = System.currentTimeMillis();
                        setState(6);
                        LogUtil.w(TAG, "onOpen but user not started, don't notify " + description + " " + Integer.toBinaryString(state));
                    }
                } else if (isIdle()) {
                    LogUtil.i(TAG, "onOpen but already idle" + description);
                } else {
                    destroy();//失败状态
                }
            }
            // Runs outside the lock and after each branch above, so the retrying base class learns
            // of success even when the socket was discarded.
            onConnectSuccess();
        }

        @Override
        public void onMessage(final WebSocket webSocket,
                              final String text) {
            // reportDisabled only gates logging; both listeners still get each message.
            if (!reportDisabled) {
                LogUtil.d(TAG, "onMessage String " + description);
            }
            listener2.onMessage(text);
            listeners.onMessage(text);
        }

        @Override
        public void onMessage(final WebSocket webSocket,
                              final ByteString bytes) {
            if (!reportDisabled) {
                LogUtil.d(TAG, "onMessage bytes " + description);
            }
            // toByteArray runs once per listener, so each gets its own array.
            if (bytes != null) {
                listener2.onMessage(bytes.toByteArray());
                listeners.onMessage(bytes.toByteArray());
            }
        }

        @Override
        public void onFailure(final WebSocket webSocket,
                              final Throwable t,
                              final Response response) {
            LogUtil.w(TAG, "onFailure | " + (t == null ? "null" : t.getMessage()) + " " + description);
            String errMsg = readBody(response);
            // listener2 hears of each failure, even one that is about to be retried.
            listener2.onFailure(t, response == null ? 0 : response.code(), errMsg);
            try {
                // A reconnect decision returns early so the user's delegate is not told of a
                // failure the retry may recover from; an exception from onConnectFailed is only
                // logged and treated as no retry.
                boolean needRetry = onConnectFailed(t) == CONNECT_FAILED_RECONNECT;
                if (needRetry) {
                    return;
                }
            } catch (Throwable throwable) {
                LogUtil.w(TAG, "onConnectFailed | " + throwable.getMessage() + " " + description);
            }
            // State 64 means destroy already ran, so nobody is notified twice. Otherwise, for
            // example: state 16 is set, destroy reads 16, skips the cancel because bit 1 is clear,
            // sets 64, removes the socket from the pool and closes it with 1000, and then the
            // delegate gets the HTTP code, or 0 when there is no response.
            if (state != 64) {
                setState(16);
                destroy();//失败状态
                listeners.onFailure(t, response == null ? 0 : response.code(), errMsg);
            }
        }

        @Override
        public void onClosing(final WebSocket webSocket,
                              final int code,
                              final String reason) {
            LogUtil.d(TAG, "onClosing " + description);
            // Marks the peer's close handshake; onClosed then sets 64, the same value destroy
            // uses.
            setState(32);
            listener2.onClosing(code, reason);
            listeners.onClosing(code, reason);
        }

        @Override
        public void onClosed(final WebSocket webSocket,
                             final int code,
                             final String reason) {
            LogUtil.d(TAG, "onClosed " + description);
            setState(64);
            listener2.onClosed(code, reason);
            listeners.onClosed(code, reason);
        }
    };

    /**
     * idleSince starts at construction time; keepAlive goes both to the base class and to close's
     * parking check.
     */
    public OkhttpWebSocket(ConnectionPool connectionPool, OkHttpClient client, IConnectionPolicy policy,
                           IHostSelector iHostSelector, Looper looper, boolean inPool, boolean keepAlive, int intervalMs, int id) {
        super(keepAlive, iHostSelector);
        this.connectionPolicy = policy;
        this.connectionPool = connectionPool;
        this.connectionId = id;
        this.client = client;
        this.inPool = inPool;
        this.keepAlive = keepAlive;
        this.idleSince = System.currentTimeMillis();
        this.intervalMs = intervalMs;
        this.listeners = new DelegatingWebSocketListener();
    }

    @Override
    public Request request() {
        return request;
    }

    @Override
    public synchronized void doConnect(Request request, WebSocketListener delegate) {
        this.listeners.setDelegate(delegate);

        // State 0 is a connection that never started, so the request is recorded and a handshake
        // begins. The delegate is set first so that every branch, including a handshake already
        // running, reports to the new user.
        if (state == 0) {
            this.request = request;
            description = HttpHelper.buildUrlTag(this.request.url().toString()) + " " + connectionId;
            LogUtil.i(TAG, (getRetryCount() > 0 ? "reconnect " : "connect ") +
                    "建立握手连接 retry=" + getRetryCount() + " host=" + request.url().host() + " " + description);
            call = connect2(request, socketListener);
        } else if (checkState(2)) {
            LogUtil.i(TAG, "connect 复用已经打开的连接，回调onOpen " + description);
            setIntoUse();
            listener2.onStart();
            listener2.onOpen(true);
            listeners.onOpen(1);
        } else if (checkState(1)) {
            LogUtil.i(TAG, "正在连接... " + description);
            listener2.onStart();
        } else {
            LogUtil.w(TAG, "not healthy conn ... " + description + " " + Integer.toBinaryString(state));
        }
    }

    @Override
    public long connectTimeout() {
        return client.connectTimeoutMillis();
    }

    @Override
    public boolean isIdle() {
        return checkState(4);
    }

    @Override
    public long idleAtTime() {
        return idleSince;
    }

    /**
     * Unlike close, it takes no lock, sends no callbacks and leaves the pool alone. It clears
     * started and, only for an open socket, cancels and closes it with USER_STOP.
     */
    public void cancel() {
        started = false;
        if (call == null) {
            return;
        }
        if (!checkState(2)) {
            return;
        }
        call.cancel();
        call.close(USER_STOP, null);
        LogUtil.d(TAG, "OkhttpWebSocket cancel");
    }

    public synchronized boolean close(int code, String reason) {
        started = false;
        if (call == null) {
            return false;
        }
        if (state == 0) {
            return false;
        }

        // A pooled keep-alive socket closed with 1001 while still connecting is parked, not
        // killed. Because started was cleared above, onOpen will later settle it in idle state 6.
        if (inPool && code == WS_PROTOCOL_CANCEL && checkState(1)
                && keepAlive) {
            setIntoIdle();
            return false;
        }

        // A handshake still running, or isHealthy returning false, leads to destroy, which reports
        // 1003 when it cancels a handshake.
        if (checkState(1) || !isHealthy()) {
            LogUtil.i(TAG, "unHealthy state " + state + " code " + code + " " + description);
            destroy();
            return true;
        }

        // Users get onClosed and are detached before a pooled socket goes idle; a socket outside
        // the pool is destroyed instead.
        if (code == WS_PROTOCOL_CANCEL) {
            if (inPool) {
                listeners.onClosed(code, "session end");
                listener2.onClosed(code, "session end");
                listeners.setDelegate(null);//不再向上级透传消息
                setIntoIdle();  // 进入缓存池
            } else {
                listeners.onClosed(code, "not in pool");
                listener2.onClosed(code, "not in pool");
                listeners.setDelegate(null);//不再向上级透传消息
                LogUtil.i(TAG, "not in pool | destory " + description);
                destroy();
            }
        }

        // USER_STOP always destroys the socket. Any other code on a healthy open socket only
        // clears started and returns true.
        if (code == USER_STOP) {
            LogUtil.i(TAG, "client call | destory " + description);
            listeners.onClosed(code, "client call");
            listener2.onClosed(code, "client call");
            listeners.setDelegate(null);//不再向上级透传消息
            destroy();
        }
        return true;
    }

    /**
     * Returns false when there is no socket, the text is null or the socket is not open. Otherwise
     * it returns OkHttp's result, which is false when the socket is closing or its outgoing queue
     * is full.
     */
    public boolean send(String text) {
        if (call == null) {
            return false;
        }
        if (text == null) {
            return false;
        }
        if (!checkState(2)) {
            return false;
        }

        return call.send(text);
    }

    /**
     * Same checks as the text overload; the bytes are wrapped with ByteString.of before queueing.
     */
    public boolean send(byte[] bytes) {
        if (call == null) {
            return false;
        }
        if (bytes == null) {
            return false;
        }
        if (!checkState(2)) {
            return false;
        }

        return call.send(ByteString.of(bytes));
    }

    @Override
    public int getId() {
        return connectionId;
    }

    @Override
    public synchronized void destroy() {
        // Bit 1 in the old state means the handshake was still running, so the call is cancelled
        // and both listeners get 1003. For example, state 1 is cancelled, while states 6 and 10
        // are not.
        int oldState = state;
        boolean cancel = (oldState & 1) != 0;
        setState(64);
        LogUtil.i(TAG, "destroy | state " + Integer.toBinaryString(oldState) + " " + description);
        if (cancel) {
            LogUtil.i(TAG, "socket --cancel-- " + description);
            call.cancel();
            listeners.onClosed(1003, "cancel ");
            listener2.onClosed(1003, "cancel ");
        }
        // Only the first destroy removes the connection from the pool; a repeat call sees 64 and
        // skips that step, but still sends close(1000).
        if (oldState != 64) {
            connectionPool.remove(this);
        }
        if (call != null) {
            LogUtil.i(TAG, "socket close(1000, null) ");
            call.close(WS_PROTOCOL_CLOSE, null);
        }
    }

    public synchronized void ping(String payload) {
    }

    public synchronized void realClose() {
        call.close(WS_PROTOCOL_CLOSE, null);
    }

    @Override
    public boolean isAvailable(Uri newUri) {
        // URLs match on scheme, authority and path, ignoring the query, after ALI_SUFFIX is
        // removed from both; for example, authority "host-ali" matches "host". Only idle or
        // connecting sockets qualify, and a policy, when set, gives the final answer. Any
        // exception, such as request still being null, returns false.
        try {
            Uri oldUri = Uri.parse(request.url().toString());
            String newUrl = newUri.getScheme() + newUri.getAuthority() + newUri.getPath();
            String oldUrl = oldUri.getScheme() + oldUri.getAuthority() + oldUri.getPath();
            LogUtil.i(TAG, StringUtils.concat("state ", Integer.toBinaryString(state), " new | ", newUrl, " old | ", oldUrl, " ", description));

            boolean needStrict = true;
            if (connectionPolicy != null) {
                needStrict = connectionPolicy.isAvailable(newUri, oldUri);
            }
            // 比较地址时忽略 -ali 后缀
            boolean sameAddress = newUrl.replace(ALI_SUFFIX, "").equals(oldUrl.replace(ALI_SUFFIX, ""));
            if (sameAddress && (isIdle() || checkState(1))) {
                return needStrict ? true : false;
            }
            return false;
        } catch (Exception e) {
            LogUtil.w(TAG, e.getMessage());
            return false;
        }
    }

    @Override
    public synchronized void setIntoUse() {
        // Only an idle socket changes: it moves to 10, the in-use value that onOpen also sets.
        if (isIdle()) {
            idleSince = Long.MAX_VALUE;
            setState(10);
            LogUtil.i(TAG, "setIntoUse " + description);
        }
    }

    public void setWebSocketEventListener(WebSocketEventListener listener) {
        if (listener == null) {
            this.listener2 = WebSocketEventListener.EMPTY;
        } else {
            this.listener2 = listener;
        }
    }

    public synchronized void start() {
        // Only a socket that is connecting or open can be started. Otherwise started stays false
        // and onOpen will not deliver the socket.
        if (checkState(1) || checkState(2)) {
            started = true;
        }
    }

    private synchronized void setIntoIdle() {
        // Example of the mask below: from 10 (1010), state & 8 is 8, 10 ^ 8 is 2, and 2 | 4 gives
        // 6 (0110), the idle-open value onOpen uses. A state without bit 8 just gains bit 4.
        if (!checkState(2)) {
            return;
        }
        long now = System.currentTimeMillis();
        LogUtil.i(TAG, "setIntoIdle " + now + " " + description);
        idleSince = now;
        // 清除使用中标志并置为空闲
        setState((state ^ (state & 8)) | 4);
    }

    private WebSocket connect2(Request request, okhttp3.WebSocketListener listener) {
        // A nonzero interval rebuilds the client with pings at that period and keeps it for later
        // handshakes; 0 leaves pings off.
        if (intervalMs != 0) {
            client = client.newBuilder().pingInterval(intervalMs, TimeUnit.MILLISECONDS).build();
        }
        // State 1 is set before newWebSocket returns, and the caller's lock keeps onOpen from
        // testing it sooner.
        setState(1);
        listener2.onStart();
        // OkHttp makes the upgrade request (Upgrade, Connection, Sec-WebSocket-Key and -Version
        // 13 headers) on a client that reports no events, and checks the server's accept header.
        return client.newWebSocket(request, listener);
    }

    private void logTextMessage(String text) {
        try {
            JSONObject jsonObject = new JSONObject(text);
            JSONObject data = jsonObject.optJSONObject("data");
            if (data != null && !TextUtils.isEmpty(data.optString("audio"))) {
                data.put("audio", "xxxx");
            }
            LogUtil.d(TAG, "onMessage string text " + jsonObject.toString());
        } catch (JSONException e) {
            LogUtil.d(TAG, "onResult | " + text);
        }
    }

}
