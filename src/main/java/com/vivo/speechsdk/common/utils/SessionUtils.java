package com.vivo.speechsdk.common.utils;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Request ids for the SDK's sessions: increasing within the process.
 */
public final class SessionUtils {
    private static final AtomicInteger REQ_ID = new AtomicInteger();

    private SessionUtils() {
    }

    public static int generateReqId() {
        // The first id is 1; after Integer.MAX_VALUE the counter wraps to negative values.
        return REQ_ID.incrementAndGet();
    }
}
