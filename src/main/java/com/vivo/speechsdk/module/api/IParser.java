package com.vivo.speechsdk.module.api;

/**
 * Turns a service's raw result message into the text shown so far.
 */
public interface IParser<T> {
    /**
     * isLast marks the session's final message.
     */
    T prase(T msg, boolean isLast);
}
