/*
 * Builds the JSON bodies, the signed gateway headers and the URL query strings used by the lasr
 * requests. The JSON helpers map a few fields of a LasrSqlEntity, or plain strings, onto a
 * JSONObject; the two entity helpers return null on a null entity and all four return null on a
 * JSONException. generateAuthHeaders signs the request body with the app key through the security
 * module's ISignTool. buildUrlQuery turns the device and client values in a Bundle into a query
 * string, passing most values through urlEncode. All methods are static and share no state.
 */
package com.vivo.speechsdk.module.lasr.protocol;

import debug.DebugLog;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.vivo.speechsdk.core.SpeechContext;
import com.vivo.speechsdk.common.module.ModuleManager;
import com.vivo.speechsdk.common.utils.LogUtil;
import com.vivo.speechsdk.module.api.lasr.bean.LasrSqlEntity;
import com.vivo.speechsdk.module.api.net.INetFactory;
import com.vivo.speechsdk.module.api.security.ISignTool;

import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class LasrProtocol {

    private static final String TAG = "Protocol";

    /**
     * Serialises the session uuid, slice count and audio type; a null entity or a JSONException
     * yields null rather than an empty object.
     */
    public static String toSliceJson(LasrSqlEntity entity) {
        if (null == entity) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("x-sessionId", entity.getUuid());
            jsonObject.put("slice_num", entity.getSliceNum());
            jsonObject.put("audio_type", entity.getAudioType());
            return jsonObject.toString();
        } catch (JSONException e) {
            LogUtil.d(TAG, e.getMessage());
        }
        return null;
    }

    /**
     * Same pattern as toSliceJson, but it carries only the audio id and the session uuid.
     */
    public static String toAudioJson(LasrSqlEntity entity) {
        if (null == entity) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("audio_id", entity.getAudioId());
            jsonObject.put("x-sessionId", entity.getUuid());
            return jsonObject.toString();
        } catch (JSONException e) {
            LogUtil.d(TAG, e.getMessage());
        }
        return null;
    }


    /**
     * 构建任务请求。
     */
    public static String makeTaskJson(String taskId, String uuid) {
        try {
            JSONObject jsonObject = new JSONObject();
            // In org.json a null value removes the key, so a null taskId or uuid produces JSON
            // without that field instead of an error.
            jsonObject.put("task_id", taskId);
            jsonObject.put("x-sessionId", uuid);
            return jsonObject.toString();
        } catch (JSONException e) {
            LogUtil.e(TAG, "makeTaskRequestJson", e);
        }
        return null;
    }

    /**
     * 构建请求 JSON。
     */
    public static String makeRequestJson(String requestId, String userId, String lang,
                                           String enginId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("request_id", requestId);
            jsonObject.put("user_id", userId);
            jsonObject.put("lang", lang);
            jsonObject.put("engineid", enginId);
            return jsonObject.toString();
        } catch (JSONException e) {
            LogUtil.e(TAG, "makeTaskRequestJson", e);
        }
        return null;
    }

    /**
     * 业务平台鉴权Header。
     */
    public static LinkedHashMap<String, String> generateAuthHeaders(String method, Bundle authBundle, String json, String time) {
        // LinkedHashMap keeps the headers in the insertion order used below.
        LinkedHashMap<String, String> mHeaders = new LinkedHashMap<>();
        String appId = authBundle.getString("key_appid");
        String appKey = authBundle.getString("key_appkey");
        // An empty map, not null, comes back when the credentials or the body are missing, so
        // callers then send no auth headers at all.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey) || TextUtils.isEmpty(json)) {
            return mHeaders;
        }
        // The signer comes from the "Security" service, built with the same bundle; it supplies
        // both the nonce and the signature.
        ISignTool tool = (ISignTool) ModuleManager.getInstance().getService("Security", authBundle);
        String nonce = tool.nonce(8);
        // The header block that gets signed holds the app id, timestamp and nonce lines joined by
        // newlines, matching the names listed in X-AI-GATEWAY-SIGNED-HEADERS.
        String signedHeaders = DebugLog.concat("x-ai-gateway-app-id:", appId, "\nx-ai-gateway-timestamp:", time, "\nx-ai-gateway-nonce:")
                .append(nonce).toString();
        // 待签名内容：各部分以换行分隔
        String[] parts = new String[]{"POST", method, json, appId, time, signedHeaders};
        StringBuilder bufBuilder = new StringBuilder(96);
        // A null part is skipped but its separator is still written, so the six-slot layout stays
        // intact; for example a null method gives "POST", an empty line, then the body.
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                bufBuilder.append("\n");
            }
            String part = parts[i];
            if (part != null) {
                bufBuilder.append(part);
            }
        }

        mHeaders.put("X-AI-GATEWAY-APP-ID", appId);
        mHeaders.put("X-AI-GATEWAY-TIMESTAMP", time);
        mHeaders.put("X-AI-GATEWAY-NONCE", nonce);
        mHeaders.put("X-AI-GATEWAY-SIGNED-HEADERS", "x-ai-gateway-app-id;x-ai-gateway-timestamp;x-ai-gateway-nonce");
        // The signature covers the joined buffer, keyed with the app key, and is sent Base64
        // encoded with flag 2 (NO_WRAP), so the header value has no line breaks.
        byte[] signature = tool.generateSignature(appKey, bufBuilder.toString());
        mHeaders.put("X-AI-GATEWAY-SIGNATURE", Base64.encodeToString(signature, 2));
        SpeechContext speechContext = ModuleManager.getInstance().getSpeechContext();
        // The headers and the signed buffer are logged only when the speech context is in debug
        // mode.
        if (speechContext != null && speechContext.isDebug()) {
            LogUtil.i(TAG, "generateAuthHeaders = " + mHeaders + "\nbuf = " + bufBuilder.toString());
        }
        return mHeaders;
    }

    /**
     * Returns a builder that starts with "?". The core keys are appended in ascending alphabetical
     * order, and audio_id, slice_index and x-sessionId are slotted into that order only when
     * danceSassEntity is non-null. Any exception returns null instead of a partial query.
     */
    public static StringBuilder buildUrlQuery(Bundle args, String clientId, String time, boolean hasBusinessInfo, LasrSqlEntity danceSassEntity) {
        String model = args.getString("key_model");
        String rom = args.getString("key_rom");
        String osVersion = args.getString("key_system_version");
        String clientVersion = args.getString("key_client_version");
        String product = args.getString("key_product");
        String packageName = args.getString("key_package");
        String sdkVersion = args.getString("key_sdk_version");
        String androidVersion = args.getString("key_android_version");
        String appId = args.getString("key_appid");
        String engineType = args.getString("key_engine_type");
        StringBuilder urlBuilder = new StringBuilder();
        try {
            INetFactory factory = (INetFactory) ModuleManager.getInstance().getFactory("Net");
            // net_type is 1 when Wi-Fi is connected or no "Net" factory is registered, otherwise
            // 0.
            boolean isNetConnected = factory == null || factory.createNetworkState().isWifiConnected();
            urlBuilder.append("?android_version=");
            urlBuilder.append(urlEncode(androidVersion));
            //添加audio_id
            if (null != danceSassEntity) {
                urlBuilder.append("&audio_id=");
                urlBuilder.append(urlEncode(danceSassEntity.getAudioId()));
            }
            urlBuilder.append("&client_version=");
            urlBuilder.append(urlEncode(clientVersion));
            urlBuilder.append("&engineid=");
            urlBuilder.append(urlEncode(engineType));
            // imei is omitted unless key_url_did_remove is explicitly false; a missing key
            // defaults to true.
            if (!args.getBoolean("key_url_did_remove", true)) {
                urlBuilder.append("&imei=");
                urlBuilder.append(urlEncode(clientId));
            }
            urlBuilder.append("&model=");
            urlBuilder.append(urlEncode(model));
            urlBuilder.append("&net_type=");
            if (isNetConnected) {
                urlBuilder.append(urlEncode("1"));
            } else {
                urlBuilder.append(urlEncode("0"));
            }
            urlBuilder.append("&package=");
            urlBuilder.append(urlEncode(packageName));
            urlBuilder.append("&product=");
            urlBuilder.append(urlEncode(product));
            urlBuilder.append("&rom=");
            urlBuilder.append(urlEncode(rom));
            urlBuilder.append("&sdk_version=");
            urlBuilder.append(urlEncode(sdkVersion));
            if (null != danceSassEntity) {
                urlBuilder.append("&slice_index=");
                // The slice index is sent unencoded and one-based, so a stored index of 0 becomes
                // slice_index=1.
                urlBuilder.append(danceSassEntity.getSliceIndex() + 1);
            }
            urlBuilder.append("&system_time=");
            urlBuilder.append(urlEncode(time));
            urlBuilder.append("&system_version=");
            urlBuilder.append(urlEncode(osVersion));
            urlBuilder.append("&user_id=");
            urlBuilder.append(urlEncode(clientId));
            if (null != danceSassEntity)  {
                urlBuilder.append("&x-sessionId=");
                urlBuilder.append(urlEncode(danceSassEntity.getUuid()));
            }
            // Without business info, appid is sent if it is non-empty, otherwise business_name is
            // appended as-is without urlEncode. Either way the fixed flags asr=1, tts=0 and nlu=0
            // follow.
            if (!hasBusinessInfo) {
                if (TextUtils.isEmpty(appId)) {
                    String businessName = args.getString("key_business_name");
                    urlBuilder.append("&business_name=");
                    urlBuilder.append(businessName);
                } else {
                    urlBuilder.append("&appid=");
                    urlBuilder.append(urlEncode(appId));
                }
                urlBuilder.append("&asr=1").append("&tts=0").append("&nlu=0");
            }
            return urlBuilder;
        } catch (Exception e) {
            LogUtil.e(TAG, "encode url error", e);
        }
        return null;
    }

    /**
     * Uses key_user_id from the speech context, which is an empty string when unset. Without a
     * context it returns a fresh random 32-character hex id on every call, so the ids then differ
     * between requests.
     */
    public static String getUserId() {
        SpeechContext speechContext = ModuleManager.getInstance().getSpeechContext();
        if (speechContext != null) {
            return speechContext.getString("key_user_id", "");
        }
        String userId = UUID.randomUUID().toString().replace("-", "");
        LogUtil.e(TAG, "userId is ramdom !!!! " + userId);
        return userId;
    }

    /**
     * Null or empty input gives "". All spaces are removed before UTF-8 encoding, so "Android 13"
     * becomes "Android13" and a string of only spaces becomes "". If encoding throws, the original
     * string is returned unencoded.
     */
    public static String urlEncode(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        try {
            String stripped = string.replaceAll(" ", "");
            if (TextUtils.isEmpty(stripped)) {
                return "";
            }
            return URLEncoder.encode(stripped, "UTF-8");
        } catch (Exception ignore) {
            LogUtil.e(TAG, "UnsupportedEncoding  | " + (string == null ? "null" : string));
        }
        return string;
    }
}
