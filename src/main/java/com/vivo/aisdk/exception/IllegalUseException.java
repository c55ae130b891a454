/*
 * Runtime exception for misuse of the SDK whose message gets the "Illegal use for " prefix and
 * which captures no stack trace.
 */
package com.vivo.aisdk.exception;

import text.DebugLog;

public class IllegalUseException extends RuntimeException {

    public IllegalUseException(String message) {
        super(DebugLog.concat("Illegal use for ", message));
    }

    @Override
    public synchronized Throwable fillInStackTrace() {
        return null;
    }
}
