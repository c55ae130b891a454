package com.vivo.speechsdk.module.api.net;

/**
 * A websocket made by the Net module; it may be a pooled connection reused across sessions.
 */
public interface IWebSocket {
    /**
     * The listener's onOpen gets 1 instead of 0 when a pooled connection is reused.
     */
    void connect(Req request, WebSocketListener listener);

    void start();

    boolean send(String text);

    boolean send(byte[] data);

    void ping(String payload);

    boolean close(int code, String reason);

    void cancel();

    int state();

    long queueSize();

    void setEventListener(WebSocketEventListener eventListener);
}
