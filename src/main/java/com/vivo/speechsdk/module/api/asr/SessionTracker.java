package com.vivo.speechsdk.module.api.asr;

import com.vivo.speechsdk.common.utils.LogUtil;

/**
 * Marks the steps of the current recognition session (start, record, connect, result ...) with
 * their time since the session's first step; the trace is logged at debug level.
 */
public class SessionTracker {
    /**
     * One tracker for the whole process, so it times only one session at a time.
     */
    private static final SessionTracker INSTANCE = new SessionTracker();
    private long startTime;

    public static SessionTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void track(int step) {
        track(step, 0);
    }

    public synchronized void track(int step, int value) {
        long now = System.currentTimeMillis();
        // Step 0 opens a session. Later steps log the milliseconds since then, e.g. a step 120 ms
        // after step 0 logs 120.
        if (step == 0) {
            startTime = now;
        }
        LogUtil.d("SessionTracker", "step " + step + " value " + value + " at " + (now - startTime));
    }

    public synchronized void error(int code) {
        LogUtil.d("SessionTracker", "error " + code);
    }
}
