package com.vivo.speechsdk.module.api.net;

/**
 * Timeouts a network monitor judges a connection by.
 */
public interface INetDetectPolicy {
    int timeout();

    int connectTimeout();
}
