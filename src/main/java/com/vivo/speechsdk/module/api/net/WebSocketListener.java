package com.vivo.speechsdk.module.api.net;

/**
 * What an IWebSocket reports to its user; onOpen's code is 0 for a new and 1 for a reused
 * connection.
 */
public interface WebSocketListener {
    void onOpen(int code);

    void onMessage(String text);

    void onMessage(byte[] bytes);

    void onClosing(int code, String reason);

    void onClosed(int code, String reason);

    /**
     * error is the transport's Throwable; NetworkError maps it to a 151xx code.
     */
    void onFailure(Throwable error, int code, String message);
}
