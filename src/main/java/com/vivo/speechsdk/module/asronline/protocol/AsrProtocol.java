/*
 * Builds what is needed to open and start an online ASR session from a Bundle of key_* settings:
 * the wss URL with its query, gateway authentication headers, and the JSON text of the "started"
 * message. buildWsUrl gets device and client values from buildUrlParams. For non-v2 requests that
 * have an appid and appkey, it also appends a nonce and a signature from the Security service.
 * buildAuthHeaders produces X-AI-GATEWAY-* headers, signed through the same service over a
 * newline-joined string. buildStartParams wraps the asr_info object from buildAsrInfo with the
 * mode, request id, nlu_info and business_info. The methods keep no state of their own.
 */
package com.vivo.speechsdk.module.asronline.protocol;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.vivo.speechsdk.common.module.ModuleManager;
import com.vivo.speechsdk.common.utils.LogUtil;
import com.vivo.speechsdk.common.utils.StringUtils;
import com.vivo.speechsdk.core.SpeechContext;
import com.vivo.speechsdk.module.api.net.INetFactory;
import com.vivo.speechsdk.module.api.security.ISignTool;

import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class AsrProtocol {
    public static final String RESULT_FIELD = "result";
    public static final String ERROR_FIELD = "error";
    public static final String RESPONSE_TYPE = "type";
    public static final String ASR_FIELD = "asr";
    public static final String NLU_FIELD = "nlu";
    public static final String TTS_FIELD = "tts";
    public static final String RESPONSE_REQUEST_ID = "request_id";
    public static final String CODE_FIELD = "code";
    public static final String DATA_FIELD = "data";
    public static final String NLU_INFO_FIELD = "nlu_info";
    public static final String DESC_FIELD = "desc";
    public static final String SID_FIELD = "sid";
    public static final String TEXT_FIELD = "text";
    public static final String VAD_CODE_FIELD = "vad_code";
    public static final String IS_LAST_FIELD = "is_last";
    public static final String IS_FINISH_FIELD = "is_finish";

    /**
     * encodeParam passes this to replaceAll as a regular expression; a single space has no special
     * meaning there, so every space is removed.
     */
    public static final String SPACE = " ";
    /**
     * 3600 * 10 * 1000 = 36,000,000 ms, which is ten hours and fits in an int.
     */
    public static final int MAX_DURATION_MS = 3600 * 10 * 1000;
    private static final String TAG = "Protocol";

    // Message seperator constant
    public static final String START_MARKER = "--start--";
    public static final String END_MARKER = "--end--";
    public static final String CLOSE_MARKER = "--close--";
    public static final String KEEPALIVE = "keepalive";

    // Start message key
    public static final String ASR_INFO_KEY = "asr_info";
    public static final String BUSINESS_INFO_KEY = "business_info";

    // Start message key
    public static final String TYPE_KEY = "type";
    public static final String REQUEST_ID_KEY = "request_id";
    public static final String MODE_KEY = "mode";
    public static final String AUDIO_TYPE_KEY = "audio_type";
    public static final String FRONT_VAD_TIME_KEY = "front_vad_time";
    public static final String END_VAD_TIME_KEY = "end_vad_time";
    public static final String CHINESE_TO_DIGITAL_KEY = "chinese2digital";
    public static final String PUNCTUATION_KEY = "punctuation";
    public static final String ENG_PGSNUM_KEY = "eng_pgsnum";
    public static final String PINYIN_KEY = "pinyin";
    public static final String LANG_KEY = "lang";
    public static final String CHINESE_TYPE_KEY = "chinese_type";
    public static final String NLU_INFO_KEY = "nlu_info";
    public static final String NBEST_KEY = "nbest";
    public static final String SCENE_KEY = "scene";
    public static final String AUDIO_SOURCE_KEY = "audio_source";
    public static final String CANDIDATE_KEY = "candidate";
    public static final String ACTION_KEY = "action";
    public static final String STARTED_VALUE = "started";

    public static String resolveHost(String host, String fallbackHost) {
        String resolved = Uri.parse(TextUtils.isEmpty(host) ? fallbackHost : host).getHost();
        return TextUtils.isEmpty(resolved) ? Uri.parse(fallbackHost).getHost() : resolved;
    }

    /**
     * mode defaults to 1 when key_request_mode is missing. In org.json, put with a null value
     * removes the key, so a missing request id, nlu info or business info leaves that key out of
     * the message.
     */
    public static String buildStartParams(Bundle bundle) {
        try {
            String requestId = bundle.getString("key_request_id");
            int mode = bundle.getInt("key_request_mode", 1);
            String businessInfo = bundle.getString("key_business_info");
            String nluInfo = bundle.getString("key_nlu_info");
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(TYPE_KEY, STARTED_VALUE);
            jSONObject.put(MODE_KEY, mode);
            jSONObject.put(REQUEST_ID_KEY, requestId);
            // asr_info is left out only when buildAsrInfo caught a JSONException and returned
            // null.
            JSONObject asrInfo = buildAsrInfo(bundle);
            if (asrInfo != null) {
                jSONObject.put(ASR_INFO_KEY, asrInfo);
            }
            jSONObject.put(NLU_INFO_KEY, nluInfo);
            jSONObject.put(BUSINESS_INFO_KEY, businessInfo);
            LogUtil.i(TAG, "startAsrParams = " + jSONObject.toString());
            return jSONObject.toString();
        } catch (JSONException e) {
            LogUtil.e(TAG, "getStartAsrParams error e =" + e.toString());
            // Failure yields an empty string rather than null.
            return "";
        }
    }

    /**
     * getUserId is called once here, so the user_id and imei query values and the signed user_id
     * all carry the same id. systemTime comes from the caller and goes into both the query and the
     * signature.
     */
    public static String buildWsUrl(Bundle bundle, String systemTime, boolean isV2) {
        String userId = getUserId();
        String appId = bundle.getString("key_appid");
        String appKey = bundle.getString("key_appkey");
        StringBuilder paramsBuilder = buildUrlParams(bundle, userId, systemTime, isV2);
        if (paramsBuilder != null) {
            // The query signature is added only for non-v2 requests with both appid and appkey.
            // The five fields are passed to sign in key order appid, nonce_str, package,
            // system_time, user_id, together with the app key.
            if (!isV2 && !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey)) {
                ISignTool signTool = (ISignTool) ModuleManager.getInstance()
                        .getService("Security", bundle);
                String packageName = bundle.getString("key_package");
                String nonce = signTool.nonce(16);
                String[] signParams = new String[] {
                        "appid=" + appId,
                        "nonce_str=" + nonce,
                        "package=" + packageName,
                        "system_time=" + systemTime,
                        "user_id=" + userId
                };
                String sign = signTool.sign(signParams, appKey);
                // The nonce is signed raw but appended URL-encoded; the signature is appended as
                // sign returned it.
                paramsBuilder.append("&nonce_str=" + encodeParam(nonce) + "&sign=" + sign);
            }
        }
        // If buildUrlParams failed it returned null, and the URL is then just the base with no
        // query.
        String paramsText = paramsBuilder != null ? paramsBuilder.toString() : "";
        // key_ws_host overrides the base; otherwise isV2 picks the v2 or aispeech default-host
        // URL. The joined string then goes through asciiSort and filterSpecialCharacters before it
        // is returned.
        String base = bundle.getString("key_ws_host", isV2 ? AsrV2HostSelector.WSS_URL : AispeechHostSelector.WSS_URL);
        String result = StringUtils.asciiSort(base + paramsText);
        LogUtil.v(TAG, result);
        return StringUtils.filterSpecialCharacters(result);
    }

    /**
     * Returns an empty map when appid, appkey or hostname is empty, so the caller gets no headers
     * rather than an error. LinkedHashMap keeps the headers in the order they are put.
     */
    public static LinkedHashMap<String, String> buildAuthHeaders(Bundle bundle, String hostname,
            String systemTime) {
        final LinkedHashMap<String, String> headers = new LinkedHashMap<>();
        String appId = bundle.getString("key_appid");
        String appKey = bundle.getString("key_appkey");
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(hostname)) {
            ISignTool signTool = (ISignTool) ModuleManager.getInstance()
                    .getService("Security", bundle);
            // nonce(8) here, against nonce(16) for the URL signature.
            String nonce = signTool.nonce(8);
            String signedHeaders = "x-ai-gateway-app-id:" + appId + "\nx-ai-gateway-timestamp:"
                    + systemTime + "\nx-ai-gateway-nonce:" + nonce;
            // The string to sign has six newline-separated parts: method, path, host, app id,
            // timestamp, then the three header name:value lines. For example: GET, /asr/v2, the
            // host, the id, the timestamp, then x-ai-gateway-app-id:id and so on. The path is
            // fixed to /asr/v2 whatever key_ws_host holds.
            String[] signParts = new String[] {
                    "GET", "/asr/v2", hostname, appId, systemTime, signedHeaders
            };
            // 各段以换行连接，null 段留空
            StringBuilder signBuilder = new StringBuilder(96);
            for (int i = 0; i < signParts.length; i++) {
                if (i > 0) {
                    signBuilder.append("\n");
                }
                String part = signParts[i];
                if (part != null) {
                    signBuilder.append(part);
                }
            }
            String signMap = signBuilder.toString();
            headers.put("X-AI-GATEWAY-APP-ID", appId);
            headers.put("X-AI-GATEWAY-TIMESTAMP", systemTime);
            headers.put("X-AI-GATEWAY-NONCE", nonce);
            // Lists the same three headers, in the same order, as the name:value lines at the end
            // of signMap.
            headers.put("X-AI-GATEWAY-SIGNED-HEADERS",
                    "x-ai-gateway-app-id;x-ai-gateway-timestamp;x-ai-gateway-nonce");

            // 生成 X-AI-GATEWAY-SIGNATURE
            byte[] hash = signTool.generateSignature(appKey, signMap);
            // NO_WRAP keeps the Base64 text on one line, as a line break inside a header value
            // would split the header.
            String xAiGatewaySignature = Base64.encodeToString(hash, Base64.NO_WRAP);
            headers.put("X-AI-GATEWAY-SIGNATURE", xAiGatewaySignature);
            SpeechContext speechContext = ModuleManager.getInstance().getSpeechContext();
            // The headers and the signed text are logged only when a SpeechContext exists and is
            // in debug mode.
            if (speechContext != null && speechContext.isDebug()) {
                LogUtil.i(TAG, "generateAuthHeaders = " + headers
                        + "\nbuf = " + signMap);
            }
        }
        return headers;
    }

    /**
     * Starts with '?' and appends keys in alphabetical order up to user_info, then the non-v2
     * tail. Each value goes through encodeParam, so a missing or all-space value becomes empty, as
     * in "&model=". Returns null if anything throws.
     */
    private static StringBuilder buildUrlParams(Bundle bundle, String userId, String systemTime,
            boolean isV2) {
        StringBuilder makeParamRef = new StringBuilder();
        String appId = bundle.getString("key_appid");
        String model = bundle.getString("key_model");
        String rom = bundle.getString("key_rom");
        String systemVersion = bundle.getString("key_system_version");
        String product = bundle.getString("key_product");
        String clientVersion = bundle.getString("key_client_version");
        String packageName = bundle.getString("key_package");
        String sdkVersion = bundle.getString("key_sdk_version");
        String androidVersion = bundle.getString("key_android_version");
        String engineType = bundle.getString("key_engine_type");
        // user_info is "1" unless key_keep_user_data_enable is explicitly false.
        String userInfo = bundle.getBoolean("key_keep_user_data_enable",
                true) ? "1" : "0";
        INetFactory networkFactory = (INetFactory) ModuleManager.getInstance()
                .getFactory("Net");
        // net_type is "0" only when a Net factory exists and reports no Wi-Fi; without the factory
        // it is "1".
        String netType = networkFactory != null && !networkFactory.createNetworkState()
                .isWifiConnected() ? "0" : "1";
        try {
            makeParamRef.append("?android_version=");
            makeParamRef.append(encodeParam(androidVersion));
            makeParamRef.append("&client_version=");
            makeParamRef.append(encodeParam(clientVersion));
            makeParamRef.append("&engineid=");
            makeParamRef.append(encodeParam(engineType));

            // 仅在非 v2 且未移除设备标识时带 IMEI
            boolean urlDidRemove = bundle.getBoolean("key_url_did_remove", true);
            // key_url_did_remove defaults to true, so imei appears only when that key is set
            // false. Its value is the same userId that is sent as user_id.
            if (!isV2 && !urlDidRemove) {
                makeParamRef.append("&imei=");
                makeParamRef.append(encodeParam(userId));
            }
            makeParamRef.append("&model=");
            makeParamRef.append(encodeParam(model));
            makeParamRef.append("&net_type=");
            makeParamRef.append(encodeParam(netType));
            makeParamRef.append("&package=");
            makeParamRef.append(encodeParam(packageName));
            makeParamRef.append("&product=");
            makeParamRef.append(encodeParam(product));
            makeParamRef.append("&rom=");
            makeParamRef.append(encodeParam(rom));
            makeParamRef.append("&sdk_version=");
            makeParamRef.append(encodeParam(sdkVersion));
            makeParamRef.append("&system_time=");
            makeParamRef.append(encodeParam(systemTime));
            makeParamRef.append("&system_version=");
            makeParamRef.append(encodeParam(systemVersion));
            makeParamRef.append("&user_id=");
            makeParamRef.append(encodeParam(userId));
            makeParamRef.append("&user_info=");
            makeParamRef.append(encodeParam(userInfo));
            if (!isV2) {
                // business_name is sent only when appid is empty, matching the appid/business_name
                // rule in AsrConnectionPolicy.
                if (TextUtils.isEmpty(appId)) {
                    String businessName = bundle.getString("key_business_name");
                    makeParamRef.append("&business_name=");
                    makeParamRef.append(businessName);
                } else {
                    makeParamRef.append("&appid=");
                    makeParamRef.append(encodeParam(appId));
                }
                // The ability flags are fixed to ASR only. AsrConnectionPolicy compares them when
                // it decides whether a connection can be reused.
                makeParamRef.append("&asr=1&tts=0&nlu=0");
            }
            return makeParamRef;
        } catch (Exception e) {
            LogUtil.e(TAG, "encode url error", e);
            return null;
        }
    }

    /**
     * Defaults are audio_type opus, lang cn, chinese2digital 1, pinyin 0, chinese_type 0 and
     * candidate 0. The optional keys eng_pgsnum, nbest, scene and audio_source are added only when
     * set to a usable value.
     */
    private static JSONObject buildAsrInfo(Bundle bundle) {
        try {
            JSONObject asrInfo = new JSONObject();

            boolean vadEnable = bundle.getBoolean("key_vad_enable",
                    true);
            // getInt returns 0 for a missing key, so absent VAD times and punctuation are sent as
            // 0.
            int frontVadTime = bundle.getInt("key_vad_front_time");
            int endVadTime = bundle.getInt("key_vad_end_time");
            asrInfo.put(FRONT_VAD_TIME_KEY, frontVadTime);
            asrInfo.put(END_VAD_TIME_KEY, endVadTime);

            String audioType = bundle.getString("key_audio_stream_type",
                    "opus");
            asrInfo.put(AUDIO_TYPE_KEY, audioType);

            boolean enableChinese2Digital = bundle.getBoolean(
                    "key_chinese_to_digital", true);
            asrInfo.put(CHINESE_TO_DIGITAL_KEY, enableChinese2Digital ? 1 : 0);

            int punctuation = bundle.getInt("key_punctuation");
            asrInfo.put(PUNCTUATION_KEY, punctuation);

            // Sent only when the key is present and above zero; 0 or a negative value leaves it
            // out.
            if (bundle.containsKey("key_eng_pgsnum")) {
                int englishPunctuation = bundle.getInt(
                        "key_eng_pgsnum");
                if (englishPunctuation > 0) {
                    asrInfo.put(ENG_PGSNUM_KEY, englishPunctuation);
                }
            }

            boolean enablePinyin = bundle.getBoolean("key_pinyin");
            asrInfo.put(PINYIN_KEY, enablePinyin ? 1 : 0);

            String language = bundle.getString("key_language", "cn");
            asrInfo.put(LANG_KEY, language);

            boolean traditionalChinese = bundle.getBoolean(
                    "key_traditional_cn", false);
            asrInfo.put(CHINESE_TYPE_KEY, traditionalChinese ? 1 : 0);

            int nbestNum = bundle.getInt("key_nbest_num", 0);
            // Sent only for values of 1 or more; the default 0 omits it.
            if (nbestNum >= 1) {
                asrInfo.put(NBEST_KEY, nbestNum);
            }

            String scene = bundle.getString("key_scene");
            if (!TextUtils.isEmpty(scene)) {
                asrInfo.put(SCENE_KEY, scene);
            }

            int audioFrom = bundle.getInt("key_audio_from", 0);
            // Omitted for 0, which is also the default; negative values are still sent.
            if (audioFrom != 0) {
                asrInfo.put(AUDIO_SOURCE_KEY, audioFrom);
            }

            int candidate = bundle.getInt("key_candidate", 0);
            // candidate is always sent, as 0 by default.
            asrInfo.put(CANDIDATE_KEY, candidate);

            return asrInfo;
        } catch (JSONException e) {
            LogUtil.e(TAG, "getAsrInfo error e =" + e.toString());
            return null;
        }
    }

    /**
     * Takes key_user_id from the SpeechContext, or an empty string when it is unset. Without a
     * context it returns a random UUID with the dashes removed, which is 32 hex characters, so
     * each call then gives a different id.
     */
    private static String getUserId() {
        String userId;
        SpeechContext context = ModuleManager.getInstance().getSpeechContext();
        if (context != null) {
            userId = context.getString("key_user_id", "");
        } else {
            userId = UUID.randomUUID().toString().replace("-", "");
            LogUtil.e(TAG, "userId is ramdom !!!! " + userId);
        }
        return userId;
    }

    /**
     * Removes every space before encoding, so "a b/c" becomes "ab%2Fc" and a value made only of
     * spaces becomes empty. The rest is form-encoded as UTF-8 by URLEncoder. On an encoding error
     * the raw text is returned.
     */
    private static String encodeParam(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        try {
            String text2 = text.replaceAll(SPACE, "");
            if (TextUtils.isEmpty(text2)) {
                return "";
            }
            return URLEncoder.encode(text2, "UTF-8");
        } catch (Exception e) {
            LogUtil.e(TAG, "UnsupportedEncoding  | ".concat(text == null ? "null" : text));
            return text;
        }
    }
}
