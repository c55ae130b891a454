package com.vivo.upgradelibrary;

import com.vivo.upgradelibrary.common.log.Logger;

public final class LogHelper {
    private LogHelper() {
    }

    /**
     * Logs prefix plus the exception's message under tag; the throwable is logged with it.
     */
    public static void logException(String prefix, Exception e, String tag, Throwable tr) {
        Logger.debugThrowable(tag, prefix + (e == null ? null : e.getMessage()), tr);
    }
}
