package com.vivo.speechsdk.module.asronline.protocol;

import com.vivo.speechsdk.module.api.net.INetDetectPolicy;

/**
 * The result and connect timeouts a monitored recognition connection is judged by.
 */
public class TimeoutPolicy implements INetDetectPolicy {
    private final int timeout;
    private final int connectTimeout;

    /**
     * Both values are stored as given, with no range check, so zero or negative values reach the
     * monitor unchanged.
     */
    public TimeoutPolicy(int timeout, int connectTimeout) {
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
