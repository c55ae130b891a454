/*
 * Does hybrid encryption. Data is encrypted with a fresh AES key, and that key is then encrypted
 * with RSA, so encrypt returns the key, the ciphertext and the wrapped key together. The
 * PrivateKey variant of decrypt reverses this: it unwraps the key with RSA before the AES step.
 * The other overloads use an AES key directly. Every method rethrows any failure as a
 * RuntimeException.
 */
package com.vivo.speechsdk.base.utils.security;

import java.security.Key;
import java.security.PrivateKey;
import java.security.PublicKey;

public class RandomAesKeyCryptoUtil {
    public static byte[] decrypt(byte[] info, byte[] key, PrivateKey appKey) {
        try {
            byte[] realKey = RsaUtils.decryptByPrivateKey(key, appKey, "RSA/NONE/NoPadding");
            // RSA decryption without padding can return fewer than 16 bytes when the key began
            // with zero bytes. A 15-byte result becomes one zero byte followed by those 15 bytes,
            // which restores the 16-byte AES-128 key. A result of 16 bytes or more is used as it
            // is.
            key = new byte[16];
            if (realKey.length < 16) {
                // left-pad the decrypted key with zeros up to 16 bytes
                for (int k = 0, i = 16 - realKey.length; k < i; k++) {
                    key[k] = (byte) 0;
                }
                for (int k2 = 16 - realKey.length; k2 < 16; k2++) {
                    key[k2] = realKey[k2 - (16 - realKey.length)];
                }
            } else {
                key = realKey;
            }
            return AesUtil.decrypt(info, key, "AES/ECB/PKCS5Padding");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static RandomAesKeyCryptoResult encrypt(byte[] data, PublicKey appKey) {
        try {
            // 128 bits gives the 16-byte key that decrypt rebuilds after unwrapping.
            Key key = AesUtil.initkey(128);
            byte[] encrytedData = AesUtil.encrypt(data, key, "AES/ECB/PKCS5Padding");
            return new RandomAesKeyCryptoResult(key, encrytedData, RsaUtils.encryptByPublicKey(key.getEncoded(), appKey, "RSA/NONE/NoPadding"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static byte[] encrypt(byte[] data, byte[] key) {
        try {
            return AesUtil.encrypt(data, key, "AES/ECB/PKCS5Padding");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static byte[] decrypt(byte[] encrytedInfo, Key key) {
        try {
            return AesUtil.decrypt(encrytedInfo, key, "AES/ECB/PKCS5Padding");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
