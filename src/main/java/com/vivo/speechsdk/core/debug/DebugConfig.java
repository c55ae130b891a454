/*
 * Keeps a process-wide debug switch and times named sections: traceBegin stores the wall-clock
 * time under a name, and traceEnd removes it and logs the elapsed milliseconds. Both skip all work
 * while debug is off, so a section begun while off and ended after switching on logs nothing. The
 * other begin/end pairs forward to these two.
 */
package com.vivo.speechsdk.core.debug;

import com.vivo.speechsdk.common.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Debug switch and named timing marks; a mark's elapsed time is logged when debug is on.
 */
public class DebugConfig {
    private static final String TAG = "DebugConfig";
    private static volatile boolean sDebugEnable;
    /**
     * Shared by all threads, so every access holds its lock; beginning a name twice keeps only the
     * later start time.
     */
    private static final Map<String, Long> MARKS = new HashMap<>();

    public static void setDebugEnable(boolean enable) {
        sDebugEnable = enable;
    }

    public static boolean isDebugEnable() {
        return sDebugEnable;
    }

    public static void traceBegin(String name) {
        if (sDebugEnable) {
            synchronized (MARKS) {
                MARKS.put(name, System.currentTimeMillis());
            }
        }
    }

    public static void traceEnd(String name) {
        if (sDebugEnable) {
            Long start;
            synchronized (MARKS) {
                start = MARKS.remove(name);
            }
            if (start != null) {
                LogUtil.d(TAG, name + " cost " + (System.currentTimeMillis() - start));
            }
        }
    }

    public static void begin(String name) {
        traceBegin(name);
    }

    public static void end(String name) {
        traceEnd(name);
    }

    public static void beginTrace(String name) {
        traceBegin(name);
    }

    public static void endTrace(String name) {
        traceEnd(name);
    }

    public static void startTiming(String name) {
        traceBegin(name);
    }

    public static void stopTiming(String name) {
        traceEnd(name);
    }
}
