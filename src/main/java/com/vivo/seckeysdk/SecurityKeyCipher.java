/*
 * Routes encryption, decryption, signing and verification calls to either a platform-backed cipher
 * or an in-process SDK cipher, keeping one shared instance per package name and client token.
 * getInstance parses the token, writes its protection and security settings into the global
 * SDKCipherConfig, creates both ciphers, makes the platform one active when PlatformSupport allows
 * it, and then applies the mode the token asks for. Most crypto calls first run preWork, may pick
 * a cipher from the protocol header of their input, and on a SecurityKeyException may move mCipher
 * to the SDK cipher and retry, reporting failures through ErrorReporter. The toSecurity* helpers
 * turn maps, JSON or URLs into signed and/or encrypted request data in jvq_sign and jvq_param
 * fields.
 */
package com.vivo.seckeysdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.vivo.seckeysdk.platform.IPlatformCipher;
import com.vivo.seckeysdk.platform.PlatformCipherFactory;
import com.vivo.seckeysdk.platform.PlatformSupport;
import com.vivo.seckeysdk.protocol.PackageHeaderParser;
import com.vivo.seckeysdk.utils.DigestUtils;
import com.vivo.seckeysdk.utils.ErrorReporter;
import com.vivo.seckeysdk.utils.ISecurityKeyCipher;
import com.vivo.seckeysdk.utils.Logger;
import com.vivo.seckeysdk.utils.ParamFormatter;
import com.vivo.seckeysdk.utils.ProtocolPackage;
import com.vivo.seckeysdk.utils.SDKCipherConfig;
import com.vivo.seckeysdk.utils.SDKCipherNative;
import com.vivo.seckeysdk.utils.SdkCipherImpl;
import com.vivo.seckeysdk.utils.SecurityKeyException;
import com.vivo.seckeysdk.utils.SecurityLevelProtocolPackage;
import com.vivo.seckeysdk.utils.VivoBase64;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SecurityKeyCipher {
    public static final String SDK_VERSION = "seckeysdk-V3.2.0.1-c03aa51";

    /**
     * Cipher used by calls that do not choose one from a package header. getInstance sets it to
     * the platform or SDK cipher. preWork, needSwitchSdkCipher, setCipherMode, getKeyVersion and
     * getUniqueId may later replace it with mSdkCipher. Because the instance is cached and shared,
     * such a switch lasts for every holder of the instance. It is volatile so that a switch made
     * on one thread is seen by the others.
     */
    public volatile ISecurityKeyCipher mCipher = null;
    /**
     * When true, setCipherMode rejects every mode except SK_MODE_SDK. getInstance uses the
     * one-argument constructor, so instances it creates have this flag false.
     */
    public final boolean mIsSDK;
    /**
     * Holds the application context when created by getInstance. It is passed to ErrorReporter and
     * to the per-call client-token lookups.
     */
    public final Context mContext;
    /**
     * In-process cipher and the target of every fallback. All fixed-key calls, random-key calls
     * and calls with an explicit int mode go straight to it, whatever mCipher is.
     */
    public SdkCipherImpl mSdkCipher = null;
    /**
     * Created even when the platform is not supported, so it is not proof of support. Packages
     * made in TEE mode use it directly, as do the TEE key-version queries, storeKey and
     * updateKeyFromBusinessServer.
     */
    public IPlatformCipher mPlatformCipher = null;

    /**
     * 表示当前的加解密模式，与clientToken中设定模式对应，不会根据平台实际运行模式进行变化
     */
    public int mCipherMode = 1;


    /**
     * Cache keyed by package name, plus the calling class name for SDK callers, concatenated with
     * the client token. A second getInstance call with the same key returns the same object
     * together with its current mode and cipher choice.
     */
    public static volatile Map<String, SecurityKeyCipher> ciphers = new HashMap<String, SecurityKeyCipher>();

    /**
     * URL-safe alphabet ('-' and '_'), no line breaks and no '=' padding. Output can therefore go
     * straight into a query string without escaping; for example, 1 input byte encodes to 2
     * characters instead of "xx==". Every Base64 string this class produces or decodes with the
     * platform codec uses these flags.
     */
    public static final int BASE64_FLAG = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;

    // RSA/TEE的加解密最大数据长度
    public static final int RSA_ENCRYPT_DATA_SIZE_MAX = 245;
    public static final int RSA_DECRYPT_DATA_SIZE_MAX = 256;

    // AES加解密和验签的输入数据不能超过200KB
    public static final int AES_ENCRYPT_DATA_SIZE_MAX = 200 * 1024;
    /**
     * 200 * 1024 = 204800 bytes of plaintext plus 16, the size of one AES block, which leaves room
     * for the padding that encryption adds.
     */
    public static final int AES_DECRYPT_DATA_SIZE_MAX = 200 * 1024 + 16;
    public static final int SIGN_VERIFY_DATA_SIZE_MAX = 200 * 1024;

    //签名的数据，最长200KB
    public static final int SIGN_SIGNED_DATA_SIZE_MAX = 200 * 1024;
    //签名证书的长度256字节
    public static final int SIGN_DATA_SIZE = 256;

    // 安全数据的大小不能超过2KB
    public static final int SECURITY_DATA_SIZE_MAX = 2 * 1024;

    public static final int KEY_VERSION_1 = 1;
    public static final int KEY_VERSION_2 = 2;
    public static final int KEY_VERSION_6 = 6;
    /**
     * Set to the highest named key version, 6.
     */
    public static final int KEY_VERSION_MAX = KEY_VERSION_6;

    /**
     * Key types are single bits (1, 2, 4). getProtocolHeader maps each package type to EK or SK,
     * and needUpdateKey checks the TEE version of all three.
     */
    public static final int KEY_TYPE_EK = 0x01;
    public static final int KEY_TYPE_SK = 0x02;
    public static final int KEY_TYPE_VK = 0x04;

    /**
     * Security types handled by the toSecurity* helpers: 1 encrypts only, 2 and 4 sign only, 3 and
     * 5 sign and encrypt with the regular AES key, 6 encrypts with a random key, and 7 signs and
     * encrypts with a random key. 4 and 5 use signFast instead of sign.
     */
    public static final int HTTP_AES_ENCRYPT = 0x01;
    public static final int HTTP_RSA_SIGN = 0x02;
    public static final int HTTP_SIGN_ENCRYPT = 0x03;
    public static final int HTTP_FAST_SIGN = 0x04;
    public static final int HTTP_FAST_SIGN_ENCRYPT = 0x05;
    public static final int HTTP_AES_RANDOM_KEY_ENCRYPT = 0x06;
    public static final int HTTP_SIGN_RANDOM_KEY_ENCRYPT = 0x07;


    /**
     * checkModeValid accepts only 1 to 4. FIXED (6), UNKOWN (7) and RANDOM_AES (8) therefore serve
     * only as mode tags in error reports and are never set as a cipher mode.
     */
    public static final int SK_MODE_AUTO = 1;
    public static final int SK_MODE_TEE = 2;
    public static final int SK_MODE_SOFT = 3;
    public static final int SK_MODE_SDK = 4;
    public static final int SK_MODE_FIXED = 6;
    public static final int SK_MODE_UNKOWN = 7;
    public static final int SK_MODE_RANDOM_AES = 8;

    /**
     * Header types accepted by getProtocolHeader, which uses them to decide which key must be
     * present before a header is built.
     */
    public static final int PKGTYPE_SIGN_SIGNED = 0x0A;
    public static final int PKGTYPE_AES_ENCRYPT = 0x05;
    public static final int PKGTYPE_RSA_ENCRYPT = 0x06;
    public static final int PKGTYPE_FAST_VERIFY = 0x0F;
    public static final int PKGTYPE_FIXED_AES_ENCRYPT = 0x10;
    public static final int PKGTYPE_FAST_SIGN_SIGNED = 0x11;

    public SecurityKeyCipher(Context context) {
        this(context, false);
    }

    /**
     * Leaves the three cipher fields null. Only getInstance fills them, so an instance made
     * directly with this constructor cannot run crypto calls until they are set.
     */
    public SecurityKeyCipher(Context context, boolean isSDK) {
        mIsSDK = isSDK;
        mContext = context;
        Logger.debug("SecurityKey", "Create new securityKeyCipher. version: " + SDK_VERSION);
    }

    /**
     * Collects a context, a token and the auto-update flag. build() delegates to getInstance, so
     * repeated builds with the same token return the same cached cipher rather than a new one.
     */
    public static class Builder {
        public static final Boolean defaultAutoUpdateKey = true;
        public Context context = null;
        public Boolean autoUpdateKey = defaultAutoUpdateKey;
        public SecurityKeyCipher cipher = null;
        public String token;

        public Builder(Context context, String token) {
            this.context = context;
            this.token = token;
        }

        /**
         * @param autoUpdateKey true:开启自动更新密钥; false:关闭自动更新密钥
         */
        public Builder setAutoUpdateKey(boolean autoUpdateKey) {
            this.autoUpdateKey = autoUpdateKey;
            return this;
        }

        public SecurityKeyCipher build() {
            Logger.info("SecurityKey", "Builder.build() " + toString());
            // Returns null when getInstance rejects the context or token, or cannot create the
            // ciphers. The null is passed back to the caller unchanged.
            cipher = SecurityKeyCipher.getInstance(context, token);
            if(cipher != null) {
                // setAutoUpdateKey is called only when the flag was changed away from the default
                // true. A build that leaves the flag alone therefore keeps whatever setting the
                // shared instance already has.
                if(autoUpdateKey != defaultAutoUpdateKey) {
                    cipher.setAutoUpdateKey(autoUpdateKey);
                }
            }
            return cipher;
        }

        @Override
        public String toString() {
            StringBuffer sb = new StringBuffer();

            sb.append("Builder:{").append("mAutoUpdateKey\uff1a").append(autoUpdateKey);

            sb.append("}");
            return sb.toString();
        }
    }

    public synchronized static SecurityKeyCipher getInstance(Context context,
                                                             String clientToken) {
        // Entry point for applications: not an SDK caller, and the SDK cipher is created with SDK
        // ability enabled.
        return getInstance(context, clientToken, false, true);
    }


    public synchronized static SecurityKeyCipher getInstance(Context context,
                                                             String clientToken, boolean isSdk, boolean hasSdkAbility) {
        boolean isSDK = isSdk;

        String packageName;
        String cname = null;
        String key;

        if (context == null) {
            Logger.error("SecurityKey", "getInstance context inputed is null");
            return null;
        } else {
            // Only the application context is kept, so the static cache never holds a reference to
            // the shorter-lived context passed in.
            context = context.getApplicationContext();
        }

        if (TextUtils.isEmpty(clientToken)) {
            Logger.error("SecurityKey", "invalid token null");
            return null;
        }

        packageName = context.getPackageName();
        if (packageName == null)   {
            Logger.error("SecurityKey", "getPackageName return null");
            return null;
        }
        // The package name is handed to Logger before any further log lines are written.
        Logger.setPackageName(packageName);

        // For SDK callers, frame 0 of the new Throwable is this method and frame 1 is its direct
        // caller. That caller's class name is appended to the key, so two SDKs in one app that use
        // the same token get separate instances. For example, package "p.app", caller "x.Y" and
        // token "T" give the key "p.appx.YT".
        if(isSDK) {
            StackTraceElement[] stacks = new Throwable().getStackTrace();
            if(stacks == null || stacks.length < 2) {
                Logger.error("SecurityKey", "unable get sdk's package name");
                return null;
            }
            cname = stacks[1].getClassName();
            packageName += cname;
            key = packageName + clientToken;
        } else {
            key = packageName + clientToken;
        }

        // A cache hit returns at once, without parsing the token again or touching
        // SDKCipherConfig.
        if (ciphers.containsKey(key)) {
            return ciphers.get(key);
        } else {

            int cipherMode = SK_MODE_AUTO;
            SecurityKeyCipher ciphertem = new SecurityKeyCipher(context);

            String extrainfo = null;

            // -1 means "not given in the token". Only a value read from the token's session-key
            // JSON replaces it.
            int protect = -1;
            int securityMode = -1;
            if (!TextUtils.isEmpty(clientToken)) {
                try {
                    SecurityLevelProtocolPackage slpp;
                    // SDK tokens are parsed together with the caller's class name; application
                    // tokens are parsed from the token alone. Either parser may throw, which makes
                    // the method return null.
                    if(isSDK) {
                        slpp = SecurityLevelProtocolPackage.parseConstructorPackage(context, cname, clientToken);
                    } else {
                        slpp = SecurityLevelProtocolPackage.parseConstructorHeader(context, clientToken);
                    }
                    cipherMode = slpp.getCipherMode();
                    // An SDK caller must present a token whose mode is SK_MODE_SDK; otherwise
                    // nothing is cached and null is returned.
                    if(isSDK && (cipherMode != SK_MODE_SDK)) {
                        Logger.error("SecurityKey", "invalid token for sdk " + cipherMode);
                        return null;
                    }

                    extrainfo = slpp.getExtraInfo();

                    // The session key, if present, is read as JSON with optional integer fields
                    // protectionThreadMode and securityMode. new String uses the default charset.
                    // Malformed JSON is only logged, which leaves both values at -1.
                    byte[] data = slpp.getSessionKey();
                    if(data != null && data.length >= 1) {
                        String strJson = new String(data);
                        try {
                            JSONObject jsonObject = new JSONObject(strJson);
                            if(jsonObject.has("protectionThreadMode")) {
                                protect = jsonObject.getInt("protectionThreadMode");
                            }
                            if(jsonObject.has("securityMode")) {
                                securityMode = jsonObject.getInt("securityMode");
                            }
                        } catch (JSONException e) {
                            Logger.logException("SecurityKey", "Error: " + e.getMessage(), e);
                        }
                    }

                    Logger.info("SecurityKey", "buildProtocolPackageForConstructor cipherMode=" + modeToString(cipherMode) +
                            ",useSecurityMode=" + extrainfo + ",protectionThreadModeFrom=" + protect +
                            "(" + SecurityLevelProtocolPackage.protectionModeName(protect) + ")" +
                            ",securityModeFromJson=" + securityMode);
                } catch (SecurityKeyException e) {
                    Logger.logException("SecurityKey", "securityLevelProtocol error! msg=" + e.getMessage(), e);
                    return null;
                }
            }

            //objClient的threadModeFrom > 配置文件的threadModeFrom > 库默认值
            if(protect != -1 && SDKCipherConfig.userConfigs.get("setCurrentProtectionMode") == null) {
                SDKCipherConfig.setCurrentProtectionMode(protect);
            }

            // Called on every cache miss, including when extrainfo is null and securityMode is -1.
            // How those values are treated is decided inside SDKCipherConfig.
            SDKCipherConfig.setSecurityMode(extrainfo, securityMode);

            // Both ciphers are built before one is chosen, because the fallback paths need
            // mSdkCipher even when the platform cipher is the active one.
            ciphertem.mSdkCipher = SdkCipherImpl.create(context, hasSdkAbility);
            ciphertem.mPlatformCipher = PlatformCipherFactory.create(context);

            if (PlatformSupport.isSupported()) {
                Logger.info("SecurityKey", "PlatformCipher supported");
                ciphertem.mCipher = ciphertem.mPlatformCipher;
            } else {
                Logger.info("SecurityKey", "PlatformCipher not supported");
                ciphertem.mCipher = ciphertem.mSdkCipher;
            }

            // A missing SDK cipher fails creation even when the platform cipher is active, since
            // every fallback path dereferences mSdkCipher.
            if (ciphertem.mCipher == null || ciphertem.mSdkCipher == null) {
                Logger.error("SecurityKey", "get cipher fail");
                return null;
            }

            if(!TextUtils.isEmpty(clientToken)) {
                // Applies the token's mode through a fallback chain that only logs failures. The
                // instance is therefore cached even if no mode could be set.
                setCipherModeByClientToken(ciphertem, cipherMode);
            }

            // Only a fully built instance reaches the cache; every earlier return leaves the map
            // unchanged.
            ciphers.put(key, ciphertem);
            return ciphertem;
        }
    }


    /**
     * Flattens the top-level fields of a JSON object into a string map by reading each value with
     * getString. Any parse error yields an empty map, which map2Json turns into "{}".
     */
    private Map<String, String> json2Map(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> it = jsonObject.keys();
            Map<String, String> result = new HashMap<String, String>();
            while (it.hasNext()) {
                String key = it.next();
                String value = jsonObject.getString(key);
                result.put(key, value);
            }
            return result;
        } catch (Exception e) {
            Logger.logException("SecurityKey", "Error: " + e.getMessage(), e);
            return new HashMap<String, String>();
        }
    }

    /**
     * With useSort, keys are inserted in alphabetical order, so the JSON to be signed is built in
     * a fixed order instead of the map's iteration order; for example, b=2, a=1 are put as a then
     * b. On a JSONException it returns "", which sign rejects because "".getBytes() has length 0.
     */
    private String map2Json(Map<String, String> paramMap, boolean useSort) {
        try {
            List<String> keys = new ArrayList<String>(paramMap.keySet());
            if (useSort) {
                // sort alphabet
                Collections.sort(keys);
            }
            JSONObject jsonObject = new JSONObject();
            String key;
            for (int i = 0; i < keys.size(); i++) {
                key = keys.get(i);
                String value = paramMap.get(key);
                jsonObject.put(key, value);
            }
            return jsonObject.toString();
        } catch (JSONException e) {
            Logger.logException("SecurityKey", "Error: " + e.getMessage(), e);
            return "";
        }
    }

    /**
     * Builds the security fields for a JSON body. Sign-only types (2, 4) sign a sorted
     * re-serialization of the JSON and return only jvq_sign, not the plain fields. Combined types
     * (3, 5, 7) sign the raw JSON string exactly as passed and encrypt the same bytes. Exceptions
     * from sign or encryption propagate; only UnsupportedEncodingException is turned into code
     * 1000.
     */
    private Map<String, String> json2SecurityMap(String json, int securityType)
            throws SecurityKeyException {
        Map<String, String> result = null;
        try {
            if(TextUtils.isEmpty(json)) {
                throw new SecurityKeyException("invalid input params!", 103);
            }
            switch (securityType) {
                case HTTP_AES_ENCRYPT: {
                    byte[] data = aesEncrypt(json.getBytes("utf-8"));
                    // An empty cipher result turns into a null map rather than an exception, and
                    // callers must handle that null.
                    if (data == null || data.length == 0) {
                        return null;
                    }
                    result = new HashMap<String, String>();
                    result.put("jvq_param",
                            Base64.encodeToString(data, BASE64_FLAG));
                    break;
                }
                case HTTP_RSA_SIGN: {
                    String sortJson = map2Json(json2Map(json), true);
                    result = new HashMap<String, String>();
                    byte[] data = sign(sortJson.getBytes("utf-8"));
                    // An empty signature leaves an empty map rather than null, so
                    // toSecurityJsonLiterally returns "{}" in that case.
                    if (data != null && data.length != 0) {
                        result.put("jvq_sign",
                                Base64.encodeToString(data, BASE64_FLAG));
                    }
                    break;
                }
                case HTTP_SIGN_ENCRYPT: {
                    byte[] dataSign = sign(json.getBytes("utf-8"));
                    byte[] dataEncrypt = aesEncrypt(json.getBytes("utf-8"));
                    if (dataSign == null || dataSign.length == 0 || dataEncrypt == null  || dataEncrypt.length == 0) {
                        return null;
                    }
                    result = new HashMap<String, String>();
                    result.put("jvq_sign", Base64.encodeToString(dataSign, BASE64_FLAG));
                    result.put("jvq_param", Base64.encodeToString(dataEncrypt, BASE64_FLAG));
                    break;
                }
                case HTTP_FAST_SIGN: {
                    String sortJson = map2Json(json2Map(json), true);
                    result = new HashMap<String, String>();
                    byte[] data = signFast(sortJson.getBytes("utf-8"));
                    if (data != null && data.length != 0) {
                        result.put("jvq_sign",
                                Base64.encodeToString(data, BASE64_FLAG));
                    }
                    break;
                }
                case HTTP_FAST_SIGN_ENCRYPT: {
                    byte[] dataSign = signFast(json.getBytes("utf-8"));
                    byte[] dataEncrypt = aesEncrypt(json.getBytes("utf-8"));
                    if (dataSign == null || dataSign.length == 0 || dataEncrypt == null  || dataEncrypt.length == 0) {
                        return null;
                    }
                    result = new HashMap<String, String>();
                    result.put("jvq_sign", Base64.encodeToString(dataSign, BASE64_FLAG));
                    result.put("jvq_param", Base64.encodeToString(dataEncrypt, BASE64_FLAG));
                    break;
                }
                case HTTP_AES_RANDOM_KEY_ENCRYPT: {
                    byte[] data = aesRandomKeyEncrypt(json.getBytes("utf-8"));
                    if (data == null || data.length == 0) {
                        return null;
                    }
                    result = new HashMap<String, String>();
                    result.put("jvq_param",
                            Base64.encodeToString(data, BASE64_FLAG));
                    break;
                }
                case HTTP_SIGN_RANDOM_KEY_ENCRYPT: {
                    byte[] dataSign = sign(json.getBytes("utf-8"));
                    byte[] dataEncrypt = aesRandomKeyEncrypt(json.getBytes("utf-8"));
                    if (dataSign == null || dataSign.length == 0 || dataEncrypt == null  || dataEncrypt.length == 0) {
                        return null;
                    }
                    result = new HashMap<String, String>();
                    result.put("jvq_sign", Base64.encodeToString(dataSign, BASE64_FLAG));
                    result.put("jvq_param", Base64.encodeToString(dataEncrypt, BASE64_FLAG));
                    break;
                }
                default: {
                    Logger.error("SecurityKey", "Unsupported SecurityType: " + securityType);
                    throw new SecurityKeyException("Unsupported SecurityType: " + securityType, 103);
                }
            }
        } catch (UnsupportedEncodingException e) {
            Logger.error("SecurityKey", "Exception:" + e.getMessage());
            throw new SecurityKeyException("unknown error!", 1000);
        }
        return result;
    }

    /**
     * Map counterpart of json2SecurityMap. Encrypt-only types format the raw params. Signing types
     * format the normalized params, and the signed string never applies usePublicAutoFormat. In
     * the combined types, the encrypted string is built from the same normalized map with
     * usePublicAutoFormat added, so it can differ from the signed one.
     */
    private Map<String, String> toSecurityMapCommon(Map<String, String> params,
                                                    int securityType, boolean usePublicAutoFormat) throws SecurityKeyException {
        Map<String, String> result = null;
        try {
            if(params == null || params.size() == 0) {
                throw new SecurityKeyException("invalid input params!", 103);
            }
            switch (securityType) {
                case HTTP_AES_ENCRYPT: {
                    String json = ParamFormatter.toQueryString(params, false, true, usePublicAutoFormat);
                    byte[] data = aesEncrypt(json.getBytes("utf-8"));
                    if (data == null || data.length == 0) {
                        return null;
                    }
                    result = new HashMap<String, String>();
                    result.put("jvq_param",
                            Base64.encodeToString(data, BASE64_FLAG));
                    break;
                }
                case HTTP_RSA_SIGN: {
                    String json = ParamFormatter.toQueryString(ParamFormatter.normalize(params), true, true, false);
                    // Sign-only results copy every original parameter and add jvq_sign, so the
                    // receiver gets the plaintext together with the signature. An incoming
                    // jvq_sign key would be overwritten.
                    result = new HashMap<String, String>(params);
                    byte[] data = sign(json.getBytes("utf-8"));
                    if (data != null && data.length != 0) {
                        result.put("jvq_sign",
                                Base64.encodeToString(data, BASE64_FLAG));
                    }
                    break;
                }
                case HTTP_SIGN_ENCRYPT: {
                    Map<String, String> paramsTem = ParamFormatter.normalize(params);
                    byte[] dataSign = sign(ParamFormatter.toQueryString(paramsTem, true, true, false)
                            .getBytes("utf-8"));
                    byte[] dataEncrypt = aesEncrypt(ParamFormatter.toQueryString(paramsTem, true,
                            true, usePublicAutoFormat).getBytes("utf-8"));
                    if (dataSign == null || dataSign.length == 0 || dataEncrypt == null  || dataEncrypt.length == 0) {
                        return null;
                    }
                    // Combined results hold only jvq_sign and jvq_param; the plain parameters are
                    // not kept.
                    result = new HashMap<String, String>();
                    result.put("jvq_sign",
                            Base64.encodeToString(dataSign, BASE64_FLAG));
                    result.put("jvq_param",
                            Base64.encodeToString(dataEncrypt, BASE64_FLAG));
                    break;
                }
                case HTTP_FAST_SIGN: {
                    String json = ParamFormatter.toQueryString(ParamFormatter.normalize(params), true, true, false);
                    result = new HashMap<String, String>(params);
                    byte[] data = signFast(json.getBytes("utf-8"));
                    if (data != null && data.length != 0) {
                        result.put("jvq_sign",
                                Base64.encodeToString(data, BASE64_FLAG));
                    }
                    break;
                }
                case HTTP_FAST_SIGN_ENCRYPT: {
                    Map<String, String> paramsTem = ParamFormatter.normalize(params);
                    byte[] dataSign = signFast(ParamFormatter.toQueryString(paramsTem, true, true, false)
                            .getBytes("utf-8"));
                    byte[] dataEncrypt = aesEncrypt(ParamFormatter.toQueryString(paramsTem, true,
                            true, usePublicAutoFormat).getBytes("utf-8"));
                    if (dataSign == null || dataSign.length == 0 || dataEncrypt == null  || dataEncrypt.length == 0) {
                        return null;
                    }
                    result = new HashMap<String, String>();
                    result.put("jvq_sign",
                            Base64.encodeToString(dataSign, BASE64_FLAG));
                    result.put("jvq_param",
                            Base64.encodeToString(dataEncrypt, BASE64_FLAG));
                    break;
                }
                case HTTP_AES_RANDOM_KEY_ENCRYPT: {
                    String json = ParamFormatter.toQueryString(params, false, true, usePublicAutoFormat);
                    byte[] data = aesRandomKeyEncrypt(json.getBytes("utf-8"));
                    if (data == null || data.length == 0) {
                        return null;
                    }
                    result = new HashMap<String, String>();
                    result.put("jvq_param",
                            Base64.encodeToString(data, BASE64_FLAG));
                    break;
                }
                case HTTP_SIGN_RANDOM_KEY_ENCRYPT: {
                    Map<String, String> paramsTem = ParamFormatter.normalize(params);
                    byte[] dataSign = sign(ParamFormatter.toQueryString(paramsTem, true, true, false)
                            .getBytes("utf-8"));
                    byte[] dataEncrypt = aesRandomKeyEncrypt(ParamFormatter.toQueryString(paramsTem, true,
                            true, usePublicAutoFormat).getBytes("utf-8"));
                    if (dataSign == null || dataSign.length == 0 || dataEncrypt == null  || dataEncrypt.length == 0) {
                        return null;
                    }
                    result = new HashMap<String, String>();
                    result.put("jvq_sign",
                            Base64.encodeToString(dataSign, BASE64_FLAG));
                    result.put("jvq_param",
                            Base64.encodeToString(dataEncrypt, BASE64_FLAG));
                    break;
                }
                default: {
                    Logger.error("SecurityKey", "Unsupported SecurityType: " + securityType);
                    throw new SecurityKeyException("Unsupported SecurityType: " + securityType, 103);
                }
            }
        } catch (UnsupportedEncodingException e) {
            Logger.error("SecurityKey", "Exception:" + e.getMessage());
            throw new SecurityKeyException("unknown error!", 1000);
        }
        return result;
    }

    /**
     * Runs the V1 or V2 map conversion and then flattens the resulting map into query-string bytes
     * with the default charset. Returns null when the conversion gives null or an empty map, or
     * when formatting throws UnsupportedEncodingException.
     */
    private byte[] toSecurityBytesCommon(
            Map<String, String> params, int securityType, boolean usePublicAutoFormat) throws SecurityKeyException {
        if(params == null || params.size() == 0) {
            throw new SecurityKeyException("invalid input params!", 103);
        }
        Map<String, String> secParams = null;
        if(usePublicAutoFormat) {
            secParams = toSecurityMapV2(params, securityType);
        } else {
            secParams = toSecurityMap(params, securityType);
        }
        if((secParams != null) && (!secParams.isEmpty())) {
            try {
                String sourceData = ParamFormatter.toQueryString(secParams, false, true, false);
                return sourceData.getBytes();
            } catch (UnsupportedEncodingException e) {
                Logger.logException("SecurityKey", "Error: " + e.getMessage(), e);
            }
        }
        return null;
    }

    /**
     * Splits the URL into its base and its query parameters, then rebuilds it with the security
     * fields. A URL without a base part or without parameters is rejected with 103. When a cipher
     * returns empty bytes, the switch breaks with url still null, so the method returns null
     * instead of throwing.
     */
    private String toSecurityUrlCommon(String urlIn, int securityType, boolean usePublicAutoFormat) throws SecurityKeyException {
        String url = null;
        if(TextUtils.isEmpty(urlIn)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }

        String baseUrl = ParamFormatter.getBaseUrl(urlIn);
        if(TextUtils.isEmpty(baseUrl)) {
            throw new SecurityKeyException("input url is invalid! Not include parameters?", 103);
        }
        Map<String, String> params = ParamFormatter.parseQuery(urlIn, false);
        if(params == null || params.size() == 0) {
            throw new SecurityKeyException("invalid request params!", 103);
        }

        try {
            switch (securityType) {
                case HTTP_AES_ENCRYPT: {
                    String sourceData = ParamFormatter.toQueryString(params, false, true, usePublicAutoFormat);
                    byte[] data = aesEncrypt(sourceData.getBytes("utf-8"));
                    if (data == null || data.length == 0) {
                        break;
                    }
                    url = String.format("%s?jvq_param=%s", baseUrl, Base64.encodeToString(data, BASE64_FLAG));
                    break;
                }
                case HTTP_RSA_SIGN: {
                    String urlSortStr = ParamFormatter.toQueryString(ParamFormatter.normalize(params), true, true, false);
                    byte[] data = sign(urlSortStr.getBytes("utf-8"));
                    if (data == null || data.length == 0) {
                        break;
                    }
                    // The query placed in the URL is the exact string that was signed, so the
                    // receiver can check the signature against the query as it arrives.
                    url = String.format("%s?%s&jvq_sign=%s", baseUrl, urlSortStr, Base64.encodeToString(data, BASE64_FLAG));
                    break;
                }
                case HTTP_SIGN_ENCRYPT: {
                    Map<String, String> paramsTem = ParamFormatter.normalize(params);
                    byte[] dataSign = sign(ParamFormatter.toQueryString(paramsTem, true, true, false)
                            .getBytes("utf-8"));
                    byte[] dataEncrypt = aesEncrypt(ParamFormatter.toQueryString(paramsTem, true,
                            true, usePublicAutoFormat).getBytes("utf-8"));
                    if (dataSign == null || dataSign.length == 0 || dataEncrypt == null  || dataEncrypt.length == 0) {
                        break;
                    }
                    // The original parameters are not kept in the URL; they exist only inside the
                    // encrypted jvq_param.
                    url = String.format("%s?jvq_sign=%s&jvq_param=%s", baseUrl, Base64.encodeToString
                            (dataSign, BASE64_FLAG), Base64.encodeToString(dataEncrypt, BASE64_FLAG));
                    break;
                }
                case HTTP_FAST_SIGN: {
                    String urlSortStr = ParamFormatter.toQueryString(ParamFormatter.normalize(params), true, true, false);
                    byte[] data = signFast(urlSortStr.getBytes("utf-8"));
                    if (data == null || data.length == 0) {
                        break;
                    }
                    url = String.format("%s?%s&jvq_sign=%s", baseUrl, urlSortStr, Base64.encodeToString(data, BASE64_FLAG));
                    break;
                }
                case HTTP_FAST_SIGN_ENCRYPT: {
                    Map<String, String> paramsTem = ParamFormatter.normalize(params);
                    byte[] dataSign = signFast(ParamFormatter.toQueryString(paramsTem, true, true, false)
                            .getBytes("utf-8"));
                    byte[] dataEncrypt = aesEncrypt(ParamFormatter.toQueryString(paramsTem, true,
                            true, usePublicAutoFormat).getBytes("utf-8"));
                    if (dataSign == null || dataSign.length == 0 || dataEncrypt == null  || dataEncrypt.length == 0) {
                        break;
                    }
                    url = String.format("%s?jvq_sign=%s&jvq_param=%s", baseUrl, Base64.encodeToString
                            (dataSign, BASE64_FLAG), Base64.encodeToString(dataEncrypt, BASE64_FLAG));
                    break;
                }
                case HTTP_AES_RANDOM_KEY_ENCRYPT: {
                    String sourceData = ParamFormatter.toQueryString(params, false, true, usePublicAutoFormat);
                    byte[] data = aesRandomKeyEncrypt(sourceData.getBytes("utf-8"));
                    if (data == null || data.length == 0) {
                        break;
                    }
                    url = String.format("%s?jvq_param=%s", baseUrl, Base64.encodeToString(data, BASE64_FLAG));
                    break;
                }
                case HTTP_SIGN_RANDOM_KEY_ENCRYPT: {
                    Map<String, String> paramsTem = ParamFormatter.normalize(params);
                    byte[] dataSign = sign(ParamFormatter.toQueryString(paramsTem, true, true, false)
                            .getBytes("utf-8"));
                    byte[] dataEncrypt = aesRandomKeyEncrypt(ParamFormatter.toQueryString(paramsTem, true,
                            true, usePublicAutoFormat).getBytes("utf-8"));
                    if (dataSign == null || dataSign.length == 0 || dataEncrypt == null  || dataEncrypt.length == 0) {
                        break;
                    }
                    url = String.format("%s?jvq_sign=%s&jvq_param=%s", baseUrl, Base64.encodeToString
                            (dataSign, BASE64_FLAG), Base64.encodeToString(dataEncrypt, BASE64_FLAG));
                    break;
                }
                default: {
                    Logger.error("SecurityKey", "Unsupported SecurityType: " + securityType);
                    throw new SecurityKeyException("Unsupported SecurityType: " + securityType, 103);
                }
            }
        } catch (UnsupportedEncodingException e) {
            Logger.error("SecurityKey", "Exception:" + e.getMessage());
            throw new SecurityKeyException("unknown error!", 1000);
        }
        return url;
    }

    /**
     * Null and zero-length arrays both count as empty. Every public byte[] entry point uses this
     * check to reject its input with 102 before any crypto call.
     */
    public static boolean isEmpty(byte[] data) {
        return (data == null || data.length == 0);
    }

    /**
     * Returns null rather than throwing when json2SecurityMap returns null. The map is written
     * without sorting, in its iteration order.
     */
    public String toSecurityJsonLiterally(String jsonIn, int securityType) throws SecurityKeyException {
        Map<String, String> resultMap = json2SecurityMap(jsonIn, securityType);
        String result = null;
        if(resultMap != null) {
            result = map2Json(resultMap, false);
        } else {
            Logger.error("SecurityKey", "Error: json2SecurityMap return null map");
        }
        return result;
    }

    @Deprecated
    public Map<String, String> toSecurityJson(String jsonIn, int securityType) throws SecurityKeyException {
        return json2SecurityMap(jsonIn, securityType);
    }

    @Deprecated
    public byte[] toSecurityBytes(
            Map<String, String> params, int securityType) throws SecurityKeyException {
        return toSecurityBytesCommon(params, securityType, false);
    }

    /**
     * Same as toSecurityBytes, except that usePublicAutoFormat is true, which affects only the
     * strings that get encrypted.
     */
    public byte[] toSecurityBytesV2(
            Map<String, String> params, int securityType) throws SecurityKeyException {
        return toSecurityBytesCommon(params, securityType, true);
    }

    @Deprecated
    public Map<String, String> toSecurityMap(
            Map<String, String> params, int securityType) throws SecurityKeyException {
        return toSecurityMapCommon(params, securityType, false);
    }

    public Map<String, String> toSecurityMapV2(
            Map<String, String> params, int securityType) throws SecurityKeyException {
        return toSecurityMapCommon(params, securityType, true);
    }

    @Deprecated
    public String toSecurityUrl(String urlIn, int securityType) throws SecurityKeyException {
        return toSecurityUrlCommon(urlIn, securityType, false);
    }

    public String toSecurityUrlV2(String urlIn, int securityType) throws SecurityKeyException {
        return toSecurityUrlCommon(urlIn, securityType, true);
    }

    private boolean isPlatformCipher(ISecurityKeyCipher cypher) {
        return (cypher instanceof IPlatformCipher);
    }

    /**
     * Chooses the cipher from the package header, not from the instance mode. A TEE package needs
     * the platform cipher, or the call fails with 1000. Otherwise the SDK cipher is used when it
     * is already active, or when the package's key version is newer than the platform's soft key
     * version for keyType. For example, package version 6 against platform version 2 goes to the
     * SDK cipher. In every other case mCipher is returned.
     */
    private ISecurityKeyCipher getProperCipher(ProtocolPackage pkg, int keyType, String opName)
            throws SecurityKeyException {
        if (pkg.getCipherMode() == SK_MODE_TEE) {
            if (mPlatformCipher == null) {
                Logger.error("SecurityKey", "mPlatformCipher == null,not Support tee " + opName);
                throw new SecurityKeyException("init failed!", 1000);
            }
            return mPlatformCipher;
        }


        if (mCipher == mSdkCipher ||
                (mPlatformCipher != null &&
                pkg.getKeyVersion() > mPlatformCipher.getSoftKeyVersion(keyType))) {
            return mSdkCipher;
        }

        return mCipher;
    }

    /**
     * True only for packages whose header says SOFT or SDK mode. An unparsable header is logged
     * and counts as false, so the caller does not retry.
     */
    private boolean isSoftMode(byte[] source) {
        ProtocolPackage pkg;
        try {
            pkg = ProtocolPackage.buildProtocolPackage(source);
            int pkgmode = pkg.getCipherMode();
            if (pkgmode == SK_MODE_SOFT ||
                    pkgmode == SK_MODE_SDK) {
                return true;
            }
        } catch (SecurityKeyException e) {
            Logger.logException("SecurityKey", "Build Package fail. Error: " + e.getMessage(), e);
        }

        return false;
    }

    /**
     * Moves mCipher to the SDK cipher permanently, but only for instances in AUTO mode whose
     * active cipher is the platform one. It returns true only when that switch actually happens. A
     * null source skips the header check, which is how the encrypt and sign paths call it.
     */
    public boolean needSwitchSdkCipher(byte[] source) {
        if (mCipherMode != SecurityKeyCipher.SK_MODE_AUTO) {
            return false;
        }

        // packages made in TEE mode never fall back to the sdk cipher
        if (source != null) {
            ProtocolPackage pkg ;
            try {
                pkg = ProtocolPackage.buildProtocolPackage(source);
                int pkgmode = pkg.getCipherMode();
                if (pkgmode == SK_MODE_TEE) {
                    return false;
                }
            } catch (SecurityKeyException e) {
                Logger.logException("SecurityKey", "Build Package Error: " + e.getMessage(), e);
                return false;
            }
        }

        if (isPlatformCipher(mCipher)) {
            Logger.warn("SecurityKey", "Switch to sdk cipher");
            mCipher = mSdkCipher;
            return true;
        }

        return false;
    }

    private void preWork(byte[] source) {
        // Called at the start of the platform-routed and fixed/random-key paths before any cipher
        // work; the token-based variants call it directly.
        SDKCipherNative.notice();

        // An AUTO instance whose platform cipher is running in SOFT mode with version 1 of key
        // type 1 (KEY_TYPE_EK) is moved to the SDK cipher before the operation starts.
        if (mCipherMode == SecurityKeyCipher.SK_MODE_AUTO &&
                isPlatformCipher(mCipher) && mCipher.getCurCipherMode() == SecurityKeyCipher.SK_MODE_SOFT &&
                mCipher.getKeyVersion(1) == 1) {
            Logger.warn("SecurityKey", "[prework] soft is not secure as sdk. Switch to sdk cipher");
            mCipher = mSdkCipher;
        }
    }

    /**
     * SDK instances may only select SK_MODE_SDK, and any mode outside 1 to 4 is rejected with 103.
     * SDK mode selects the SDK cipher, and other modes select the platform cipher only when
     * supported; otherwise mCipher stays as it was. The mode number is then passed to the chosen
     * cipher.
     */
    public boolean setCipherMode(int cipherMode) throws SecurityKeyException {
        boolean result = false;
        if (mIsSDK) {
            if (cipherMode != SK_MODE_SDK) {
                Logger.error("SecurityKey", "sdk cannot switch to non-SDK mode");
                throw new SecurityKeyException("invalid input mode!", 103);
            }
        }

        if (!checkModeValid(cipherMode)) {
            throw new SecurityKeyException("invalid input mode!", 103);
        }

        if (cipherMode == SK_MODE_SDK) {
            mCipher = mSdkCipher;
        } else if (PlatformSupport.isSupported()) {
            mCipher = mPlatformCipher;
        }

        // mCipherMode records the requested mode before the inner cipher confirms it.
        mCipherMode = cipherMode;
        result = true;

        try {
            // In AUTO mode a platform failure is absorbed by switching to the SDK cipher, and
            // result keeps the true set above. Any other mode rethrows the failure.
            result = mCipher.setCipherMode(cipherMode);
        } catch (SecurityKeyException e) {
            // 在自动模式下, 允许切换到SDK模式
            if (cipherMode == SecurityKeyCipher.SK_MODE_AUTO && mSdkCipher != null) {
                Logger.error("SecurityKey",
                        "switch to SDK mode due to platform error: err: "
                                + e.getErrorCode() + "; msg: " + e.getMessage());
                mCipher = mSdkCipher;
            } else {
                throw e;
            }
        }

        return result;
    }

    public int getCurCipherMode() {
        // Reports the active cipher's own mode, which can differ from mCipherMode; for example, an
        // AUTO instance can report TEE or SOFT here.
        return mCipher.getCurCipherMode();
    }

    /**
     * In AUTO mode, a version of 0 from a cipher running in TEE or SOFT mode moves mCipher to the
     * SDK cipher and asks again. For example, a TEE platform that reports EK version 0 leads to
     * the SDK cipher's EK version being returned and to later calls using that cipher.
     */
    public int getKeyVersion(int keyType) {
        int version = mCipher.getKeyVersion(keyType);
        // the cipher mode may be updated due to above call, so re-fetch
        if (version == 0
                && (getCurCipherMode() == SK_MODE_TEE || getCurCipherMode() == SK_MODE_SOFT)
                && (mCipherMode == SK_MODE_AUTO)
                ) {
            mCipher = mSdkCipher;
            version = mCipher.getKeyVersion(keyType);
        }
        return version;
    }

    /**
     * Returns null when the key required by the header type has version 0, or when building the
     * header throws. Because getKeyVersion may switch to the SDK cipher, the header then comes
     * from the cipher that actually holds the key. Unknown header types check key type 0.
     */
    public byte[] getProtocolHeader(int headerType) {
        int keyType = 0;

        // the key whose version must be present for this header type
        switch (headerType) {
            case PKGTYPE_AES_ENCRYPT:
                keyType = KEY_TYPE_EK;
                break;
            case PKGTYPE_RSA_ENCRYPT:
            case PKGTYPE_SIGN_SIGNED:
                keyType = KEY_TYPE_SK;
                break;
            case PKGTYPE_FAST_VERIFY:
            case PKGTYPE_FIXED_AES_ENCRYPT:
            case PKGTYPE_FAST_SIGN_SIGNED:
                keyType = KEY_TYPE_EK;
                break;
            default:
                keyType = 0;
                break;
        }

        if (getKeyVersion(keyType) == 0) {
            return null;
        }

        try {
            return mCipher.getProtocolHeader(headerType);
        } catch (SecurityKeyException e) {
            Logger.error("SecurityKey", "getProtocolHeader:" + e.getErrorCode());
            return null;
        }
    }

    /**
     * Names only modes 1 to 4. Any other value, including 6 to 8, is logged and returns "Unkown".
     */
    public static String modeToString(int mode) {
        String modestr = "Unkown";
        switch (mode) {
            case SK_MODE_AUTO:
                modestr = "AUTO";
                break;
            case SK_MODE_TEE:
                modestr = "TEE";
                break;
            case SK_MODE_SOFT:
                modestr = "SOFT";
                break;
            case SK_MODE_SDK:
                modestr = "SDK";
                break;
            default:
                Logger.error("", "unknown mode:" + mode);
                break;
        }
        return modestr;
    }

    /**
     * Never throws. A TEE request falls back to SOFT and then to SDK. A SOFT or AUTO request falls
     * back straight to SDK. An SDK or any other request is only logged. Each failed step leaves
     * whatever setCipherMode had already changed before it threw.
     */
    public static void setCipherModeByClientToken(SecurityKeyCipher cipher, int clientTokenType) {
        try {
            cipher.setCipherMode(clientTokenType);
            Logger.info("SecurityKey", "switch mode of cipher to " + modeToString(clientTokenType));
        } catch (SecurityKeyException e1) {
            // if the specified mode is not available, fall back to a weaker one
            if (clientTokenType == SK_MODE_TEE) {
                Logger.error("SecurityKey", "setCipherModeByC failed to TEE, try soft. msg: " + e1.getMessage());
                try {
                    cipher.setCipherMode(SK_MODE_SOFT);
                    Logger.info("SecurityKey", "switch mode of cipher to " + modeToString(SK_MODE_SOFT));
                } catch (SecurityKeyException e2) {
                    Logger.error("SecurityKey", "setCipherModeByC failed to Soft, try sdk. msg: " + e2.getMessage());
                    try {
                        cipher.setCipherMode(SK_MODE_SDK);
                        Logger.info("SecurityKey", "switch mode of cipher to " + modeToString(SK_MODE_SDK));
                    } catch (SecurityKeyException e3) {
                        Logger.logException("SecurityKey", "setCipherModeByC failed to SDK", e3);
                    }
                }

            } else if (clientTokenType == SK_MODE_SOFT || clientTokenType == SK_MODE_AUTO) {
                Logger.error("SecurityKey", "setCipherModeByC failed to " + clientTokenType + ", try SDK. msg: " + e1.getMessage());
                try {
                    cipher.setCipherMode(SK_MODE_SDK);
                    Logger.info("SecurityKey", "switch mode of cipher to " + modeToString(SK_MODE_SDK));
                } catch (SecurityKeyException e3) {
                    Logger.logException("SecurityKey", "setCipherModeByC failed to SDK", e3);
                }
            } else {
                Logger.logException("SecurityKey", "setCipherModeByC failed to " + clientTokenType, e1);
            }
        }
    }

    private boolean checkModeValid(int mode) {
        // Accepts AUTO, TEE, SOFT and SDK (1 to 4) only, so FIXED, UNKOWN and RANDOM_AES can never
        // be set as a mode.
        return mode > 0 && mode <= 4;
    }

    public boolean isAutoUpdateKey() {
        // Reads the flag from the currently active cipher. After a switch to the SDK cipher, the
        // value therefore comes from that cipher.
        return mCipher.isAutoUpdateKey();
    }

    public boolean setAutoUpdateKey(boolean autoUpdateKey) {
        // Applies only to the cipher active at this moment; a later switch changes which cipher's
        // flag is in effect.
        return mCipher.setAutoUpdateKey(autoUpdateKey);
    }

    public boolean needUpdateKey(SecurityKeyException e) {
        // Returns false for a null exception and otherwise defers to the exception's own flag.
        return (e != null && e.needUpdateKey());
    }

    public boolean needUpdateKey() {
        // Without TEE support no update is reported as needed. With TEE, a missing version (0) for
        // any of the EK, SK or VK keys makes this return true.
        boolean support = isSupportTEE();
        if(!support) {
            return false;
        }
        return (getTEEKeyVersion(KEY_TYPE_EK) == 0
                || getTEEKeyVersion(KEY_TYPE_SK) == 0
                || getTEEKeyVersion(KEY_TYPE_VK) == 0
        );
    }

    /**
     * 手动更新密钥
     */
    public boolean updateKey() throws SecurityKeyException {
        // Runs the same native notice that precedes the other crypto paths, then updates keys
        // through the active cipher.
        SDKCipherNative.notice();
        return mCipher.updateKey();
    }

    /**
     * 获取更新密钥的参数串，仅TEE或自动模式可用
     *
     * @return 加密后的参数串，字符串格式为: ukparam=[base64字符串]
     */
    public String getUpdateKeyParamsString() throws SecurityKeyException {
        // Allowed only when the active cipher reports TEE or AUTO; otherwise it throws 152.
        if ((getCurCipherMode() != SecurityKeyCipher.SK_MODE_TEE) &&
                (getCurCipherMode() != SecurityKeyCipher.SK_MODE_AUTO)) {
            throw new SecurityKeyException("operate mode not match", 152);
        }

        String params = mCipher.getUpdateKeyString();
        if (params == null) {
            return null;
        }

        // The update parameters are encrypted with the fixed key through the SDK cipher, not with
        // a platform key, and are then wrapped as "ukparam=" plus URL-safe Base64.
        byte[] encryptData = aesEncryptByFixed(params.getBytes(Charset.forName("UTF-8")));
        return "ukparam=" + Base64.encodeToString(encryptData, BASE64_FLAG);
    }

    /**
     * 通过业务服务器更新密钥，仅TEE模式可用
     *
     * @param rootUrl 更新密钥服务地址
     */
    public boolean updateKeyFromBusinessServer(String rootUrl) throws SecurityKeyException {
        // Needs a non-empty URL (602) and an active cipher in TEE mode (152). The request is sent
        // through the platform cipher directly, not through mCipher.
        if(TextUtils.isEmpty(rootUrl)) {
            Logger.error("SecurityKey", "updateKeyFromBusinessServer rootUrl is empty");
            throw new SecurityKeyException("Invalied url:" + rootUrl, 602);
        }

        if (getCurCipherMode() != SecurityKeyCipher.SK_MODE_TEE) {
            throw new SecurityKeyException("operate mode not match", 152);
        }
        SDKCipherNative.notice();

        String sendKey = getUpdateKeyParamsString();

        StringBuilder sbUrl = new StringBuilder(rootUrl);
        if(rootUrl.endsWith("?")) {
            sbUrl.append(sendKey);
        } else {
            sbUrl.append("?").append(sendKey);
        }

        return mPlatformCipher.updateKeyFromBusinessServer(sbUrl.toString());
    }

    /**
     * 验证签名（快速验签）
     */
    public boolean signatureVerifyFast(byte[] data, byte[] signature)
            throws SecurityKeyException {
        // Fast verification uses the EK key type. After a failure it retries on the SDK cipher if
        // the code is not 152 and the signature package was made in SOFT or SDK mode, or else if
        // the AUTO switch takes place. Thanks to short-circuiting, a SOFT-package retry does not
        // move mCipher. Every outcome is reported: the error code on exception, 0 for true, and
        // 143 for false.
        if(isEmpty(data) || isEmpty(signature)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }
        boolean result = false;
        int errCode = 0;
        try {
            // The data argument is passed but not examined by preWork, which decides only from the
            // instance state.
            preWork(data);
            ProtocolPackage pkg = ProtocolPackage.buildProtocolPackage(signature);
            ISecurityKeyCipher cipher = getProperCipher(pkg,
                    KEY_TYPE_EK, "signatureVerifyFast");

            result = cipher.signatureVerifyFast(data, signature);
        } catch (SecurityKeyException e) {
            // Code 152 is the code this class throws for "operate mode not match". Excluding it
            // keeps the SOFT-package retry from running after such a mismatch, though the AUTO
            // switch can still trigger one.
            if ((e.getErrorCode() != 152 && isSoftMode(signature)) ||
                    needSwitchSdkCipher(signature)) {
                try {
                    result = mSdkCipher.signatureVerifyFast(data, signature);
                } catch (SecurityKeyException e1) {
                    errCode = e1.getErrorCode();
                    throw e1;
                }
            } else {
                errCode = e.getErrorCode();
                throw e;
            }
        } finally {
            if (errCode != 0) {
                ErrorReporter.report(mContext, getCurCipherMode(), 99, 21322, errCode);
            } else {
                if (result) {
                    ErrorReporter.report(mContext, getCurCipherMode(), 1, 21322, 0);
                } else {
                    ErrorReporter.report(mContext, getCurCipherMode(), 99, 21322, 143);
                }
            }
        }
        return result;
    }

    /**
     * 验证签名
     */
    public boolean signatureVerify(byte[] data, byte[] signature)
            throws SecurityKeyException {
        // Same flow as signatureVerifyFast, but with the VK key type and a retry through the SDK
        // cipher's signatureVerify. Only exceptions are reported; a plain false result is returned
        // without a report.
        if(isEmpty(data) || isEmpty(signature)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }
        boolean result = false;
        int errCode = 0;

        try {
            preWork(data);
            ProtocolPackage pkg = ProtocolPackage.buildProtocolPackage(signature);
            ISecurityKeyCipher cipher = getProperCipher(pkg,
                    KEY_TYPE_VK, "signatureVerify");

            result = cipher.signatureVerify(data, signature);
        } catch (SecurityKeyException e) {
            if ((e.getErrorCode() != 152 && isSoftMode(signature)) ||
                    needSwitchSdkCipher(signature)) {
                try {
                    result = mSdkCipher.signatureVerify(data, signature);
                } catch (SecurityKeyException e1) {
                    errCode = e1.getErrorCode();
                    throw e1;
                }
            } else {
                errCode = e.getErrorCode();
                throw e;
            }
        } finally {
            if (errCode != 0) {
                ErrorReporter.report(mContext, getCurCipherMode(), 99, 21317, errCode);
            }
        }
        return result;
    }

    /**
     * Rejects key data that is null or shorter than 32 characters (103), and devices without TEE
     * support (152). The data is then stored through the platform cipher even when mCipher is the
     * SDK cipher.
     */
    public boolean storeKey(String keyParams) throws SecurityKeyException {
        if (keyParams == null || keyParams.length() < 32) {
            Logger.error("SecurityKey", "storeKey: input keyData error");
            throw new SecurityKeyException("update key fail", 103);
        }

        if (!isSupportTEE()) {
            Logger.error("SecurityKey", "storeKey failed: not support TEE");
            throw new SecurityKeyException("operate mode not match", 152);
        }

        return mPlatformCipher.storeKey(keyParams);
    }

    public String rsaEncryptToString(byte[] source) throws SecurityKeyException {
        if (isEmpty(source)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }
        // rsaEncrypt throws instead of returning null, so the encoder receives a result of a
        // successful call.
        return Base64.encodeToString(rsaEncrypt(source), BASE64_FLAG);
    }

    /**
     * Output has no package to inspect, so the active cipher is used. After a failure the call is
     * retried once on the current mCipher when needSwitchSdkCipher has just moved it to the SDK
     * cipher, or when mCipher had already become the SDK cipher after being captured.
     */
    public byte[] rsaEncrypt(byte[] source) throws SecurityKeyException {
        ISecurityKeyCipher cipher = null;
        int errCode = 0;

        if (isEmpty(source)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }

        try {
            preWork(null);
            cipher = mCipher;
            return cipher.rsaEncrypt(source);
        } catch (SecurityKeyException e) {
            if (needSwitchSdkCipher(null) || (cipher != mCipher && mCipher instanceof SdkCipherImpl)) {
                return mCipher.rsaEncrypt(source);
            } else {
                errCode = e.getErrorCode();
                throw e;
            }
        } finally {
            if (errCode != 0) {
                ErrorReporter.report(mContext, getCurCipherMode(), 99, 21314, errCode);
            }
        }
    }

    /**
     * Bad Base64 raises IllegalArgumentException, which is reported with the UNKOWN mode tag and
     * rethrown as code -12. Decryption errors come from rsaDecrypt with their own reports.
     */
    public byte[] rsaDecryptString(String source)
            throws SecurityKeyException {

        if (TextUtils.isEmpty(source)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }

        try {
            return rsaDecrypt(Base64.decode(source, BASE64_FLAG));
        } catch (IllegalArgumentException e) {
            ErrorReporter.report(mContext, SK_MODE_UNKOWN, 99, 21315, 184);
            Logger.logException("SecurityKey", "Error: " + e.getMessage(), e);
            throw new SecurityKeyException(e.getMessage(), -12);
        }
    }

    /**
     * Uses the SK key type to pick the cipher, and follows the same retry rules as
     * signatureVerify: the SOFT/SDK package check first, then the AUTO switch.
     */
    public byte[] rsaDecrypt(byte[] source) throws SecurityKeyException {
        if (isEmpty(source)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }

        int errorCode = 0;
        try {
            preWork(source);
            ProtocolPackage pkg = ProtocolPackage.buildProtocolPackage(source);
            ISecurityKeyCipher cipher = getProperCipher(pkg,
                    KEY_TYPE_SK, "rsaDecrypt");

            return cipher.rsaDecrypt(source);
        } catch (SecurityKeyException e) {
            if ((e.getErrorCode() != 152 && isSoftMode(source)) ||
                    needSwitchSdkCipher(source)) {
                try {
                    return mSdkCipher.rsaDecrypt(source);
                } catch (SecurityKeyException e1) {
                    errorCode = e1.getErrorCode();
                    throw e1;
                }
            } else {
                errorCode = e.getErrorCode();
                throw e;
            }
        } finally {
            if (errorCode != 0) {
                ErrorReporter.report(mContext, getCurCipherMode(), 99, 21315, errorCode);
            }
        }
    }

    public String signToString(byte[] source) throws SecurityKeyException {
        // Unlike the other *ToString helpers it has no emptiness check of its own; sign throws 102
        // for empty input.
        return Base64.encodeToString(sign(source), BASE64_FLAG);
    }

    /**
     * Same capture-and-retry pattern as rsaEncrypt; errors are reported under the mode of
     * whichever cipher is active when the finally block runs.
     */
    public byte[] sign(byte[] source) throws SecurityKeyException {
        ISecurityKeyCipher cipher = null;
        int errCode = 0;

        if (isEmpty(source)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }

        try {
            preWork(null);
            cipher = mCipher;
            return cipher.sign(source);
        } catch (SecurityKeyException e) {
            if (needSwitchSdkCipher(null) || (cipher != mCipher && mCipher instanceof SdkCipherImpl)) {
                return mCipher.sign(source);
            } else {
                errCode = e.getErrorCode();
                throw e;
            }
        } finally {
            if (errCode != 0) {
                ErrorReporter.report(mContext, getCurCipherMode(), 99, 21316, errCode);
            }
        }
    }

    /**
     * 签名（快速签名）
     */
    public byte[] signFast(byte[] source) throws SecurityKeyException {
        // Fast variant of sign with the same retry rule; its failures are reported under their own
        // operation code.
        ISecurityKeyCipher cipher = null;
        int errCode = 0;
        if(isEmpty(source)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }

        try {
            preWork(null);
                cipher = mCipher;
                return cipher.signFast(source);
        } catch (SecurityKeyException e) {
            if (needSwitchSdkCipher(null) || (cipher != mCipher && mCipher instanceof SdkCipherImpl)) {
                return mCipher.signFast(source);
            } else {
                errCode = e.getErrorCode();
                throw e;
            }
        } finally {
            if (errCode != 0) {
                ErrorReporter.report(mContext, getCurCipherMode(), 99, 21321, errCode);
            }
        }
    }

    public boolean signatureVerifyString(byte[] source, String signature)
            throws SecurityKeyException {
        // Both the data and the Base64 signature must be non-empty. A signature that cannot be
        // decoded is reported under UNKOWN and rethrown as -12.
        if(isEmpty(source) || TextUtils.isEmpty(signature)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }

        try {
            return signatureVerify(source, Base64.decode(signature, BASE64_FLAG));
        } catch (IllegalArgumentException e) {
            ErrorReporter.report(mContext, SK_MODE_UNKOWN, 99, 21317, 184);
            Logger.logException("SecurityKey", "Error: " + e.getMessage(), e);
            throw new SecurityKeyException(e.getMessage(), -12);
        }
    }

    public byte[] aesEncrypt(byte[] source, String clientToken)
            throws SecurityKeyException {

        if (isEmpty(source) || TextUtils.isEmpty(clientToken)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }
        // The mode comes from the token passed to this call, not from the instance mode. TEE, SOFT
        // or AUTO on a supported platform goes to the platform cipher with a "cipherMode"
        // parameter string; every other case goes to the SDK cipher. If the lookup itself throws,
        // cipherMode stays AUTO for the report.
        int cipherMode = SK_MODE_AUTO;
        int errorCode = 0;
        try {
            SDKCipherNative.notice();
            cipherMode = SecurityLevelProtocolPackage.lookupCipherMode(mContext, clientToken);
            if(cipherMode == SK_MODE_TEE || cipherMode == SK_MODE_SOFT || cipherMode == SK_MODE_AUTO) {
                if(PlatformSupport.isSupported()) {
                    String maybe = DigestUtils.formatParam("cipherMode", cipherMode);
                    return mPlatformCipher.aesEncrypt(source, maybe);
                } else {
                    //如果期望TEE但当期设备不支持，则自动降级 SDK模式
                }
            }

            cipherMode = SK_MODE_SDK;
            return mSdkCipher.aesEncrypt(source);
        } catch (SecurityKeyException e) {
            //平台报错需要降级SDK处理AES加解密
            if (PlatformSupport.isSupported()) {
                Logger.warn("SecurityKey", "aesEncrypt securityLevelProtocol Switch to sdk cipher");
                return mSdkCipher.aesEncrypt(source);
            } else {
                errorCode = e.getErrorCode();
                throw e;
            }
        } finally {
            if (errorCode != 0) {
                ErrorReporter.report(mContext, cipherMode, 99, 21312, errorCode);
            }
        }
    }

    /**
     * Skips preWork, the active cipher and error reporting; the SDK cipher encrypts in the mode
     * given by the caller.
     */
    public byte[] aesEncrypt(byte[] source, int cipherMode)
            throws SecurityKeyException {

        if (isEmpty(source)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }

        return mSdkCipher.encryptWithMode(source, cipherMode);
    }

    /**
     * Same capture-and-retry pattern as rsaEncrypt. toSecurity* helpers call this method for the
     * regular AES field, so their encryption follows the active cipher.
     */
    public byte[] aesEncrypt(byte[] source) throws SecurityKeyException {
        if (isEmpty(source)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }
        int errCode = 0;
        ISecurityKeyCipher cipher = null;
        try {
            preWork(null);
            cipher = mCipher;
            return cipher.aesEncrypt(source);
        } catch (SecurityKeyException e) {
            if (needSwitchSdkCipher(null) || (cipher != mCipher && mCipher instanceof SdkCipherImpl)) {
                return mCipher.aesEncrypt(source);
            } else {
                errCode = e.getErrorCode();
                throw e;
            }
        } finally {
            if (errCode != 0) {
                ErrorReporter.report(mContext, getCurCipherMode(), 99, 21312, errCode);
            }
        }
    }

    public byte[] rsaEncrypt(byte[] source, String clientToken)
            throws SecurityKeyException {

        if (isEmpty(source) || TextUtils.isEmpty(clientToken)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }
        // Token-driven RSA encryption with the same routing and fallback rules as the token
        // variant of aesEncrypt.
        int cipherMode = SK_MODE_AUTO;
        int errorCode = 0;
        try {
            SDKCipherNative.notice();

            cipherMode = SecurityLevelProtocolPackage.lookupCipherMode(mContext, clientToken);
            if(cipherMode == SK_MODE_TEE || cipherMode == SK_MODE_SOFT || cipherMode == SK_MODE_AUTO) {
                if(PlatformSupport.isSupported()) {
                    String maybe = DigestUtils.formatParam("cipherMode", cipherMode);
                    return mPlatformCipher.rsaEncrypt(source, maybe);
                } else {
                    //如果期望TEE但当期设备不支持，则自动降级 SDK模式
                }
            }

            cipherMode = SK_MODE_SDK;
            return mSdkCipher.rsaEncrypt(source);

        } catch ( SecurityKeyException e) {
            //平台报错需要降级SDK处理
            if (PlatformSupport.isSupported()) {
                Logger.warn("SecurityKey", "rsaEncrypt securityLevelProtocol Switch to sdk cipher");
                return mSdkCipher.rsaEncrypt(source);
            } else {
                errorCode = e.getErrorCode();
                throw e;
            }
        } finally {
            if (errorCode != 0) {
                ErrorReporter.report(mContext, cipherMode, 99, 21314, errorCode);
            }
        }
    }

    public byte[] rsaEncrypt(byte[] source, int cipherMode)
            throws SecurityKeyException {

        if (isEmpty(source)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }

        // Skips preWork, the active cipher and reporting; the SDK cipher encrypts in the caller's
        // mode.
        return mSdkCipher.rsaEncryptWithMode(source, cipherMode);
    }

    public byte[] sign(byte[] source, String clientToken)
            throws SecurityKeyException {

        if (isEmpty(source) || TextUtils.isEmpty(clientToken)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }
        // Token-driven signing with the same routing and fallback rules as the token variant of
        // aesEncrypt.
        int cipherMode = SK_MODE_AUTO;
        int errorCode = 0;
        try {
            SDKCipherNative.notice();

            cipherMode = SecurityLevelProtocolPackage.lookupCipherMode(mContext, clientToken);
            if(cipherMode == SK_MODE_TEE || cipherMode == SK_MODE_SOFT || cipherMode == SK_MODE_AUTO) {
                if(PlatformSupport.isSupported()) {
                    String maybe = DigestUtils.formatParam("cipherMode", cipherMode);
                    return mPlatformCipher.sign(source, maybe);
                } else {
                    //如果期望TEE但当期设备不支持，则自动降级 SDK模式
                }
            }

            cipherMode = SK_MODE_SDK;
            return mSdkCipher.sign(source);

        } catch (SecurityKeyException e) {
            //平台报错需要降级SDK处理
            if (PlatformSupport.isSupported()) {
                Logger.warn("SecurityKey", "sign securityLevelProtocol Switch to sdk cipher");
                return mSdkCipher.sign(source);
            } else {
                errorCode = e.getErrorCode();
                throw e;
            }
        } finally {
            if (errorCode != 0) {
                ErrorReporter.report(mContext, cipherMode, 99, 21316, errorCode);
            }
        }
    }

    public byte[] sign(byte[] source, int cipherMode)
            throws SecurityKeyException {

        if (isEmpty(source)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }

        // Signs with the SDK cipher in the caller's mode, without preWork or reporting.
        return mSdkCipher.signWithMode(source, cipherMode);
    }


    public byte[] exportKey(int keytype) throws SecurityKeyException {

        // Export is allowed only while the active cipher reports TEE mode; otherwise 152 is thrown
        // before any native call.
        if (getCurCipherMode() != SecurityKeyCipher.SK_MODE_TEE) {
            throw new SecurityKeyException("operate mode not match", 152);
        }
        SDKCipherNative.notice();

        return mCipher.exportKey(keytype);
    }

    /**
     * Picks the cipher from the EK key type and the package header, retries on the SDK cipher
     * under the same rules as rsaDecrypt, and includes the source bytes in its error report.
     */
    public byte[] aesDecrypt(byte[] source)
            throws SecurityKeyException {
        if (isEmpty(source)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }

        int errorCode = 0;

        try {
            preWork(source);
            ProtocolPackage pkg = ProtocolPackage.buildProtocolPackage(source);
            ISecurityKeyCipher cipher = getProperCipher(pkg,
                    KEY_TYPE_EK, "aesDecrypt");
            return cipher.aesDecrypt(source);
        } catch (SecurityKeyException e) {
            if ((e.getErrorCode() != 152 && isSoftMode(source)) ||
                    needSwitchSdkCipher(source)) {
                try {
                    return mSdkCipher.aesDecrypt(source);
                } catch (SecurityKeyException e1) {
                    errorCode = e1.getErrorCode();
                    throw e1;
                }
            } else {
                errorCode = e.getErrorCode();
                throw e;
            }

        } finally {
            if (errorCode != 0) {
                ErrorReporter.report(mContext, getCurCipherMode(), 99, 21313, errorCode, source);
            }
        }
    }

    /**
     * 新解密
     */
    public String decryptResponse(String source) throws SecurityKeyException {

        System.currentTimeMillis();

        if (TextUtils.isEmpty(source)) {
            throw new SecurityKeyException("invalid input params!", 103);
        }

        // 兼容json包装格式
        String finalheader = source;
        // Accepts either a bare encoded package or a JSON object whose jvq_response field holds
        // it. If the JSON cannot be parsed, the error is logged and the whole string is decoded
        // instead.
        if (source.contains("jvq_response")) {
            JSONObject json;
            try {
                json = new JSONObject(source);
                finalheader = json.getString("jvq_response");
            } catch (JSONException e) {
                Logger.error("SecurityKey", "Exception:" + e.getMessage());
            }
        }
        int pkgLabel = 0;
        try {
            byte[] bytes = VivoBase64.decode(finalheader);
            // The label sits in bytes 10 and 11, so anything shorter than 12 bytes cannot carry
            // one and is rejected with 150.
            if (bytes.length < 12) {
                throw new SecurityKeyException("crypto header problem", 150);
            }
            byte[] flag = new byte[2];
            System.arraycopy(bytes, 10, flag, 0, 2);
            pkgLabel = PackageHeaderParser.parseLabel(flag);
            byte[] result;
            // label 4 marks a random-key AES package
            if (pkgLabel == 4) {
                result = aesRandomKeyDecrypt(bytes);
            } else {
                result = aesDecrypt(bytes);
            }
            // A null decryption result gives null instead of an empty string.
            return result == null ? null : new String(result, "utf-8");
        } catch (UnsupportedEncodingException e) {
            Logger.error("SecurityKey", "Exception:" + e.getMessage());
            throw new SecurityKeyException("utf-8 encode failed!", 186);
        } catch (SecurityKeyException e1) {
            // Only code 184 is reported here, together with the source passed through
            // DigestUtils.encode. It is tagged RANDOM_AES for label 4 and otherwise with the
            // active cipher's mode. The decrypt methods themselves report the other codes.
            if (e1.getErrorCode() == 184) {
                String data = new String(DigestUtils.encode(source.getBytes()));
                if (pkgLabel == 4) {
                    ErrorReporter.report(mContext, SK_MODE_RANDOM_AES, 99, 21313, 184, data);
                } else {
                    ErrorReporter.report(mContext, mCipher.getCurCipherMode(), 99, 21313, 184, data);
                }
            }

            throw e1;
        }
    }

    public String aesEncryptToString(byte[] source) throws SecurityKeyException {
        if (isEmpty(source)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }
        // The encryption goes through the active cipher, unlike aesEncryptData, which always uses
        // the fixed key.
        return Base64.encodeToString(aesEncrypt(source), BASE64_FLAG);
    }

    public String aesEncryptData(byte[] source) throws SecurityKeyException {
        if (isEmpty(source)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }

        // Encrypts with the fixed key through the SDK cipher, whatever mode the instance is in.
        String final_result = Base64.encodeToString(aesEncryptByFixed(source), BASE64_FLAG);

        return final_result;
    }

    public byte[] aesDecryptData(String source) throws SecurityKeyException {
        if (TextUtils.isEmpty(source)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }

        try {
            // Counterpart of aesEncryptData. Bad Base64 is reported under the FIXED tag and
            // rethrown as code -10.
            return aesDecryptByFixed(Base64.decode(source, BASE64_FLAG));
        } catch (IllegalArgumentException e) {
            String data = new String(DigestUtils.encode(source.getBytes()));
            ErrorReporter.report(mContext, SK_MODE_FIXED, 99, 21313, 184, data);
            Logger.logException("SecurityKey", "Error: " + e.getMessage(), e);
            throw new SecurityKeyException(e.getMessage(), -10);
        }
    }

    public byte[] aesDecryptString(String source)
            throws SecurityKeyException {

        if (TextUtils.isEmpty(source)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }

        try {
            // Bad Base64 is reported under the UNKOWN tag with the encoded source and rethrown as
            // -10; decryption failures are reported by aesDecrypt.
            return aesDecrypt(Base64.decode(source, BASE64_FLAG));
        } catch (IllegalArgumentException e) {
            String data = new String(DigestUtils.encode(source.getBytes()));
            ErrorReporter.report(mContext, SK_MODE_UNKOWN, 99, 21313, 184, data);
            Logger.logException("SecurityKey", "Error: " + e.getMessage(), e);
            throw new SecurityKeyException(e.getMessage(), -10);
        }
    }

    public static String sha256(byte[] data) throws SecurityKeyException {
        if (isEmpty(data)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }
        // Static, so it can be used without an instance; only empty input is rejected.
        return DigestUtils.sha256(data);
    }

    public String getToken() {
        // Returns the token held by the active cipher, which changes after a switch to the SDK
        // cipher.
        return mCipher.getToken();
    }



    public byte[] aesEncryptByFixed(byte[] source)
            throws SecurityKeyException {

        if (isEmpty(source)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }
        int errorCode = 0;
        try {
            // Fixed-key encryption always goes to the SDK cipher and skips preWork. Errors are
            // reported under the FIXED tag before being rethrown.
            SDKCipherNative.notice();

            return mSdkCipher.fixedEncrypt(source);
        } catch (SecurityKeyException e) {
            errorCode = e.getErrorCode();
            throw e;
        } finally {
            if (errorCode != 0) {
                ErrorReporter.report(mContext, SK_MODE_FIXED, 99, 21312, errorCode);
            }
        }
    }

    public byte[] aesDecryptByFixed(byte[] source)
            throws SecurityKeyException {

        if (isEmpty(source)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }
        int errorCode = 0;
        try {
            SDKCipherNative.notice();

            // Decrypts with the fixed key in the SDK cipher; error reports include the source
            // bytes.
            return mSdkCipher.fixedDecrypt(source);
        } catch (SecurityKeyException e) {
            errorCode = e.getErrorCode();
            throw e;
        } finally {
            if (errorCode != 0) {
                ErrorReporter.report(mContext, SK_MODE_FIXED, 99, 21313, errorCode, source);
            }
        }
    }

    public byte[] aesRandomKeyDecrypt(byte[] source) throws SecurityKeyException {
        if (isEmpty(source)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }

        int errorCode = 0;
        try {
            SDKCipherNative.notice();

            // Used by decryptResponse for label-4 packages; errors are reported under the
            // RANDOM_AES tag together with the source.
            return mSdkCipher.randomKeyDecrypt(source);
        } catch (SecurityKeyException e) {
            errorCode = e.getErrorCode();
            throw e;
        } finally {
            if (errorCode != 0) {
                ErrorReporter.report(mContext, SK_MODE_RANDOM_AES, 99, 21313, errorCode, source);
            }
        }
    }

    public byte[] aesRandomKeyEncrypt(byte[] source) throws SecurityKeyException {
        if (isEmpty(source)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }
        int errorCode = 0;
        try {
            SDKCipherNative.notice();

            // Random-key encryption runs only in the SDK cipher. The HTTP_*_RANDOM_KEY types use
            // it for jvq_param.
            return mSdkCipher.randomKeyEncrypt(source);
        } catch (SecurityKeyException e) {
            errorCode = e.getErrorCode();
            throw e;
        } finally {
            if (errorCode != 0) {
                ErrorReporter.report(mContext, SK_MODE_RANDOM_AES, 99, 21312, errorCode, source);
            }
        }
    }

    public byte[] getDataOfPackage(byte[] inputData) throws SecurityKeyException {
        if (isEmpty(inputData)) {
            Logger.error("SecurityKey", "Input invalid");
            throw new SecurityKeyException("invalid input params!", 103);
        }

        // Parses the protocol header and returns only its cipher-data part, without decrypting. A
        // parse failure surfaces as the SecurityKeyException thrown by buildProtocolPackage.
        ProtocolPackage result = ProtocolPackage.buildProtocolPackage(inputData);
        if (result != null) {
            return result.getCipherData();
        }
        Logger.error("SecurityKey", "Build package failed");
        return null;
    }

    /**
     * base64 解码
     */
    public byte[] vivoBase64Decode(String source) throws SecurityKeyException {

        if (TextUtils.isEmpty(source)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }

        // Uses the same decoder as decryptResponse rather than the platform Base64 with
        // BASE64_FLAG.
        return VivoBase64.decode(source);
    }

    /**
     * base64 编码
     */
    public String vivoBase64Encode(byte[] source) throws SecurityKeyException {
        if (isEmpty(source)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }

        return VivoBase64.encode(source);
    }

    private int getTEEKeyVersion(int type) {
        int tmpver = 0;
        // Without a platform cipher every TEE key version counts as 0.
        if (mPlatformCipher == null) {
            return 0;
        }

        tmpver = mPlatformCipher.getTEEKeyVersion(type);
        return tmpver;
    }

    public boolean isSupportTEE() {
        // False when there is no platform cipher, so storeKey and needUpdateKey reject or skip in
        // that case.
        return mPlatformCipher != null && mPlatformCipher.isSupportTEE();
    }

    public String getUniqueId() {
        String id = mCipher.getUniqueId();
        // An "Unknown" id from a cipher in TEE or SOFT mode moves an AUTO instance to the SDK
        // cipher before asking again. In other modes the same cipher is simply asked a second
        // time.
        if (id.equals("Unknown")
                && (getCurCipherMode() == SecurityKeyCipher.SK_MODE_TEE
                || getCurCipherMode() == SecurityKeyCipher.SK_MODE_SOFT)
                ) {
            if (mCipherMode == SecurityKeyCipher.SK_MODE_AUTO) {
                mCipher = mSdkCipher;
            }

            id = mCipher.getUniqueId();
        }

        return id;
    }

    public String getSdkVersion() {
        return SDK_VERSION;
    }
}
