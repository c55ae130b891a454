/*
 * Fronts one WebSocket for an engine and chooses, at each connect, between a pooled connection and
 * a new one. connect builds the OkHttp request and asks the ConnectionPool for an idle connection
 * with this engine id that can serve its URL. Failing that, it keeps the socket from an earlier
 * connect or creates a new one and pools it. Every other call goes to the current socket, and
 * while none exists it does nothing or returns false.
 */
package com.vivo.speechsdk.module.net.websocket;

import android.os.Looper;

import com.vivo.speechsdk.common.utils.LogUtil;
import com.vivo.speechsdk.module.api.net.IConnectionPolicy;
import com.vivo.speechsdk.module.api.net.IHostSelector;
import com.vivo.speechsdk.module.api.net.IWebSocket;
import com.vivo.speechsdk.module.api.net.Req;
import com.vivo.speechsdk.module.api.net.WebSocketEventListener;
import com.vivo.speechsdk.module.api.net.WebSocketListener;
import com.vivo.speechsdk.module.net.utils.HttpHelper;

import okhttp3.Request;
import okhttp3.OkHttpClient;

/**
 * Wraps one pooled WebSocket (host switching on failure, latency pings on the given looper),
 * reusing a pooled connection for the same URL and engine when one exists. The network monitor
 * pings through it.
 */
public class HostSelectWebSocket implements IWebSocket {

    private static final String TAG = "HostSelectWebSocket";

    /**
     * Current socket, null until the first connect; a pooled match found by a later connect
     * replaces it.
     */
    WebSocket socket;
    ConnectionPool connectionPool;
    OkHttpClient client;
    IConnectionPolicy connectionPolicy;
    IHostSelector hostSelector;
    Looper looper;

    /**
     * Handed to the socket only during connect, so setEventListener takes effect at the next
     * connect.
     */
    WebSocketEventListener eventListener;
    int engineId;

    public HostSelectWebSocket(ConnectionPool connectionPool, OkHttpClient client,
                               IConnectionPolicy connectionPolicy, IHostSelector hostSelector, Looper looper, int engineId) {
        this.connectionPool = connectionPool;
        this.client = client;
        this.connectionPolicy = connectionPolicy;
        this.hostSelector = hostSelector;
        this.looper = looper;
        this.engineId = engineId;
    }

    @Override
    public void cancel() {
        if (socket != null) {
            socket.cancel();
        }
    }

    @Override
    public boolean close(int code, String reason) {
        return socket != null && socket.close(code, reason);
    }

    @Override
    public synchronized void connect(Req request, WebSocketListener webSocketListener) {
        Request okRequest = HttpHelper.buildRequest(request);
        ConnectionPool.Connection connection = connectionPool.getConnection(okRequest.url().toString(), engineId);
        if (connection != null) {
            // Only a WebSocket can be adopted; any other Connection type is logged and left alone.
            if (connection instanceof WebSocket) {
                socket = (WebSocket) connection;
            } else {
                LogUtil.w(TAG,"find a available connection , but not same object");
            }
        }

        // A preload request that already has a socket stops here, so warming up never reconnects a
        // socket that is already held.
        if (socket != null && request.preload()) {
            LogUtil.w(TAG,"find a available connection , do not reconnect");
            return;
        }

        if (socket == null) {
            socket = new WebSocket(connectionPool, client, connectionPolicy, hostSelector, looper
                    , request.isCacheEnable(), request.isRetryEnable(), request.pingInterval(), engineId);
            connectionPool.addConnection(socket);
            LogUtil.i(TAG, "create websocket | engine id = " + engineId);
        } else {
            // A reused socket, whether pooled or kept from an earlier connect, is marked in use
            // before it connects again.
            socket.setIntoUse();
        }
        socket.setWebSocketEventListener(eventListener);
        socket.connect(okRequest, webSocketListener);
    }

    @Override
    public void ping(String buffer) {
        if (socket != null) {
            socket.ping(buffer);
        }
    }

    @Override
    public long queueSize() {
        return 0;
    }

    @Override
    public boolean send(String text) {
        return socket != null && socket.send(text);
    }

    @Override
    public void setEventListener(WebSocketEventListener eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    public void start() {
        if (socket != null) {
            socket.start();
        }
    }

    @Override
    public int state() {
        // Before the first connect the state reads as not yet connected.
        return socket != null ? socket.getState() : RetryingWebSocketConnection.STATE_NOT_YET_CONNECTED;
    }

    @Override
    public boolean send(byte[] data) {
        return socket != null && socket.send(data);
    }
}
