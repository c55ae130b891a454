package com.vivo.speechsdk.module.api.net;

/**
 * Resolves a host ahead of its first connection.
 */
public interface IDnsFinder {
    void find(String host);
}
