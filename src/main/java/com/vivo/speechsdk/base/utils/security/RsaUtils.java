/*
 * Provides RSA key parsing and encryption helpers that share two static values fixed at class
 * load. providerName is "BC" if BouncyCastle could be loaded and registered, and null otherwise.
 * keyFactory is an RSA KeyFactory from that provider, or from the default one. The read methods
 * turn PKCS#8 private-key bytes or X.509 public-key bytes into keys. Encrypt and decrypt take a
 * Cipher from the same provider and run either one doFinal or a series of blockSize chunks whose
 * outputs are concatenated.
 */
package com.vivo.speechsdk.base.utils.security;

import com.vivo.speechsdk.base.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.Security;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaUtils {
    public static final String PUB_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDczHSImsT7UywQemtIMOxX56Cq1gL3ubM43xDywXt0/DCPXbh8hVEA47fKNQDQpfgBw+wMq/SJFgy6vGcDZPW3bR7TW1qg8rwVAEn1YMY5U63tS/5ObOfQ68L7kpRTAOL+ooFtM6835r90uEPFkXPxbYpTprWjz35GxrHRf48x4wIDAQAB";
    public static final String providerName;
    public static final KeyFactory keyFactory;

    static {
        // use the BouncyCastle provider when it is on the classpath
        String result = null;
        try {
            // Loading by reflection keeps BouncyCastle optional. Any failure to load, instantiate
            // or register it leaves result null, so the default providers are used instead.
            Security.addProvider((Provider) Class.forName("org.bouncycastle.jce.provider.BouncyCastleProvider").newInstance());
            result = "BC";
        } catch (Exception e) {
        }
        providerName = result;
        KeyFactory kf = null;
        try {
            if (providerName == null) {
                kf = KeyFactory.getInstance("RSA");
            } else {
                kf = KeyFactory.getInstance("RSA", providerName);
            }
        } catch (NoSuchAlgorithmException e2) {
        } catch (NoSuchProviderException e3) {
        }
        // keyFactory stays null if RSA or the chosen provider is unavailable. The read methods
        // then fail with NullPointerException.
        keyFactory = kf;
    }

    public static PrivateKey readRSAPrivateKey(byte[] raw) {
        try {
            // Malformed bytes raise InvalidKeySpecException, which is logged and rethrown as an
            // unchecked exception.
            return keyFactory.generatePrivate(new PKCS8EncodedKeySpec(raw));
        } catch (InvalidKeySpecException e) {
            LogUtil.e("RsaUtils", "readRSAPrivateKey e=" + e.toString());
            throw new RuntimeException(e);
        }
    }

    public static PublicKey readRSAPublicKey(byte[] pubkey) {
        try {
            return keyFactory.generatePublic(new X509EncodedKeySpec(pubkey));
        } catch (InvalidKeySpecException e) {
            LogUtil.e("RsaUtils", "readRSAPublicKey e=" + e.toString());
            throw new RuntimeException(e);
        }
    }

    public static byte[] encryptByPublicKey(byte[] plainText, PublicKey publicKey, String padding) throws NoSuchAlgorithmException, NoSuchProviderException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, InvalidKeySpecException {
        if (plainText == null || publicKey == null || padding == null) {
            // A null input, key or transformation returns an empty array rather than throwing, so
            // callers see only a zero-length result.
            return new byte[0];
        }
        Cipher cipher;
        if (providerName == null) {
            cipher = Cipher.getInstance(padding);
        } else {
            cipher = Cipher.getInstance(padding, providerName);
        }
        cipher.init(1, publicKey);
        byte[] encryptedData = null;
        int inputLen = plainText.length;
        // Some providers report a block size of 0 for RSA. In that case, as with input no larger
        // than one block, the whole input goes through a single doFinal.
        int blockSize = cipher.getBlockSize();
        if (inputLen <= blockSize || blockSize <= 0) {
            try {
                return cipher.doFinal(plainText);
            } catch (BadPaddingException e) {
                throw new RuntimeException(e);
            }
        }
        try {
            ByteArrayOutputStream Out = new ByteArrayOutputStream();
            int offSet = 0;
            int bufNum = 0;
            // The chunk loop works like this for blockSize 128 and 300 input bytes: doFinal runs
            // at offsets 0, 128 and 256 with lengths 128, 128 and 44, and each output is appended.
            // offSet is recomputed from the chunk count each time.
            while (inputLen - offSet > 0) {
                if (inputLen - offSet > blockSize) {
                    // doFinal resets the Cipher, so the same instance can encrypt the next chunk.
                    encryptedData = cipher.doFinal(plainText, offSet, blockSize);
                } else {
                    encryptedData = cipher.doFinal(plainText, offSet, inputLen - offSet);
                }
                Out.write(encryptedData, 0, encryptedData.length);
                bufNum++;
                offSet = bufNum * blockSize;
            }
            byte[] encryptedData2 = Out.toByteArray();
            Out.close();
            return encryptedData2;
        } catch (BadPaddingException | IOException e2) {
            throw new RuntimeException(e2);
        }
    }

    public static byte[] decryptByPrivateKey(byte[] encrypted, PrivateKey privateKey, String padding) throws NoSuchAlgorithmException, NoSuchProviderException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException, InvalidKeySpecException {
        if (encrypted == null || privateKey == null || padding == null) {
            return new byte[0];
        }
        Cipher cipher;
        if (providerName == null) {
            cipher = Cipher.getInstance(padding);
        } else {
            cipher = Cipher.getInstance(padding, providerName);
        }
        cipher.init(2, privateKey);
        byte[] decryptedData = null;
        int j = 0;
        int inputLen = encrypted.length;
        int blockSize = cipher.getBlockSize();
        // This single-call path lets BadPaddingException escape as the declared checked exception,
        // while the chunked path below wraps it in RuntimeException.
        if (inputLen <= blockSize || blockSize <= 0) {
            return cipher.doFinal(encrypted);
        }
        try {
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            int bufNum = 0;
            // The ciphertext is split the same way as in encryptByPublicKey: each blockSize slice
            // is decrypted on its own and the plaintexts are joined in order.
            while (inputLen - j > 0) {
                if (inputLen - j > blockSize) {
                    decryptedData = cipher.doFinal(encrypted, j, blockSize);
                } else {
                    decryptedData = cipher.doFinal(encrypted, j, inputLen - j);
                }
                bout.write(decryptedData, 0, decryptedData.length);
                bufNum++;
                j = bufNum * blockSize;
            }
            byte[] decryptedData2 = bout.toByteArray();
            bout.close();
            return decryptedData2;
        } catch (BadPaddingException | RuntimeException | IOException e) {
            throw new RuntimeException(e);
        }
    }
}
