/*
 * Loads the native library when the class initializes and exposes native entry points alongside
 * Java helpers. A background thread started before the load logs where the library file lies. A
 * failed load sets isLoadSoOK to false and is rethrown for link errors or when an undersized
 * library file is found; otherwise it is swallowed. The helpers catch every Throwable and return
 * null, "" or nothing instead of propagating.
 */
package com.vivo.seckeysdk.utils;

import android.content.Context;
import android.content.pm.Signature;
import android.text.TextUtils;

import java.io.File;

public class SDKCipherNative {

    public static boolean initClass = false;
    public static boolean isLoadSoOK = true;

    static {
        // The info thread starts first, so its logging runs alongside the load and is never
        // awaited.
        try {
            startGetSoLoadInfoThread();
            System.loadLibrary("vivoseckey");
            isLoadSoOK = true;
        } catch (Throwable e) {
            isLoadSoOK = false;
            Logger.error("SecurityKey", "Error: " + e.getMessage(), e);
            DigestUtils.record(e.getMessage());
            if (e instanceof UnsatisfiedLinkError) {
                throw (UnsatisfiedLinkError)e;
            }
            // Only the first directory holding the file is checked: under 102400 bytes the error
            // is rethrown and class initialization fails; otherwise the loop stops and the error
            // is swallowed, leaving the class usable with isLoadSoOK false.
            String[] soDirs = DigestUtils.getSoDirs();
            if (soDirs != null) {
                for (String dir : soDirs) {
                    File soFile = new File(dir, "libvivoseckey.so");
                    if (soFile.exists()) {
                        if (soFile.length() < (100 * 1024)) {
                            String sha256 = DigestUtils.sha256(soFile);
                            String logStr = "found libvivoseckey.so < 100KB, please check! so_sha256=" + sha256
                                + ",fileLen=" + soFile.length() + ",soFile=" + soFile.getAbsolutePath();
                            Logger.warn("SecurityKey", logStr);
                            throw e;
                        }
                        break;
                    }
                }
            }

        }
    }

    public static Signature[] cCert(String apkPath) {
        // Returns signatures only for a non-empty path ending in ".apk" whose file exists;
        // anything else, or any Throwable, gives null.
        try {
            if (!TextUtils.isEmpty(apkPath)) {
                if (apkPath.endsWith(".apk")) {
                    File apk = new File(apkPath);
                    if (apk.exists()) {
                        return DigestUtils.loadSignatures(apkPath);
                    }
                }
            }
            return null;
        } catch (Throwable e) {
            Logger.error("SecurityKey", "Error: " + e.getMessage(), e);
            return null;
        }
    }

    public static void cData(Context context, int module, String type) {
        try {
            // The reported codes are fixed; only module and type vary per call, and failures are
            // logged and swallowed.
            int err = 21320;
            ErrorReporter.report(context, 7, 99, err, module, type);
            Logger.info("SecurityKey", "java cData end");
            return;
        } catch (Throwable e) {
            Logger.error("SecurityKey", "Error: " + e.getMessage(), e);
            return;
        }
    }

    /**
     * Bound to the library loaded in the static block; if that load failed but initialization went
     * on, calling this throws UnsatisfiedLinkError.
     */
    public static native NativeResponse execute(NativeRequest nativeRequest);

    public static String getSSE(Context context, String certHex) {
        // certHex is used as a file path: the result comes from DigestUtils.computeSse only when
        // it is non-empty, context is non-null and the file exists, otherwise "" is returned, as
        // it is after any Throwable.
        try {
            if (!TextUtils.isEmpty(certHex)) {
                if (context != null) {
                    File cert = new File(certHex);
                    if (cert.exists()) {
                        return DigestUtils.computeSse(context, certHex);
                    }
                }
            }
            return "";
        } catch (Throwable e) {
            Logger.error("SecurityKey", "Error: " + e.getMessage(), e);
            return "";
        }
    }

    public static native boolean init(Context context);

    public static native boolean notice();

    // 在后台线程中记录 so 文件的位置和 sha256
    public static void startGetSoLoadInfoThread() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String[] soDirs = DigestUtils.getSoDirs();
                    if (soDirs != null) {
                        for (String dir : soDirs) {
                            dir = dir.trim();
                            File soFile = new File(dir, "libvivoseckey.so");
                            if (soFile.exists()) {
                                String sha256 = DigestUtils.sha256(soFile);
                                Logger.info("SecurityKey", "so_sha256=" + sha256 + ",len="
                                    + soFile.length() + ",soFile=" + soFile.getAbsolutePath());
                                return;
                            } else {
                                Logger.info("SecurityKey", "soFile=" + soFile.getAbsolutePath()
                                    + " not exist");
                            }
                        }
                    }
                } catch (Throwable e) {
                    Logger.error("SecurityKey", "Error: " + e.getMessage(), e);
                }
            }
        }).start();
    }

    public enum EncryptType {
        NONE,
        AES,
        RSA,
        AES_FIXED,
        AES_RANDOM,
        END
    }

    public enum OperateType {
        NONE,
        ENCRYPT, // 加密
        DECRYPT, // 解密
        SIGN, // 签名
        VERIFY, // 验签
        UPDATE,
        UPDATE_WITH_NAME,
        GET_UNIQUE_ID,
        WRITE_SFS,
        READ_SFS,
        END
    }
}
