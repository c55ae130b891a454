/*
 * Wraps javax.crypto Cipher for AES. Each encrypt or decrypt builds a new Cipher from the caller's
 * transformation string, initialises it in mode 1 (ENCRYPT_MODE) or 2 (DECRYPT_MODE), and runs
 * doFinal over the whole input in one call. Overloads that take raw key bytes first turn them into
 * an AES SecretKeySpec through toKey. The others take a Key, such as one from initkey. Variants
 * with an AlgorithmParameterSpec pass it to init. No state is kept between calls.
 */
package com.vivo.speechsdk.base.utils.security;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {
    public static final String KEY_ALGORITHM = "AES";

    public static byte[] decrypt(byte[] data, byte[] keyBytes, String transformation) throws InvalidKeyException, IllegalBlockSizeException, BadPaddingException, NoSuchPaddingException, NoSuchAlgorithmException {
        return decrypt(data, toKey(keyBytes), transformation);
    }

    public static byte[] encrypt(byte[] data, Key key, String transformation) throws InvalidKeyException, IllegalBlockSizeException, BadPaddingException, NoSuchPaddingException, NoSuchAlgorithmException {
        Cipher cipher = Cipher.getInstance(transformation);
        // Mode 1 is Cipher.ENCRYPT_MODE, and the Cipher is created fresh for every call.
        cipher.init(1, key);
        return cipher.doFinal(data);
    }

    /**
     * Produces a random AES key of keySize bits, so 128 gives a 16-byte key. A missing AES
     * algorithm becomes an unchecked RuntimeException, while KeyGenerator.init throws
     * InvalidParameterException for an unsupported size.
     */
    public static SecretKey initkey(int keySize) {
        try {
            KeyGenerator kg = KeyGenerator.getInstance("AES");
            kg.init(keySize);
            return kg.generateKey();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    public static Key toKey(byte[] key) {
        // SecretKeySpec rejects null or empty bytes. The key length is not checked here, so a
        // wrong length fails only later, in Cipher.init, with InvalidKeyException.
        return new SecretKeySpec(key, "AES");
    }

    public static byte[] decrypt(byte[] data, Key key, String transformation) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        Cipher cipher = Cipher.getInstance(transformation);
        // Mode 2 is Cipher.DECRYPT_MODE. With a padded transformation, a wrong key or altered data
        // usually surfaces as BadPaddingException from doFinal.
        cipher.init(2, key);
        return cipher.doFinal(data);
    }

    public static byte[] encrypt(byte[] data, byte[] keyBytes, String transformation) throws InvalidKeyException, IllegalBlockSizeException, BadPaddingException, NoSuchPaddingException, NoSuchAlgorithmException {
        return encrypt(data, toKey(keyBytes), transformation);
    }

    public static byte[] decrypt(byte[] data, byte[] keyBytes, String transformation, AlgorithmParameterSpec params) throws BadPaddingException, IllegalBlockSizeException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchPaddingException, NoSuchAlgorithmException {
        Key k = toKey(keyBytes);
        Cipher cipher = Cipher.getInstance(transformation);
        // The params must match those used to encrypt, for example the same IV for a mode that
        // needs one.
        cipher.init(2, k, params);
        return cipher.doFinal(data);
    }

    public static byte[] encrypt(byte[] data, Key key, String transformation, AlgorithmParameterSpec params) throws BadPaddingException, IllegalBlockSizeException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchPaddingException, NoSuchAlgorithmException {
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(1, key, params);
        return cipher.doFinal(data);
    }
}
