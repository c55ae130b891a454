package com.vivo.speechsdk.module.ttsonline.net;

import com.vivo.speechsdk.module.api.net.INetDetectPolicy;

/**
 * The response and connect timeouts a monitored synthesis connection is judged by.
 */
public class TtsDetectPolicy implements INetDetectPolicy {
    private final int timeout;
    private final int connectTimeout;

    public TtsDetectPolicy(int timeout, int connectTimeout) {
        this.timeout = timeout;
        this.connectTimeout = connectTimeout;
    }

    @Override
    public int timeout() {
        return timeout;
    }

    @Override
    public int connectTimeout() {
        return connectTimeout;
    }
}
