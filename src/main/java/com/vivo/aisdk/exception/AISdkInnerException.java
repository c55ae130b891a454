/*
 * Runtime exception for internal SDK failures that prefixes its message and captures no stack
 * trace, since fillInStackTrace returns null.
 */
package com.vivo.aisdk.exception;

import text.DebugLog;

public class AISdkInnerException extends RuntimeException {

    public AISdkInnerException(String message) {
        super(DebugLog.concat("AI sdk inner exception: ", message));
    }

    @Override
    public synchronized Throwable fillInStackTrace() {
        return null;
    }
}
