package com.torviria.core.utils;

/**
 * Requests to raise the display refresh rate during an animation, served by a vendor display
 * service. No such service exists here, so no request is granted (acquire gives -1) and there is
 * nothing to release.
 */
public class RefreshRateRequester {
    public static long acquire(String type, String reason, int refreshRate, int minRate, int duration, int flag0, int flag1,
                               int flag2, int flag3, int timeout, int pid, int flag4, int flag5, int flag6) {
        // Logs every call. Callers must treat -1 as not granted and need not release it.
        VLogUtils.d("RefreshRateRequester", "no refresh rate service for " + reason);
        return -1L;
    }

    /**
     * Any token is ignored, -1 included.
     */
    public static void release(long token) {
    }
}
