/*
 * Unchecked exception for this package's JSON errors, with a message and an optional cause.
 */
package com.vivo.vcode.fastjson;

/**
 * This package's generic exception class.
 */
public class JSONException extends RuntimeException {
    public JSONException(String message) {
        super(message);
    }

    public JSONException(String message, Throwable cause) {
        super(message, cause);
    }
}
