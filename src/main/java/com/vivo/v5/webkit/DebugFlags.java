package com.vivo.v5.webkit;

/** Whether the web engine's SDK prints the stack traces of failed reflective calls. */
public final class DebugFlags {
    /**
     * volatile, so a change made on one thread is seen by every thread.
     */
    private static volatile boolean debug;

    private DebugFlags() {
    }

    public static boolean isDebug() {
        return debug;
    }
}
