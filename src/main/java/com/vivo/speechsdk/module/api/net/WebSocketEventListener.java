package com.vivo.speechsdk.module.api.net;

/**
 * Observer of a socket's lifecycle for monitoring; every callback does nothing by default.
 */
public class WebSocketEventListener {
    /**
     * Shared no-op instance to pass instead of null, so callers need no null checks.
     */
    public static final WebSocketEventListener EMPTY = new WebSocketEventListener();

    /**
     * Not abstract: a subclass overrides only the callbacks it needs.
     */
    public void onStart() {
    }

    public void onOpen(boolean isReused) {
    }

    public void onMessage(String text) {
    }

    public void onMessage(byte[] bytes) {
    }

    public void onPing(boolean isUnPong, String payload) {
    }

    public void onPong(String payload) {
    }

    public void onClosing(int code, String reason) {
    }

    public void onClosed(int code, String reason) {
    }

    public void onFailure(Throwable error, int code, String message) {
    }

    /**
     * Bytes still queued to send.
     */
    public void querySize(long size) {
    }
}
