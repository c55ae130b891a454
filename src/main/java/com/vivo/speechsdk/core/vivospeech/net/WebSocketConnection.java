/*
 * Wraps one OkHttp WebSocket so that it can be opened once, lent to successive calls and kept in
 * the shared WebSocketConnectionPool. connect() builds the handshake request and an inner
 * listener; that listener updates readyState and the healthy flag, then forwards each event to
 * whichever IWebSocketListener is current. When the socket opens, the connection offers itself to
 * the pool. Calls attach through addRefWebSocketCall, which marks the connection in use. They
 * detach through removeRefWebSocketCall, which records when the last user left and can return the
 * connection to idle. The pool's clean thread reads those timestamps and flags, then prunes or
 * destroys the connection. State changes synchronize on the connection itself, and listenerLock
 * guards clearing the listener against the reuse callback.
 */
package com.vivo.speechsdk.core.vivospeech.net;

import android.text.TextUtils;

import com.vivo.speechsdk.base.utils.LogUtil;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public class WebSocketConnection {
    private static final String TAG = "WebSocketConnection";
    /**
     * Handshake address; isAvailable and isSameUrl call equals on it, so it must be non-null by
     * the time the pool inspects the connection.
     */
    public String url;
    public WebSocket webSocket;
    public Map<String, String> headers;
    /**
     * Read only inside connect() and passed to newWebSocket, so setting it after the handshake has
     * started does not affect the open socket.
     */
    public long pingInterval;
    /**
     * Shared pool taken from OkHttpWsUtils at construction; destroy() sets it to null after
     * removing this connection from it.
     */
    public WebSocketConnectionPool connectionPool;
    /**
     * Volatile so OkHttp callback threads see the latest value; each callback copies it to a local
     * first, so clearing it concurrently cannot null it between the check and the call.
     */
    public volatile IWebSocketListener listener;
    public final Object listenerLock = new Object();
    /**
     * One of the STATE_ constants; connect(), destroy() and the send methods branch on it.
     */
    public volatile int readyState;
    /**
     * Time the last call detached; Long.MAX_VALUE while calls are attached, so the clean thread's
     * now minus this value is negative and such a connection is never picked as longest unused.
     */
    public volatile long noUserSinceTime;
    public volatile long idleSinceTime;
    /**
     * False until onOpen, and set false again on failure, closing or closed; the clean thread
     * destroys unhealthy connections that have no live calls.
     */
    public AtomicBoolean healthy = new AtomicBoolean();
    public AtomicBoolean idle = new AtomicBoolean();
    /**
     * Weak or soft references can be cleared by the collector; checkAndGetCallsOnConn prunes
     * cleared entries before counting.
     */
    public List<Reference<WebSocketCall>> webSocketCalls = new ArrayList<>();
    /**
     * 1000 is the normal-closure status code of the WebSocket protocol; destroy() passes the same
     * number as a literal.
     */
    public static final int WS_PROTOCOL_CLOSE = 1000;
    public static final int STATE_NOT_YET_CONNECTED = 0;
    public static final int STATE_OPEN = 1;
    public static final int STATE_CLOSING = 2;
    public static final int STATE_CLOSED = 3;

    public WebSocketConnection(String url) {
        this(url, null);
    }

    /**
     * Starts not connected, idle and unhealthy, with noUserSinceTime set to now; the connection
     * joins the pool only later, from onConnectionOpened.
     */
    public WebSocketConnection(String url, Map<String, String> headers) {
        this.url = url;
        this.connectionPool = OkHttpWsUtils.getInstance().getConnPool();
        this.readyState = STATE_NOT_YET_CONNECTED;
        this.headers = headers;
        this.idle.set(true);
        this.healthy.set(false);
        this.noUserSinceTime = System.currentTimeMillis();
    }

    public synchronized void setReadyState(int readyState) {
        this.readyState = readyState;
    }

    /**
     * A null reference is ignored. Adding the same call twice stores two entries, and the call
     * counts twice until removeRefWebSocketCall deletes both.
     */
    public synchronized void addRefWebSocketCall(Reference<WebSocketCall> ref) {
        LogUtil.d(TAG, "addRefWebSocketCall");
        if (ref != null) {
            this.webSocketCalls.add(ref);
            setConnIntoUse();
            // A far-future time keeps the clean thread from treating the connection as unused
            this.noUserSinceTime = Long.MAX_VALUE;
        }
    }

    public synchronized void onConnectionClosed() {
    }

    /**
     * Drops references whose target was collected, then returns the live count; for example, three
     * entries with one cleared become two, and 2 is returned.
     */
    public int checkAndGetCallsOnConn() {
        List<Reference<WebSocketCall>> webSocketCalls = this.webSocketCalls;
        // Guarded by the connection monitor, the same lock that attaching and removing calls use.
        synchronized (this) {
            Iterator<Reference<WebSocketCall>> it = webSocketCalls.iterator();
            while (it.hasNext()) {
                if (it.next().get() == null) {
                    LogUtil.i(TAG, "webSocketCall object is null， reference is leak");
                    it.remove();
                }
            }
            if (webSocketCalls.isEmpty()) {
                return 0;
            }
            return webSocketCalls.size();
        }
    }

    /**
     * Only state 0 starts a handshake, and in state 1 the current listener gets onOpen again, so a
     * reusing caller sees the same callback as a fresh connect. States 2 and 3 do nothing.
     */
    public synchronized void connect() {
        if (this.readyState == 0) {
            LogUtil.i(TAG, "connect 建立握手连接");
            Request.Builder builder = new Request.Builder().url(this.url);
            if (this.headers != null) {
                for (Map.Entry<String, String> next : this.headers.entrySet()) {
                    // Request.Builder.header replaces any earlier value with the same name.
                    builder.header(next.getKey(), next.getValue());
                }
            }
            // The listener methods below run on OkHttp's threads, not on the thread that called
            // connect().
            this.webSocket = OkHttpWsUtils.getInstance().newWebSocket(builder.build(), new WebSocketListener() {
                @Override
                public void onFailure(WebSocket webSocket, Throwable throwable, Response response) {
                    if (throwable == null || TextUtils.isEmpty(throwable.getMessage())) {
                        LogUtil.i(WebSocketConnection.TAG, "onFailure | null");
                    } else {
                        LogUtil.i(WebSocketConnection.TAG, "onFailure | " + throwable.getMessage());
                    }
                    // Failure leaves readyState unchanged, but clearing healthy lets the clean
                    // thread destroy the connection once no call holds it.
                    WebSocketConnection.this.healthy.set(false);
                    IWebSocketListener currentListener = WebSocketConnection.this.listener;
                    if (currentListener != null) {
                        // Code stays 0 and the message is empty when no HTTP response exists, for
                        // example when the handshake never got a reply.
                        int code = 0;
                        if (response != null) {
                            code = response.code();
                        }
                        currentListener.onFailure(throwable, code, response == null ? "" : response.message());
                    }
                }

                @Override
                public void onMessage(WebSocket webSocket, String text) {
                    LogUtil.d(WebSocketConnection.TAG, "onMessage string text");
                    IWebSocketListener currentListener = WebSocketConnection.this.listener;
                    if (currentListener != null) {
                        currentListener.onMessage(text);
                    }
                    WebSocketConnection.this.onTextMessageReceived(webSocket, text);
                }

                @Override
                public void onMessage(WebSocket webSocket, ByteString byteString) {
                    LogUtil.d(WebSocketConnection.TAG, "onMessage bytes");
                    IWebSocketListener currentListener = WebSocketConnection.this.listener;
                    if (!(currentListener == null || byteString == null)) {
                        currentListener.onMessage(byteString.toByteArray());
                    }
                    WebSocketConnection.this.onBinaryMessageReceived();
                }

                @Override
                public void onOpen(WebSocket webSocket, Response response) {
                    LogUtil.i(WebSocketConnection.TAG, "WebSocketConnection onOpen");
                    // State and health are updated, and the pool is offered this connection,
                    // before the listener's onOpen runs.
                    WebSocketConnection.this.onConnectionOpened();
                    IWebSocketListener currentListener = WebSocketConnection.this.listener;
                    if (currentListener != null) {
                        currentListener.onOpen();
                    }
                }

                @Override
                public void onClosing(WebSocket webSocket, int code, String reason) {
                    LogUtil.i(WebSocketConnection.TAG, "onClosing");
                    WebSocketConnection.this.setReadyState(2);
                    WebSocketConnection.this.healthy.set(false);
                    WebSocketConnection.this.onConnectionClosing();
                    IWebSocketListener currentListener = WebSocketConnection.this.listener;
                    if (currentListener != null) {
                        currentListener.onClosing(code, reason);
                    }
                }

                @Override
                public void onClosed(WebSocket webSocket, int code, String reason) {
                    LogUtil.i(WebSocketConnection.TAG, "onClosed");
                    WebSocketConnection.this.setReadyState(3);
                    WebSocketConnection.this.healthy.set(false);
                    WebSocketConnection.this.onConnectionClosed();
                    IWebSocketListener currentListener = WebSocketConnection.this.listener;
                    if (currentListener != null) {
                        currentListener.onClosed(code, reason);
                    }
                }
            }, this.pingInterval);
        } else if (1 == this.readyState) {
            LogUtil.i(TAG, "connect 复用已经打开的连接，回调onOpen");
            // Held so setConnIntoIdle cannot clear the listener between the null check and the
            // onOpen call.
            synchronized (this.listenerLock) {
                if (this.listener != null) {
                    this.listener.onOpen();
                }
            }
        }
    }

    /**
     * A connection opening with no call attached is still idle, so its idle time starts now; the
     * pool may decline to keep it.
     */
    public synchronized void onConnectionOpened() {
        setReadyState(1);
        this.healthy.set(true);
        if (this.idle.get()) {
            this.idleSinceTime = System.currentTimeMillis();
        }
        this.connectionPool.addConnection(this);
    }

    public synchronized void onTextMessageReceived(WebSocket webSocket, String text) {
    }

    public synchronized void onConnectionClosing() {
    }

    public synchronized void onBinaryMessageReceived() {
    }

    /**
     * Only in the open state is the close command sent as a binary frame, followed by a normal
     * close. This must precede setReadyState(3), because sendByteData sends only in state 1.
     * Closing and not-yet-connected states are just marked closed, and an already closed
     * connection is left as is.
     */
    public synchronized void destroy() {
        LogUtil.i(TAG, "destroy");
        if (1 == this.readyState) {
            if (this.webSocket != null) {
                LogUtil.i(TAG, "send --close--");
                sendByteData(WsConstants.PROTOCOL_CMD_CLOSE.getBytes());
                this.webSocket.close(1000, "user close");
            }
            setReadyState(3);
            this.webSocket = null;
            this.webSocketCalls.clear();
            if (this.connectionPool != null) {
                this.connectionPool.removeConnection(this);
                this.connectionPool = null;
            }
        } else if (2 == this.readyState || this.readyState == 0) {
            setReadyState(3);
            this.webSocket = null;
            this.webSocketCalls.clear();
            if (this.connectionPool != null) {
                this.connectionPool.removeConnection(this);
                this.connectionPool = null;
            }
        }
    }

    public synchronized long getConnWithNoUserAtTime() {
        return this.noUserSinceTime;
    }

    public long getIdleAtTime() {
        return this.idleSinceTime;
    }

    public synchronized int getReadyState() {
        return this.readyState;
    }

    public List<Reference<WebSocketCall>> getWebSocketCalls() {
        return this.webSocketCalls;
    }

    /**
     * Reusable only if no session holds it (idle), the socket is healthy and the handshake URL
     * matches exactly.
     */
    public synchronized boolean isAvailable(String url) {
        LogUtil.v(TAG, "idle =" + this.idle.get() + " healthy =" + this.healthy + " url =" + url + " mHandShakeUrl =" + this.url);
        return this.idle.get() && this.healthy.get() && this.url.equals(url);
    }

    public boolean isHealthy() {
        return this.healthy.get();
    }

    public boolean isIdle() {
        return this.idle.get();
    }

    public synchronized boolean isSameUrl(String url) {
        LogUtil.v(TAG, "idle =" + this.idle.get() + " healthy =" + this.healthy + " url =" + url + " mHandShakeUrl =" + this.url);
        return this.url.equals(url);
    }

    /**
     * Removes every entry pointing to this call by identity. Once the list is empty, the no-user
     * time is stamped now; with isEndSession the connection also goes idle and drops its listener.
     * Without isEndSession it stays non-idle, so getAvailableConnection skips it.
     */
    public synchronized void removeRefWebSocketCall(WebSocketCall webSocketCall, boolean isEndSession) {
        LogUtil.i(TAG, "removeRefWebSocketCall isEndSession =" + isEndSession);
        if (webSocketCall != null) {
            Iterator<Reference<WebSocketCall>> it = this.webSocketCalls.iterator();
            while (it.hasNext()) {
                if (it.next().get() == webSocketCall) {
                    LogUtil.i(TAG, "find webSocketCall ref delete");
                    it.remove();
                }
            }
            if (this.webSocketCalls.isEmpty()) {
                if (isEndSession) {
                    setConnIntoIdle(System.currentTimeMillis());
                }
                setConnWithNoUserAtTime(System.currentTimeMillis());
            }
        }
    }

    /**
     * Silently drops the data unless the state is open, the array is non-null and the socket
     * exists.
     */
    public synchronized void sendByteData(byte[] data) {
        if (!(this.readyState != 1 || data == null || this.webSocket == null)) {
            this.webSocket.send(ByteString.of(data));
        }
    }

    /**
     * Same guard as sendByteData, with empty text also dropped.
     */
    public synchronized void sendText(String text) {
        if (!(this.readyState != 1 || TextUtils.isEmpty(text) || this.webSocket == null)) {
            this.webSocket.send(text);
        }
    }

    /**
     * Acts only on the transition from in-use; clearing the listener keeps later socket events
     * from reaching the finished session.
     */
    public synchronized void setConnIntoIdle(long time) {
        if (!this.idle.get()) {
            LogUtil.i(TAG, "isIdle.set(true) time =" + time);
            this.idleSinceTime = time;
            this.idle.set(true);
            synchronized (this.listenerLock) {
                this.listener = null;
            }
        }
    }

    /**
     * Long.MAX_VALUE marks "not idle" for getIdleAtTime readers.
     */
    public synchronized void setConnIntoUse() {
        if (this.idle.get()) {
            this.idleSinceTime = Long.MAX_VALUE;
            LogUtil.i(TAG, "isIdle.set(false)");
            this.idle.set(false);
        }
    }

    public synchronized void setConnWithNoUserAtTime(long time) {
        this.noUserSinceTime = time;
    }

    /**
     * Assigned without listenerLock; the volatile write alone makes it visible to callback
     * threads.
     */
    public void setIWebSocketListener(IWebSocketListener webSocketListener) {
        this.listener = webSocketListener;
    }

    public void setPingInterval(long pingInterval) {
        this.pingInterval = pingInterval;
    }
}
