/*
 * Runtime exception that carries a server error code and the raw server message, with no stack
 * trace captured.
 */
package com.vivo.aisdk.exception;

import text.DebugLog;

public class ServerErrorException extends RuntimeException {

    /**
     * Stays 0 when the message-only constructor is used, until setCode is called.
     */
    private int code;

    private String message;

    public ServerErrorException(String errorMessage) {
        super(DebugLog.concat("Server error for ", errorMessage));
        this.message = errorMessage;
    }

    public ServerErrorException(int code, String errorMessage) {
        super(DebugLog.concat("Server error for ", errorMessage));
        this.code = code;
        this.message = errorMessage;
    }

    @Override
    public synchronized Throwable fillInStackTrace() {
        return null;
    }

    public int getCode() {
        return code;
    }

    /**
     * Returns the unprefixed errorMessage, or whatever setMessage stored, not the "Server error
     * for " text passed to super, so callers see only the server's wording.
     */
    @Override
    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "ServerErrorException{" +
                "message='" + message + '\'' +
                ", code=" + code +
                '}';
    }
}
