/*
 * Computes an HMAC-SHA256 request signature for the gateway and returns it Base64 encoded. sign
 * fills in the current time, signAt adds a fresh 10-character nonce, and signRequest checks its
 * inputs and builds a newline-joined string to sign. That string holds the method, the URI, the
 * sorted URL-encoded parameters, the app id, a seconds timestamp and three lowercased gateway
 * headers. It then signs that string with the app key, and can also write the signing headers into
 * a map the caller passes in. joinEntries and the two join overloads build the delimited pieces,
 * with a Transformer deciding whether keys and values are URL-encoded or copied as they are.
 */
package com.vivo.aisdk.unifiedauth;

import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class GatewaySigner {

    private static final String appIdHeader     = "X-AI-GATEWAY-APP-ID";
    private static final String timestampHeader = "X-AI-GATEWAY-TIMESTAMP";
    private static final String nonceHeader     = "X-AI-GATEWAY-NONCE";



    /**
     * Evaluates to "x-ai-gateway-app-id;x-ai-gateway-timestamp;x-ai-gateway-nonce", the same names
     * in the same order as the header lines built into the signed string, so a receiver can
     * rebuild that string from the named headers.
     */
    private static final String signedHeaders = join(";", appIdHeader.toLowerCase(), timestampHeader.toLowerCase(), nonceHeader.toLowerCase());


    /**
     * Copies text unchanged; signRequest uses it for the header lines, whose names and values
     * enter the signed string as they are.
     */
    static final Transformer<CharSequence, String> stringConverter = new Transformer<CharSequence, String>() {
        public String apply(CharSequence value) {
            return value.toString();
        }
    };
    /**
     * Form-encodes each key and value as UTF-8, so "a b" becomes "a+b" and "x=1" becomes "x%3D1";
     * the checked encoding exception is wrapped so callers only handle AuthSigException.
     */
    static final Transformer<CharSequence, String> urlEncodingConverter = new Transformer<CharSequence, String>() {
        public String apply(CharSequence value) throws AuthSigException {
            try {
                return URLEncoder.encode(value.toString(), StandardCharsets.UTF_8.toString());
            } catch (UnsupportedEncodingException e) {
                throw new AuthSigException(e);
            }
        }
    };


    /**
     * A one-argument function allowed to throw AuthSigException, so an encoding failure inside
     * joinEntries reaches the signing caller.
     */
    public interface Transformer<T, R> {
       R apply(T value) throws AuthSigException;
    }

    public GatewaySigner() {
    }

    public static String sign(String appId, String appKey, String method, String uri, Map<String, String> queryParams, Map<String, String> sHeaders) throws AuthSigException {
        return signAt(appId, appKey, method, uri, queryParams, sHeaders, System.currentTimeMillis());
    }

    public static String signAt(String appId, String appKey, String method, String uri,
                                Map<String, String> queryParams, Map<String, String> sHeaders,
                                long timestampInMillis) throws AuthSigException {
        // Each call draws a new nonce, so two signatures made with the same timestamp still
        // differ.
        String nonceStr = RandomUtils.randomString(10);
        return signRequest(appId, appKey, method, uri, queryParams, sHeaders,
                timestampInMillis, nonceStr);
    }


    /**
     * base64  HmacSHA256
     * @param appId gateway通行证
     * @param appKey 对称密钥
     * @param method HTTP方法
     * @param uri  路由
     * @param params  请求参数
     * @param headers  请求header，非空时写入签名相关header
     * @param timestampInMillis  时间戳 毫秒
     * @param nonceStr 随机字符串
     * @return String 加签后结果
     * @throws AuthSigException 参数为空或签名失败时抛出
     */
    public static String signRequest(String appId, String appKey, String method, String uri,
                                     Map<String, String> params, Map<String, String> headers,
                                     long timestampInMillis, String nonceStr) throws AuthSigException {
        // Checks run in this order and the first empty value wins; method is not checked and is
        // joined into the signed string as given.
        if (TextUtils.isEmpty(appId)) {
            throw new AuthSigException("empty appId");
        } else if (TextUtils.isEmpty(appKey)) {
            throw new AuthSigException("empty appKey");
        } else if (TextUtils.isEmpty(uri)) {
            throw new AuthSigException("empty uri");
        } else if (TextUtils.isEmpty(nonceStr)) {
            throw new AuthSigException("empty nonceStr");
        } else {
            // 处理参数为UrlEnCode格式
            String urlCodeParam = joinEntries(true, "&", "=", params, urlEncodingConverter);
            // The header and signed string carry whole seconds, so 1700000000123 ms becomes
            // "1700000000".
            String timestamp = Long.toString(timestampInMillis / 1000L);
            // Insertion order is kept and joinEntries is called without sorting, so the header
            // lines stay in the same order as the signedHeaders list.
            Map<String, String> headersToSign = new LinkedHashMap();
            headersToSign.put(appIdHeader.toLowerCase(), appId);
            headersToSign.put(timestampHeader.toLowerCase(), timestamp);
            headersToSign.put(nonceHeader.toLowerCase(), nonceStr);

            // The result is seven lines, for example
            // "GET\n/v1/x\na=1\nid\n1700000000\nx-ai-gateway-app-id:id\nx-ai-gateway-timestamp:1700000000"
            // plus a final nonce line; any change here changes every signature.
            String toBeSignStr = join("\n", method, uri, urlCodeParam,
                    appId, timestamp,
                    joinEntries(false, "\n", ":", headersToSign, stringConverter));
            byte[] signedBytes;
            try {
                Mac hmacSha256 = Mac.getInstance("HmacSHA256");
                // Key and message bytes use the platform default charset, which is UTF-8 on
                // Android.
                hmacSha256.init(new SecretKeySpec(appKey.getBytes(), "HmacSHA256"));
                signedBytes = hmacSha256.doFinal(toBeSignStr.getBytes());
            } catch (NoSuchAlgorithmException | InvalidKeyException e) {
                throw new AuthSigException(e);
            }

            // NO_WRAP keeps the signature on one line so it can be sent as a single header value.
            String signature = Base64.encodeToString(signedBytes, Base64.NO_WRAP);
            // With a null map only the signature is returned; otherwise the caller's map is
            // changed in place, with the same timestamp and nonce that were signed.
            if (headers != null) {
                //加签名返回
                headers.put("X-AI-GATEWAY-APP-ID", appId);
                headers.put("X-AI-GATEWAY-TIMESTAMP", timestamp);
                headers.put("X-AI-GATEWAY-NONCE", nonceStr);
                headers.put("X-AI-GATEWAY-SIGNED-HEADERS", signedHeaders);
                headers.put("X-AI-GATEWAY-SIGNATURE", signature);
            }
            return signature;
        }
    }

    /**
     * With sortKeys, a null map is treated as empty and any map that is not a TreeMap is copied
     * into one ordered by natural string order; an empty or null map yields "", and each key and
     * value passes through pre before being joined.
     */
    public static String joinEntries(boolean sortKeys, CharSequence entryDelimiter, CharSequence keyValDelimiter, Map<String, String> keyVals, Transformer<CharSequence, String> pre) throws AuthSigException {
        if (sortKeys) {
            if (keyVals == null) {
                keyVals = Collections.emptyMap();
            } else if (!(keyVals instanceof TreeMap)) {
                keyVals = new TreeMap<>((Map<? extends String, ? extends String>) keyVals);
            }
        }

        ArrayList<CharSequence> keyValPairs = new ArrayList<>();
        if (keyVals != null) {
            Iterator entryIterator = ((Map)keyVals).entrySet().iterator();

            while(entryIterator.hasNext()) {
                Map.Entry<String, String> entry = (Map.Entry)entryIterator.next();
                keyValPairs.add(join(keyValDelimiter, pre.apply(entry.getKey()), pre.apply(entry.getValue())));
            }
        }

        return join(entryDelimiter, keyValPairs);
    }

    /**
     * A null array returns null, no elements return "", and each element is appended as given
     * between delimiters.
     */
    private static String join(CharSequence delimiter, CharSequence... elements) {
        if (elements == null) {
            return null;
        } else {
            StringBuilder joinedString = new StringBuilder();

            for (int i = 0; i < elements.length; i++) {
                if (i > 0) {
                    joinedString.append(delimiter);
                }

                joinedString.append(elements[i]);
            }
            return joinedString.toString();
        }
    }


    /**
     * Behaves like the varargs join: a null iterable returns null, and the delimiter goes only
     * between elements.
     */
    private static String join(CharSequence delimiter, Iterable<? extends CharSequence> elements) {
        if (elements == null) {
            return null;
        } else {
            StringBuilder joinedString = new StringBuilder();
            int i = 0;
            for (Iterator elementItr = elements.iterator(); elementItr.hasNext(); i++) {
                if (i > 0) {
                    joinedString.append(delimiter);
                }
                joinedString.append((CharSequence)elementItr.next());
            }
            return joinedString.toString();
        }
    }

    private static final char[] hexDigits = "0123456789abcdef".toCharArray();

    private static String toHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for(int i = 0; i < bytes.length; ++i) {
            int v = bytes[i] & 255;
            hexChars[i * 2] = hexDigits[v >>> 4];
            hexChars[i * 2 + 1] = hexDigits[v & 15];
        }
        return new String(hexChars);
    }
}
