/*
 * Keeps websocket connections for reuse by engine id and URL, and destroys those left idle too
 * long. The first addConnection starts a HandlerThread whose cleanup task runs evictIdle every
 * keepAliveMs and posts itself again until release drops the handler. getConnection only looks up
 * a match, and the caller then marks it in use. release destroys every held connection and stops
 * the thread; a later addConnection starts a new one.
 */
package com.vivo.speechsdk.module.net.websocket;

import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;

import com.vivo.speechsdk.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Websocket connections kept for reuse. A connection idle for longer than the keep time is
 * destroyed by a periodic sweep; with keep-alive off, idle connections are never handed out.
 */
public class ConnectionPool {
    private static final String TAG = "ConnectionPool";

    /**
     * A pooled websocket connection.
     */
    public interface Connection {
        int getId();

        boolean isIdle();

        long idleAtTime();

        boolean isAvailable(Uri uri);

        void setIntoUse();

        void destroy();
    }

    private final long keepAliveMs;
    private final List<Connection> connections = new ArrayList<>();
    private volatile boolean keepAlive;
    private HandlerThread cleanThread;
    private Handler cleanHandler;

    /**
     * Posts itself again only while cleanHandler is set; release nulls the field, so the chain
     * ends after the pass that is running.
     */
    private final Runnable cleanup = new Runnable() {
        @Override
        public void run() {
            evictIdle(System.currentTimeMillis());
            Handler handler = cleanHandler;
            if (handler != null) {
                handler.postDelayed(this, keepAliveMs);
            }
        }
    };

    /**
     * keepAliveMs is both the idle limit and the sweep period. With 30000, a connection that goes
     * idle just after a sweep is 29999 ms idle at the next sweep and is destroyed one sweep later,
     * so it can live almost twice the limit.
     */
    public ConnectionPool(long keepAliveMs) {
        this.keepAliveMs = keepAliveMs;
    }

    public synchronized void setKeepAlive(boolean keepAlive) {
        this.keepAlive = keepAlive;
    }

    public synchronized void addConnection(Connection connection) {
        connections.add(connection);
        if (cleanHandler == null) {
            cleanThread = new HandlerThread(TAG);
            cleanThread.start();
            cleanHandler = new Handler(cleanThread.getLooper());
            cleanHandler.postDelayed(cleanup, keepAliveMs);
        }
    }

    public synchronized void remove(Connection connection) {
        connections.remove(connection);
    }

    /**
     * An idle connection of the engine that can serve the url, or null.
     */
    public synchronized Connection getConnection(String url, int engineId) {
        // With keep-alive off nothing is handed out, although connections are still added and
        // swept.
        if (!keepAlive) {
            return null;
        }
        Uri uri = Uri.parse(url);
        for (Connection connection : connections) {
            // The first match in insertion order wins; it stays in the list and nothing about its
            // idle state changes here.
            if (connection.getId() == engineId && connection.isIdle() && connection.isAvailable(uri)) {
                return connection;
            }
        }
        return null;
    }

    private void evictIdle(long now) {
        List<Connection> expired = new ArrayList<>();
        synchronized (this) {
            Iterator<Connection> it = connections.iterator();
            while (it.hasNext()) {
                Connection connection = it.next();
                // Example: with keepAliveMs 30000, a connection idle since 1000 and a sweep at
                // 31000 gives 30000, which is evicted because the test is >=.
                if (connection.isIdle() && now - connection.idleAtTime() >= keepAliveMs) {
                    it.remove();
                    expired.add(connection);
                }
            }
        }
        // destroy runs after the lock is released, so a slow teardown does not hold up other pool
        // calls.
        for (Connection connection : expired) {
            LogUtil.i(TAG, "evict idle connection " + connection.getId());
            connection.destroy();
        }
    }

    public void release() {
        List<Connection> all;
        synchronized (this) {
            all = new ArrayList<>(connections);
            connections.clear();
            if (cleanThread != null) {
                cleanThread.quitSafely();
                cleanThread = null;
                cleanHandler = null;
            }
        }
        for (Connection connection : all) {
            connection.destroy();
        }
    }
}
