/*
 * A network module that builds one shared OkHttpClient, a connection pool and a timed DNS resolver
 * in init, and hands them out through an INetFactory. Every HTTP client and WebSocket the factory
 * creates reuses that client and pool. The factory's DNS finder is the same resolver the client
 * uses. release frees the pool, the shared WebSocket monitor if it was ever requested, and,
 * outside SDK init mode, the background network helpers that init started.
 */
package com.vivo.speechsdk.module.net;

import android.os.Handler;
import android.os.Looper;

import com.vivo.speechsdk.core.ModuleFactory;
import com.vivo.speechsdk.core.SpeechContext;
import com.vivo.speechsdk.common.module.IModule;
import com.vivo.speechsdk.common.module.ModuleAnno;
import com.vivo.speechsdk.common.thread.AsyncExecutor;
import com.vivo.speechsdk.common.utils.LogUtil;
import com.vivo.speechsdk.module.api.net.IConnectionPolicy;
import com.vivo.speechsdk.module.api.net.IDnsFinder;
import com.vivo.speechsdk.module.api.net.IHostSelector;
import com.vivo.speechsdk.module.api.net.IHttp;
import com.vivo.speechsdk.module.api.net.INetFactory;
import com.vivo.speechsdk.module.api.net.INetMonitor;
import com.vivo.speechsdk.module.api.net.INetworkState;
import com.vivo.speechsdk.module.api.net.IWebSocket;
import com.vivo.speechsdk.module.net.http.HttpClient;
import com.vivo.speechsdk.module.net.utils.HostManager;
import com.vivo.speechsdk.module.net.utils.NetworkState;
import com.vivo.speechsdk.module.net.utils.NetworkUtils2;
import com.vivo.speechsdk.module.net.websocket.CompatibleWebSocket;
import com.vivo.speechsdk.module.net.websocket.ConnectionPool;
import com.vivo.speechsdk.module.net.websocket.HostSelectWebSocket;
import com.vivo.speechsdk.module.net.websocket.monitor.WebSocketMonitor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

@ModuleAnno(lazyLoad = false)
public class NetModule implements IModule {

    private static final String TAG = "NetModule";

    private SpeechContext speechContext;
    private OkHttpClient okHttpClient;
    private ConnectionPool connectionPool;
    private OkHttpDns dns;
    /**
     * Set only once getNetMonitor is called, and guarded by the WebSocketMonitor class lock in
     * both places it is touched.
     */
    private WebSocketMonitor netMonitor;//全局共用。
    private Handler handler;

    public static final long DEFAULT_CONNECT_TIMEOUT_MS = 5000;
    public static final long DEFAULT_READ_TIMEOUT_MS = 60000;
    public static final long DEFAULT_WRITE_TIMEOUT_MS = 60000;
    public static final long DEFAULT_PING_INTERVAL_MS = 0;
    /**
     * True when key_sdk_init_mode is 1; in that mode init and release both skip NetworkUtils2 and
     * HostManager, so their setup and teardown stay paired.
     */
    private boolean isSdkInitMode = false;

    @Override
    public ModuleFactory getFactory() {
        return netFactory;
    }

    @Override
    public String getVersion() {
        return null;
    }

    @Override
    public int init(SpeechContext context) {
        this.speechContext = context;
        handler = new Handler(speechContext.getLooper());
        isSdkInitMode = (1 == speechContext.getInt("key_sdk_init_mode", 0));
        // The client, pool and DNS are built only on the first init. Later calls refresh
        // speechContext, handler and the mode flag but keep the existing client, and release never
        // clears okHttpClient.
        if (okHttpClient == null) {
            int keepAliveDuration = speechContext.getInt("key_pool_keeptime", 0);
            // A key_pool_keeptime of 0, or an absent key, means 30000 is used.
            connectionPool = new ConnectionPool(keepAliveDuration == 0 ? 30000L : keepAliveDuration);
            connectionPool.setKeepAlive(true);//默认保持连接。

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            int connectTimeout = speechContext.getInt("key_connect_time_out", 0);
            // The same connect timeout, 5000 ms when the key is 0, bounds both the DNS lookup wait
            // and the TCP connect.
            dns = new OkHttpDns(connectTimeout == 0 ? DEFAULT_CONNECT_TIMEOUT_MS : connectTimeout);
            builder.connectTimeout(connectTimeout == 0 ? DEFAULT_CONNECT_TIMEOUT_MS : connectTimeout, TimeUnit.MILLISECONDS);
            builder.readTimeout(DEFAULT_READ_TIMEOUT_MS, TimeUnit.MILLISECONDS);
            builder.writeTimeout(DEFAULT_WRITE_TIMEOUT_MS, TimeUnit.MILLISECONDS);
            builder.dns(dns);
            // OkHttp does not retry a failed connection on its own, and a ping interval of 0
            // disables OkHttp's automatic WebSocket pings.
            builder.retryOnConnectionFailure(false);
            builder.pingInterval(DEFAULT_PING_INTERVAL_MS, TimeUnit.MILLISECONDS);

            okHttpClient = builder.build();
            if (!isSdkInitMode) {
                // The network and host helpers are initialised off the calling thread, so their
                // state may not be ready when init returns.
                AsyncExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        NetworkUtils2.init();
                        HostManager.getInstance().init(speechContext.getContext());
                    }
                });
            }

            if (speechContext.getBoolean("key_disable_get_ssid", false)) {
                HostManager.getInstance().setIgnoreSsid(true);
                LogUtil.w(TAG, "disable get wifi ssid");
            }
        }
        return 0;
    }

    @Override
    public void release() {
        if (!isSdkInitMode) {
            AsyncExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    NetworkUtils2.release();
                    HostManager.getInstance().release();
                }
            });
        }

        if (null != connectionPool) {
            connectionPool.release();
        }

        synchronized (WebSocketMonitor.class) {
            if (null != netMonitor) {
                netMonitor.release();
            }
        }
    }

    private final INetFactory netFactory = new INetFactory() {
        @Override
        public IHttp createHttpClient() {
            return new HttpClient(okHttpClient);
        }

        @Override
        public INetworkState createNetworkState() {
            return new NetworkState();
        }

        @Override
        public IWebSocket createWebSocket(IConnectionPolicy policy, IHostSelector hostSelector,
                Looper looper, int strategy, int heartInterval) {
            // Strategy 2 selects HostSelectWebSocket, the only variant that is given the looper;
            // any other value falls back to CompatibleWebSocket.
            if (2 == strategy) {
                return new HostSelectWebSocket(connectionPool, okHttpClient, policy, hostSelector, looper, heartInterval);
            } else {
                return new CompatibleWebSocket(connectionPool, okHttpClient, policy, hostSelector, heartInterval);
            }
        }

        @Override
        public IDnsFinder getDnsFinder() {
            return dns;
        }

        @Override
        public INetMonitor getNetMonitor() {
            // Caches the singleton so release can free it, under the same lock that release uses.
            synchronized (WebSocketMonitor.class) {
                netMonitor = WebSocketMonitor.getInstance();
                return netMonitor;
            }
        }
    };

}
