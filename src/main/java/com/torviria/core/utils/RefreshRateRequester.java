package com.torviria.core.utils;

/**
 * Requests of a raised screen refresh rate for an animation. No refresh-rate service is reachable
 * from an app here, so no request is granted: acquire returns -1 and release does nothing.
 */
public class RefreshRateRequester {
    public static long acquire(String type, String reason, int a, int b, int c, int d, int e, int f,
                               int g, int duration, int pid, int h, int i, int j) {
        return -1L;
    }

    public static void release(long token) {
    }
}
