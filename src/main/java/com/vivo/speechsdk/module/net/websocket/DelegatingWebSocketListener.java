/*
 * Forwards each WebSocket callback to a replaceable delegate listener, and drops the callback when
 * no delegate is set.
 */
package com.vivo.speechsdk.module.net.websocket;

import com.vivo.speechsdk.module.api.net.WebSocketListener;

public class DelegatingWebSocketListener implements WebSocketListener {
    /**
     * Null until setDelegate is called, and any callback that arrives while it is null is
     * discarded.
     */
    private WebSocketListener delegate;

    /**
     * Guards both delegate replacement and every callback. setDelegate therefore waits until a
     * callback running on another thread has returned, and once it returns, later callbacks reach
     * only the new delegate.
     */
    private final Object lock = new Object();

    @Override
    public void onClosed(int code, String reason) {
        synchronized (lock) {
            // Copying the delegate into a local makes the null check and the call use the same
            // listener reference.
            WebSocketListener listener = delegate;
            if (listener != null) {
                listener.onClosed(code, reason);
            }
        }
    }

    @Override
    public void onClosing(int code, String reason) {
        synchronized (lock) {
            WebSocketListener listener = delegate;
            if (listener != null) {
                listener.onClosing(code, reason);
            }
        }
    }

    @Override
    public void onFailure(Throwable t, int code, String reason) {
        synchronized (lock) {
            WebSocketListener listener = delegate;
            if (listener != null) {
                listener.onFailure(t, code, reason);
            }
        }
    }

    @Override
    public void onMessage(String text) {
        synchronized (lock) {
            WebSocketListener listener = delegate;
            if (listener != null) {
                listener.onMessage(text);
            }
        }
    }

    @Override
    public void onMessage(byte[] bytes) {
        synchronized (lock) {
            WebSocketListener listener = delegate;
            if (listener != null) {
                listener.onMessage(bytes);
            }
        }
    }

    @Override
    public void onOpen(int code) {
        synchronized (lock) {
            WebSocketListener listener = delegate;
            if (listener != null) {
                listener.onOpen(code);
            }
        }
    }

    public void setDelegate(WebSocketListener delegate) {
        synchronized (lock) {
            this.delegate = delegate;
        }
    }

    public WebSocketListener getDelegate() {
        return delegate;
    }
}
