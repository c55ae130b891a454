package com.vivo.upgradelibrary.common.modulebridge.bridge;

/**
 * Decrypts an encrypted upgrade response.
 */
public interface CryptBridge {
}
