/*
 * Wraps OkHttp's RealWebSocket so that every callback names this wrapper as its socket and goes to
 * whichever listener is current when it fires. A latency probe sends a ping frame through
 * reflection. It then polls the socket's received-pong count on one shared scheduler thread, every
 * 10 ms for up to 30 s, to spot the answer. pendingPing links the two halves: detectLatency sets
 * it, the poller clears it when a pong arrives, and a newer probe replaces it, which ends the
 * older probe's polling.
 */
package com.vivo.speechsdk.module.net.websocket;

import com.vivo.speechsdk.common.utils.LogUtil;

import java.lang.reflect.Method;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.ws.RealWebSocket;
import okio.ByteString;

/**
 * OkHttp's websocket with latency pings: detectLatency sends a ping frame and reports it, and its
 * pong, to the PingListener. The listener can be swapped while the socket is open; callbacks name
 * this object as their socket.
 */
public class VivoWebSocket implements okhttp3.WebSocket {
    private static final String TAG = "VivoWebSocket";
    /**
     * Poll period and give-up time for a pong; after PONG_WAIT_MS the probe stays pending, so the
     * next detectLatency reports isUnPong true.
     */
    private static final long PONG_POLL_MS = 10;
    private static final long PONG_WAIT_MS = 30000;
    /**
     * One daemon thread serves the probes of all instances, so waiting probes never keep the
     * process alive.
     */
    private static final ScheduledExecutorService PONG_POLLER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "VivoWebSocket-pong");
        thread.setDaemon(true);
        return thread;
    });

    public interface PingListener {
        void onPing(boolean isUnPong, String playload);

        void onPong(String payload);
    }

    private final RealWebSocket socket;
    /**
     * Volatile and read at each callback, so setListener takes effect for the next event.
     */
    private volatile okhttp3.WebSocketListener listener;
    private volatile PingListener pingListener;
    /** Payload of the ping whose pong is awaited, null when none is. */
    private volatile String pendingPing;

    public VivoWebSocket(Request request, okhttp3.WebSocketListener listener, Random random, long pingInterval) {
        this.listener = listener;
        // Each forwarder swaps the RealWebSocket argument for this wrapper, so listeners always
        // see the object they hold.
        this.socket = new RealWebSocket(request, new okhttp3.WebSocketListener() {
            @Override
            public void onOpen(okhttp3.WebSocket webSocket, Response response) {
                VivoWebSocket.this.listener.onOpen(VivoWebSocket.this, response);
            }

            @Override
            public void onMessage(okhttp3.WebSocket webSocket, String text) {
                VivoWebSocket.this.listener.onMessage(VivoWebSocket.this, text);
            }

            @Override
            public void onMessage(okhttp3.WebSocket webSocket, ByteString bytes) {
                VivoWebSocket.this.listener.onMessage(VivoWebSocket.this, bytes);
            }

            @Override
            public void onClosing(okhttp3.WebSocket webSocket, int code, String reason) {
                VivoWebSocket.this.listener.onClosing(VivoWebSocket.this, code, reason);
            }

            @Override
            public void onClosed(okhttp3.WebSocket webSocket, int code, String reason) {
                VivoWebSocket.this.listener.onClosed(VivoWebSocket.this, code, reason);
            }

            @Override
            public void onFailure(okhttp3.WebSocket webSocket, Throwable t, Response response) {
                VivoWebSocket.this.listener.onFailure(VivoWebSocket.this, t, response);
            }
        }, random, pingInterval);
    }

    public void connect(OkHttpClient client) {
        socket.connect(client);
    }

    public void setListener(okhttp3.WebSocketListener listener) {
        this.listener = listener;
    }

    public void setPingListener(PingListener pingListener) {
        this.pingListener = pingListener;
    }

    /**
     * Sends a ping frame for payload. OkHttp echoes no payload to its caller, so the pong that
     * follows is matched to the last ping sent; isUnPong tells that an earlier ping is unanswered.
     */
    public void detectLatency(final String payload) {
        // Captured before pendingPing is overwritten: true when the previous probe never saw its
        // pong.
        final boolean unPonged = pendingPing != null;
        pendingPing = payload;
        final int pongs;
        try {
            // The pong count is read before the ping is written, so any pong counted above this
            // snapshot came after it; for example, 4 before and 5 at a poll means the ping was
            // answered.
            pongs = (int) call("receivedPongCount");
            call("writePingFrame");
        } catch (Exception e) {
            LogUtil.w(TAG, "ping failed " + e);
            return;
        }
        PingListener l = pingListener;
        if (l != null) {
            l.onPing(unPonged, payload);
        }
        // The 30000 ms wait is measured from here, after onPing has returned.
        final long sentAt = System.currentTimeMillis();
        PONG_POLLER.schedule(new Runnable() {
            @Override
            public void run() {
                // A newer probe with a different payload has taken over, or this pong was already
                // seen, so polling stops.
                if (!payload.equals(pendingPing)) {
                    return;
                }
                try {
                    if ((int) call("receivedPongCount") > pongs) {
                        pendingPing = null;
                        PingListener l = pingListener;
                        if (l != null) {
                            l.onPong(payload);
                        }
                        return;
                    }
                } catch (Exception e) {
                    return;
                }
                // Past the wait the task ends without clearing pendingPing.
                if (System.currentTimeMillis() - sentAt < PONG_WAIT_MS) {
                    PONG_POLLER.schedule(this, PONG_POLL_MS, TimeUnit.MILLISECONDS);
                }
            }
        }, PONG_POLL_MS, TimeUnit.MILLISECONDS);
    }

    // RealWebSocket keeps its ping frame and pong count to its package.
    private Object call(String name) throws Exception {
        // The method is looked up and made accessible on every call; if the method is missing, the
        // lookup throws into the callers' catch.
        Method method = RealWebSocket.class.getDeclaredMethod(name);
        method.setAccessible(true);
        return method.invoke(socket);
    }

    @Override
    public Request request() {
        return socket.request();
    }

    @Override
    public long queueSize() {
        return socket.queueSize();
    }

    @Override
    public boolean send(String text) {
        return socket.send(text);
    }

    @Override
    public boolean send(ByteString bytes) {
        return socket.send(bytes);
    }

    @Override
    public boolean close(int code, String reason) {
        return socket.close(code, reason);
    }

    @Override
    public void cancel() {
        socket.cancel();
    }
}
