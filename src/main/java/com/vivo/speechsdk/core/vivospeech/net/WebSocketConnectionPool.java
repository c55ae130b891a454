/*
 * Keeps a process-wide set of open WebSocketConnections for reuse by URL, and runs a background
 * clean thread that evicts them. Connections enter through addConnection when they open, but only
 * while the pool is enabled and no other pooled connection has the same URL. The first such
 * addition starts CleanThread on the executor, and cleanThreadRunning keeps a second one from
 * starting. Each pass, the thread counts connections, destroys unhealthy ones without calls and
 * evicts the longest-unused one when limits are exceeded. Otherwise it waits on cleanLock, and it
 * exits once the map is empty. Configuration and the map are static, so every pool instance shares
 * them and the last constructor or setter wins.
 */
package com.vivo.speechsdk.core.vivospeech.net;

import android.text.TextUtils;

import com.vivo.speechsdk.base.thread.DefaultThreadFactory;
import com.vivo.speechsdk.base.utils.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class WebSocketConnectionPool {
    /**
     * Maximum idle connections tolerated; when the idle count exceeds it, the clean thread evicts
     * the longest-unused connection.
     */
    public static int maxConnNum;
    /**
     * Milliseconds a connection may sit without users before eviction; it also serves as the clean
     * thread's longest wait.
     */
    public static long connKeepTime;
    /**
     * No core threads, an unbounded maximum and a SynchronousQueue mean each execute gets its own
     * thread, and spare threads die after 60 seconds.
     */
    public static final ExecutorService executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), new DefaultThreadFactory("WebSocket Connection Pool, thread No.", true));
    /**
     * Monitor the clean thread waits on between passes; destroyAllConn notifies it to rescan
     * early.
     */
    public static final Object cleanLock = new Object();
    /**
     * Shared dummy value, needed because ConcurrentHashMap rejects null values; the map is used
     * only as a concurrent set.
     */
    public static final Object placeholder = new Object();
    public static ConcurrentHashMap<WebSocketConnection, Object> connections = new ConcurrentHashMap<>();
    /**
     * Set under the class lock in addConnection and cleared by the clean thread under the same
     * lock only after it sees an empty map. A new connection is therefore either seen by the
     * running thread or starts a new one.
     */
    public static AtomicBoolean cleanThreadRunning = new AtomicBoolean(false);
    /**
     * Default false: addConnection stores nothing until setEnable(true) is called.
     */
    public static boolean enabled = false;
    public CleanThread cleanThread;

    public WebSocketConnectionPool() {
        // Defaults: at most 5 idle connections, each kept for 50000 ms without users.
        this(5, 50000);
    }

    public WebSocketConnectionPool(int maxConnNum, long connKeepTime) {
        WebSocketConnectionPool.maxConnNum = maxConnNum;
        WebSocketConnectionPool.connKeepTime = connKeepTime;
        this.cleanThread = new CleanThread();
    }

    public static final class CleanThread implements Runnable {
        CleanThread() {
        }

        @Override
        public final void run() {
            while (true) {
                long currentTimeMillis = System.currentTimeMillis();
                LogUtil.d("WebSocketConnectionPool", "clean thread function start now=" + currentTimeMillis);
                Iterator it = WebSocketConnectionPool.connections.keySet().iterator();
                WebSocketConnection longestNoUseConn = null;
                int communicationNum = 0;
                int idleNum = 0;
                int useNum = 0;
                int unhealthyNum = 0;
                long longestIdleDur = 0;
                while (it.hasNext()) {
                    WebSocketConnection conn = (WebSocketConnection) it.next();
                    // Connections with live calls at counting time are only counted, never
                    // destroyed or chosen for eviction.
                    if (conn.checkAndGetCallsOnConn() > 0) {
                        useNum++;
                    } else if (!conn.isHealthy()) {
                        LogUtil.i("WebSocketConnectionPool", "unhealthy conn destroy");
                        unhealthyNum++;
                        conn.destroy();
                        it.remove();
                    } else {
                        if (conn.isIdle()) {
                            idleNum++;
                        } else {
                            communicationNum++;
                        }
                        // Connections detached without ending the session are counted as
                        // communication but still compete as eviction candidates by their no-user
                        // time.
                        long noUserAtTime = currentTimeMillis - conn.getConnWithNoUserAtTime();
                        if (noUserAtTime > longestIdleDur) {
                            longestNoUseConn = conn;
                            longestIdleDur = noUserAtTime;
                        }
                    }
                }
                LogUtil.i("WebSocketConnectionPool", "use =" + useNum + " idle =" + idleNum + " communicationNum =" + communicationNum + " longestIdleDur =" + longestIdleDur + " unhealthyConnNum =" + unhealthyNum + " mConnKeepTime =" + WebSocketConnectionPool.connKeepTime + " mMaxConnNum=" + WebSocketConnectionPool.maxConnNum + " now =" + currentTimeMillis);
                // -1 stops the clean thread, 0 cleans again at once, a positive value waits that long
                long waitMillis = -1;
                // Example with connKeepTime 50000: one idle connection unused for 20000 ms waits
                // 30000 ms before the next pass. At 60000 ms unused, the else branch evicts it and
                // rescans at once.
                if (longestIdleDur < WebSocketConnectionPool.connKeepTime && idleNum <= WebSocketConnectionPool.maxConnNum) {
                    if (idleNum > 0) {
                        waitMillis = WebSocketConnectionPool.connKeepTime - longestIdleDur;
                    } else if (useNum > 0) {
                        waitMillis = WebSocketConnectionPool.connKeepTime;
                    } else if (communicationNum > 0) {
                        waitMillis = WebSocketConnectionPool.connKeepTime;
                    } else {
                        waitMillis = -1;
                        // Nothing counted but the map is not empty, so entries added during this
                        // pass without calls are destroyed; any left keep the thread running.
                        synchronized (WebSocketConnectionPool.class) {
                        if (!WebSocketConnectionPool.connections.isEmpty()) {
                            LogUtil.e("WebSocketConnectionPool", "clean pool want to close, but conn list is not empty");
                            Iterator it2 = WebSocketConnectionPool.connections.keySet().iterator();
                            while (it2.hasNext()) {
                                WebSocketConnection webSocketConnection = (WebSocketConnection) it2.next();
                                if (webSocketConnection != null && webSocketConnection.checkAndGetCallsOnConn() == 0) {
                                    LogUtil.e("WebSocketConnectionPool", "error conn isHealthy =" + webSocketConnection.isHealthy() + " isIdle =" + webSocketConnection.isIdle() + " noUserAtTime=" + webSocketConnection.getConnWithNoUserAtTime() + " idleTime =" + webSocketConnection.getIdleAtTime() + " now =" + currentTimeMillis);
                                    webSocketConnection.destroy();
                                    it2.remove();
                                }
                            }
                        }
                        if (WebSocketConnectionPool.connections.isEmpty()) {
                            WebSocketConnectionPool.cleanThreadRunning.set(false);
                        } else {
                            waitMillis = 0;
                        }
                        }
                    }
                } else {
                    if (longestNoUseConn != null) {
                        // Removed from the map before destroy(), so concurrent
                        // getAvailableConnection calls stop seeing it first.
                        WebSocketConnectionPool.connections.remove(longestNoUseConn);
                        LogUtil.i("WebSocketConnectionPool", "clear longestNoUseTime conn");
                    }
                    if (longestNoUseConn != null) {
                        longestNoUseConn.destroy();
                    }
                    // Zero means rescan immediately, since removing one connection may still leave
                    // the limits exceeded.
                    waitMillis = 0;
                }
                if (waitMillis == -1) {
                    break;
                } else if (waitMillis > 0) {
                    synchronized (WebSocketConnectionPool.cleanLock) {
                        try {
                            LogUtil.i("WebSocketConnectionPool", "clean thread  waitNanos=" + waitMillis);
                            // Waits with a timeout. A notify from destroyAllConn wakes it early,
                            // and an interrupt is ignored, so both simply lead to another pass.
                            WebSocketConnectionPool.cleanLock.wait(waitMillis);
                        } catch (InterruptedException ignored) {
                        }
                    }
                }
            }
            LogUtil.i("WebSocketConnectionPool", "Clean Thread Closed");
        }
    }

    /**
     * Destroys only connections whose call list is empty, using the raw list without pruning
     * cleared references. Clearing the map then drops busy connections from the pool without
     * destroying them. The notify lets the clean thread find an empty map and stop.
     */
    public final void destroyAllConn() {
        ArrayList<WebSocketConnection> arrayList = new ArrayList<>();
        Iterator<WebSocketConnection> it = connections.keySet().iterator();
        while (it.hasNext()) {
            WebSocketConnection next = it.next();
            if (next.getWebSocketCalls().isEmpty()) {
                arrayList.add(next);
                it.remove();
            }
        }
        for (WebSocketConnection destroy : arrayList) {
            destroy.destroy();
        }
        connections.clear();
        synchronized (cleanLock) {
            cleanLock.notify();
        }
    }

    /**
     * Returns the first match in the map's unordered iteration without changing its state, or null
     * for an empty URL or no match.
     */
    public final WebSocketConnection getAvailableConnection(String url) {
        if (!TextUtils.isEmpty(url)) {
            LogUtil.d("WebSocketConnectionPool", "check pool list to find a available connection");
            for (WebSocketConnection next : connections.keySet()) {
                if (next.isAvailable(url)) {
                    LogUtil.i("WebSocketConnectionPool", "has find a available connection");
                    return next;
                }
            }
        }
        return null;
    }

    public final int getAvailableConnectionNum(String url) {
        int count = 0;
        if (!TextUtils.isEmpty(url)) {
            for (WebSocketConnection connection : connections.keySet()) {
                if (connection.isAvailable(url)) {
                    count++;
                }
            }
        }
        LogUtil.i("WebSocketConnectionPool", "available connection num = " + count);
        return count;
    }

    public final long getConnKeepTime() {
        return connKeepTime;
    }

    public final int getConnNum() {
        return connections.size();
    }

    /**
     * Counts pooled connections with this URL whatever their idle or health state.
     */
    public final int getConnectionNum(String url) {
        int count = 0;
        if (!TextUtils.isEmpty(url)) {
            for (WebSocketConnection connection : connections.keySet()) {
                if (connection.isSameUrl(url)) {
                    count++;
                }
            }
        }
        LogUtil.i("WebSocketConnectionPool", "connection num in list cnt = " + count);
        return count;
    }

    public final boolean isEnable() {
        return enabled;
    }

    public final void removeConnection(WebSocketConnection connection) {
        ConcurrentHashMap<WebSocketConnection, Object> concurrentHashMap = connections;
        if (concurrentHashMap != null) {
            concurrentHashMap.remove(connection);
        }
    }

    public final void setEnable(boolean enable) {
        synchronized (WebSocketConnectionPool.class) {
            enabled = enable;
        }
    }

    public final void setmConnKeepTime(long keepTime) {
        connKeepTime = keepTime;
    }

    public final void setmMaxConnNum(int maxNum) {
        maxConnNum = maxNum;
    }

    /**
     * At most one pooled connection per URL: a connection whose URL is already present is not
     * added, even if that entry is busy or unhealthy. Checks and insertion share the class lock
     * with the clean thread's shutdown.
     */
    public final void addConnection(WebSocketConnection connection) {
        if (connection != null) {
            synchronized (WebSocketConnectionPool.class) {
                if (!enabled) {
                    LogUtil.i("WebSocketConnectionPool", "pool disable not add conn");
                } else if (getAvailableConnectionNum(connection.url) > 0) {
                    LogUtil.i("WebSocketConnectionPool", "has a available url conn in conn list , not add conn into pool");
                } else if (getConnectionNum(connection.url) > 0) {
                    LogUtil.i("WebSocketConnectionPool", "has a same url conn in conn list , not add conn into pool");
                } else {
                    LogUtil.i("WebSocketConnectionPool", "addConnection");
                    connections.put(connection, placeholder);
                    if (!cleanThreadRunning.get()) {
                        cleanThreadRunning.set(true);
                        LogUtil.d("WebSocketConnectionPool", "execute CleanThread");
                        executor.execute(this.cleanThread);
                    }
                }
            }
        }
    }

    /**
     * Identity comparison, not equals; null returns false.
     */
    public final boolean checkConnection(WebSocketConnection connection) {
        LogUtil.i("WebSocketConnectionPool", "checkConnection");
        if (connection != null) {
            for (WebSocketConnection next : connections.keySet()) {
                if (next == connection) {
                    return true;
                }
                LogUtil.i("WebSocketConnectionPool", "this connection in pool");
            }
        }
        LogUtil.i("WebSocketConnectionPool", "this connection not in pool");
        return false;
    }
}
