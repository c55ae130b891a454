/*
 * Module factory for networking pieces. It returns a DNS finder and a network monitor, and creates
 * network state, WebSocket and HTTP clients. It also defines two int type constants, 1 and 2.
 */
package com.vivo.speechsdk.module.api.net;

import android.os.Looper;

import com.vivo.speechsdk.core.ModuleFactory;

public interface INetFactory extends ModuleFactory {

    public final static int TYPE_COMPATIBLE = 1;
    public final static int TYPE_CUSTOM = 2;

    IDnsFinder getDnsFinder();
    INetMonitor getNetMonitor();
    INetworkState createNetworkState();
    IWebSocket createWebSocket(IConnectionPolicy policy, IHostSelector selector, Looper looper, int networkType, int key);
    IHttp createHttpClient();

}
