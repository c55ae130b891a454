/*
 * Exposes the Net module's connectivity checks through INetworkState by passing each call to
 * NetworkUtils2, so nothing is cached here.
 */
package com.vivo.speechsdk.module.net.utils;

import com.vivo.speechsdk.module.api.net.INetworkState;

/**
 * The current connectivity, read on each call.
 */
public class NetworkState implements INetworkState {
    @Override
    public boolean isNetworkAvailable() {
        return NetworkUtils2.isNetworkAvailable();
    }

    @Override
    public boolean isWifiConnected() {
        return NetworkUtils2.isWifiConnected();
    }
}
