package com.vivo.speechsdk.module.api.net;

/**
 * The device's current connectivity.
 */
public interface INetworkState {
    boolean isNetworkAvailable();

    boolean isWifiConnected();
}
