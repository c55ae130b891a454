package com.vivo.speechsdk.core.store;

/**
 * Whether session audio is saved for debugging and how many saved files are kept.
 */
public class StoreManager {
    /**
     * Volatile so a switch set on one thread is seen on others.
     */
    private static volatile boolean sSaveEnable;
    private static volatile boolean sDebug;
    /**
     * Default of 100 kept files; the setter takes any value without a check.
     */
    private static volatile int sMaxCount = 100;

    public static void setSaveEnable(boolean enable) {
        sSaveEnable = enable;
    }

    public static boolean isSaveEnable() {
        return sSaveEnable;
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void setMaxCount(int maxCount) {
        sMaxCount = maxCount;
    }

    public static int getMaxCount() {
        return sMaxCount;
    }
}
