/*
 * Produces nonces, request signatures and SHA-256 hashes; every digest is taken over the UTF-8
 * bytes of a string and written as two hex digits per byte.
 */
package com.vivo.speechsdk.module.security;

import com.vivo.speechsdk.module.api.security.ISignTool;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs the speech requests: "k=v" parameters joined with '&' in the order given, followed by
 * "&key=" and the app key, as an upper-case MD5 (type 0) or HMAC-SHA256 (type 1) hex string.
 */
class SignTool implements ISignTool {
    /**
     * 62 letters and digits; nonce picks each character uniformly with SecureRandom, a length of 0
     * gives an empty string, and a negative length throws from the StringBuilder.
     */
    private static final String NONCE_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private final SecureRandom random = new SecureRandom();

    @Override
    public String nonce(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(NONCE_CHARS.charAt(random.nextInt(NONCE_CHARS.length())));
        }
        return sb.toString();
    }

    @Override
    public String sign(String[] params, String key) {
        return sign(params, key, 0);
    }

    @Override
    public String sign(String[] params, String key, int type) {
        // Example: params {"a=1","b=2"} with key "k" sign the text "a=1&b=2&key=k"; any type other
        // than 1 uses MD5.
        String text = String.join("&", params) + "&key=" + key;
        // With type 1 the key is both the HMAC key and part of the signed text.
        byte[] digest = type == 1 ? generateSignature(key, text) : digest("MD5", text);
        return hex(digest).toUpperCase(Locale.ROOT);
    }

    @Override
    public byte[] generateSignature(String key, String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            // An unavailable algorithm or a null key gives an empty array, and sign then returns
            // an empty string.
            return new byte[0];
        }
    }

    @Override
    public String hash(String text) {
        // Unlike sign, this hex stays lower-case.
        return hex(digest("SHA-256", text));
    }

    private static byte[] digest(String algorithm, String text) {
        try {
            return MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            return new byte[0];
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // %02x prints a byte as two unsigned hex digits, for example -1 as ff and 10 as 0a.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
