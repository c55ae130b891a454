package com.vivo.speechsdk.module.api.security;

/**
 * Signing of the requests to the speech servers.
 */
public interface ISignTool {
    /**
     * A random string of the given length for the request's nonce.
     */
    String nonce(int length);

    /**
     * The signature of the "name=value" parameters with the app key.
     */
    String sign(String[] params, String key);

    /**
     * As sign(params, key); type 1 signs with HMAC-SHA256 instead of MD5.
     */
    String sign(String[] params, String key, int type);

    /**
     * HMAC-SHA256 of data with key.
     */
    byte[] generateSignature(String key, String data);

    String hash(String text);
}
