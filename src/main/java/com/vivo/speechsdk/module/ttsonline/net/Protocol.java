/*
 * Builds the request data for online speech synthesis: the signed JSON body for the HTTP
 * interface, the JSON start frame for the streaming interface, request URLs with their query
 * strings, and the gateway authentication headers. getHttpParams and getStartTtsParams turn a
 * parameter Bundle into JSON, while url delegates to queryString, which runs every value through
 * URLEncode, and then adds a nonce and signature for non-WebSocket requests. generateAuthHeaders
 * signs the HTTP method, path, query and timestamp so that callers can attach the result as
 * headers. All methods are static and keep no mutable state; signing and network state come from
 * services looked up through ModuleManager on each call.
 */
package com.vivo.speechsdk.module.ttsonline.net;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.vivo.speechsdk.core.SpeechContext;
import com.vivo.speechsdk.common.module.ModuleManager;
import com.vivo.speechsdk.common.utils.LogUtil;
import com.vivo.speechsdk.common.utils.StringUtils;
import com.vivo.speechsdk.module.api.net.INetFactory;
import com.vivo.speechsdk.module.api.security.ISignTool;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.UUID;

import org.json.JSONObject;

public class Protocol {
    private static final String TAG = "Protocol";

    /**
     * 新协议地址
     */
    public static final String HTTP_URL = "https://trans.speech.example/fy/tts";

    /**
     * In the three-argument url overload, this address is the default when isWs is false.
     */
    public static final String WS_HOST = "tts.speech.example";
    public static final String WS_URL = "wss://tts.speech.example/tts";

    /**
     * In the three-argument url overload, this host's address is the default when isWs is true.
     */
    public static final String NEW_AUTH_WS_HOST = "tts-v2.speech.example";
    public static final String NEW_AUTH_WS_URL = "wss://tts-v2.speech.example/tts";

    /**
     * The %s is filled with the host parsed from the key_ws_host value when that key is present;
     * otherwise the fixed address below is used.
     */
    public static final String SPEAKER_URL_TEMPLATE = "https://%s/vcns_config";
    public static final String SPEAKER_URL = "https://tts-v2.speech.example/vcns_config";

    /**
     * The template ends at request_id= so that the caller can append the numeric request id
     * directly.
     */
    public static final String UPLOAD_TEXT_URL_TEMPLATE = "https://%s/upload_full_text?request_id=";
    public static final String UPLOAD_TEXT_URL = "https://tts-v2.speech.example/upload_full_text?request_id=";

    /**
     * 请求头Content-Type属性值
     */
    public static final String CONTENT_TYPE = "application/json; charset=utf-8";

    /**
     * 请求参数, 应用的key，断方协商获得
     */
    public static final String PARAM_APPKEY = "app_key";
    /**
     * 请求参数, 应用id
     */
    public static final String PARAM_APPID = "app_id";

    /**
     * 响应字段，状态码，0表示成功，其他表示失败，失败时读取错误码获取失败原因
     */
    public static final String PRO_RESP_CODE = "error_code";
    /**
     * 失败时，错误信息
     */
    public static final String PRO_RESP_MSG = "error_msg";
    /**
     * 响应字段，base64的音频数据
     */
    public static final String PRO_RESP_AUDIO = "audio";
    /**
     * 成功时，返回的数据体，json字符串
     */
    public static final String PRO_RESP_DATA = "data";
    /**
     * 数据体 合成进度
     */
    public static final String PRO_RESP_PROGRESS = "progress";
    /**
     * 数据体 合成状态
     */
    public static final String PRO_RESP_STATUS = "status";
    /**
     * 结束符，用于判断音频是否结束
     */
    public static final String PRO_REQ_TYPE = "type";
    /**
     * 请求英语时需要传的参数
     */
    public static final String PRO_REQ_MODE = "mode";
    /**
     * 请求的唯一标识id
     */
    public static final String PRO_REQ_ID = "request_id";
    /**
     * 断句信息，用于合成不同音色拼接播放
     */
    public static final String PRO_RESP_SLICE = "slice";
    /**
     * 是否是算法断点
     */
    public static final String PRO_RESP_HIT = "hit";
    /**
     * 是否包括音频
     */
    public static final String PRO_RESP_ISMS = "is_ms";
    /**
     * 返回的pcm数据大小
     */
    public static final String PRO_RESP_TOTAL = "pcm_bytes";
    /**
     * 开始所需的服务协商版本 默认1
     */
    public static final String PRO_RESP_VER = "ver";
    /**
     * 请求id
     */
    public static final String PRO_RESP_ID = "req_id";
    /**
     * 数据体 合成进度，代表合成通道的session id
     */
    public static final String PRO_RESP_SID = "sid";

    /**
     * 取消请求时，传给ws的参数
     */
    public static final String PRO_CMD_CLOSE = "--close--";
    /**
     * 停止合成
     */
    public static final String PRO_CMD_END = "{\"ctl\":{\"stop\":1}}";

    /**
     * aue值，pcm格式音频数据
     */
    public static final int AUE_PCM = 0;
    /**
     * aue值，opus格式音频数据
     */
    public static final int AUE_OPUS = 1;
    /**
     * aue值，wav格式音频数据
     */
    public static final int AUE_WAV = 2;
    /**
     * aue值，mp3格式音频数据
     */
    public static final int AUE_MP3 = 3;

    /**
     * 采样率16000
     */
    public static final int SAMPLE_RATE_16K = 16000;
    /**
     * 采样率24000
     */
    public static final int SAMPLE_RATE_24K = 24000;
    /**
     * 采样率32000
     */
    public static final int SAMPLE_RATE_32K = 32000;
    /**
     * 采样率48000
     */
    public static final int SAMPLE_RATE_48K = 48000;
    /**
     * auf值，采样率8000音频数据
     */
    public static final String RATE_8K = "audio/L16;rate=8000";

    /**
     * auf值，采样率16000音频数据
     */
    public static final String RATE_16K = "audio/L16;rate=16000";

    /**
     * auf值，采样率24000音频数据
     */
    public static final String RATE_24K = "audio/L16;rate=24000";

    /**
     * auf值，采样率32000音频数据
     */
    public static final String RATE_32K = "audio/L16;rate=32000";
    /**
     * auf值，采样率48000音频数据
     */
    public static final String RATE_48K = "audio/L16;rate=48000";

    /**
     * vcn值，音色为标准男声
     */
    public static final String VCN_MAN = "man";
    /**
     * vcn值，音色为标准女声
     */
    public static final String VCN_WOMEN = "women";

    /**
     * vcn值，音色为小V语音助手
     */
    public static final String VCN_VIVOHELPER = "vivoHelper";

    /**
     * lang值，文本语言类型为中文
     */
    public static final String LANG_CHINA = "zh-CHS";
    /**
     * lang值，文本语言类型为英语
     */
    public static final String LANG_ENGINE = "en-USA";
    /**
     * lang值，文本语言类型为法语
     */
    public static final String LANG_FRENCH = "fr";
    /**
     * 正则，过滤http请求中的空格符
     */
    public static final String REGEX = " ";

    /**
     * 默认音量大小
     */
    public static final int DEF_VOLUME = 50;

    /**
     * 默认音频音调
     */
    public static final int DEF_PITCH = 50;

    /**
     * 默认音频语速
     */
    public static final int DEF_SPEED = 50;

    public static final String TASK_ID = "app";

    /**
     * 新协议参数，AI开放平台分配给厂商的应用id
     */
    public static final String PROTOCOL_APPID = "appId";

    /**
     * 新协议参数，Speech SDK AAR的版本
     */
    public static final String PROTOCOL_APP_VER = "appVer";

    /**
     * 新协议参数，用于标识合成请求的id
     */
    public static final String PROTOCOL_TASK_ID = "taskid";

    /**
     * 新协议参数，aue，音频压缩格式，0-pcm；1-opus；2-wav(16bit)，3-mp3
     */
    public static final String PROTOCOL_AUE = "aue";

    /**
     * 新协议参数，auf，音频采样率参数
     */
    public static final String PROTOCOL_AUF = "auf";

    /**
     * 新协议参数，vcn，发音人参数
     */
    public static final String PROTOCOL_VCN = "vcn";

    /**
     * 新协议参数，speed，音频的语速
     */
    public static final String PROTOCOL_SPEED = "speed";

    /**
     * 新协议参数，volume，音频的音量
     */
    public static final String PROTOCOL_VOLUME = "volume";

    /**
     * 新协议参数，pitch，音频的音调
     */
    public static final String PROTOCOL_PITCH = "pitch";

    /**
     * 新协议参数，langType，文本的语言，默认zh-CHS
     */
    public static final String PROTOCOL_LANGTYPE = "langType";

    /**
     * 新协议参数，text，Base64编码
     */
    public static final String PROTOCOL_TEXT = "text";

    /**
     * 新协议参数，encoding，用来说明text的编码方式，取值有：utf-8
     */
    public static final String PROTOCOL_ENCODING = "encoding";

    /**
     * 新协议参数，sign，利用签名算法生成
     */
    public static final String PROTOCOL_SIGN = "sign";

    /**
     * 系统版本
     */
    public static final String PROTOCOL_SYS_VER = "sysVer";

    /**
     * 当前APP包名
     */
    public static final String PROTOCOL_PACKAGE = "app";

    /**
     * 厂商名称
     */
    public static final String PROTOCOL_PRODUCT = "product";

    /**
     * 手机型号
     */
    public static final String PROTOCOL_MODEL = "model";

    /**
     * 新协议参数，鉴权时用到的随机字符串
     */
    public static final String PROTOCOL_NONCE_STR = "nonce_str";

    /**
     * 设备id
     */
    public static final String PROTOCOL_DEVICE_ID = "deviceid";


    /**
     * 获取新协议需要传入的请求参数
     *
     * @param bundle param
     * @return 参数
     */
    public static String getHttpParams(Bundle bundle) {
        // Any exception raised while reading, signing or serializing, for example by the security
        // service, is logged, and the method then returns null instead of a JSON string.
        try {
            String text = bundle.getString("key_text");
            String appId = bundle.getString("key_appid");
            String appKey = bundle.getString("key_appkey");
            // The HTTP body defaults to MP3 (3), whereas the streaming start frame defaults to
            // opus (1).
            int aue = bundle.getInt("key_audio_encode", AUE_MP3);
            // A missing key reads as 0, which getAuf maps to the 16 kHz format string.
            int sampleRate = bundle.getInt("key_sample_rate");
            String auf = getAuf(sampleRate);
            String vcn = bundle.getString("key_speaker", VCN_WOMEN);
            // Speed, volume and pitch fall back to 50 when absent, as in getStartTtsParams.
            int speed = bundle.getInt("key_speed", DEF_SPEED);
            int volume = bundle.getInt("key_volume", DEF_VOLUME);
            int pitch = bundle.getInt("key_pitch", DEF_PITCH);
            String langType = bundle.getString("key_language", LANG_CHINA);
            // A caller-supplied taskid under the key "taskid" wins; otherwise each call gets a
            // fresh 32-character hex id, so two calls without one are signed with different task
            // ids.
            String taskId = bundle.getString(PROTOCOL_TASK_ID, getTaskId());
            String vaId = bundle.getString("key_vaid");
            String userId = bundle.getString("key_user_id");
            // The device id falls back to the user id, and the same vaId value goes both into the
            // signature and into the deviceid field, so the server can recompute the sign.
            if (TextUtils.isEmpty(vaId)) {
                vaId = userId;
            }
            String model = bundle.getString("key_model");
            String sxtemVer = bundle.getString("key_system_version");
            String product = bundle.getString("key_product");
            String paramPackage = bundle.getString("key_package");
            String sdkVer = bundle.getString("key_sdk_version");

            INetFactory factory = ModuleManager.getInstance().getFactory("Net");
            if (factory != null) {
                factory.createNetworkState().isWifiConnected();
            }
            ISignTool signTool = (ISignTool) ModuleManager.getInstance().getService("Security",
                    bundle);

            // The nonce is generated once and reused both in the signed pairs and in the nonce_str
            // field; regenerating it between the two would break signature verification.
            String nonceStr = signTool.nonce(16);
            String base64Text = Protocol.getBase64Text(text);
            // Only these five name=value pairs are signed with the app key. Audio, voice and
            // device fields travel unsigned, so adding a field here means the server must sign the
            // same set.
            String sign = signTool.sign(new String[]{PROTOCOL_TEXT + "=" + base64Text,
                    PROTOCOL_NONCE_STR + "=" + nonceStr,
                    PROTOCOL_DEVICE_ID + "=" + vaId,
                    PROTOCOL_APPID + "=" + appId,
                    PROTOCOL_TASK_ID + "=" + taskId
            }, appKey, 1);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put(PROTOCOL_APPID, appId);
            jsonObject.put(PROTOCOL_DEVICE_ID, vaId);
            jsonObject.put(PROTOCOL_TASK_ID, taskId);
            jsonObject.put(PROTOCOL_NONCE_STR, nonceStr);
            jsonObject.put(PROTOCOL_AUE, aue);
            jsonObject.put(PROTOCOL_AUF, auf);
            jsonObject.put(PROTOCOL_VCN, vcn);
            jsonObject.put(PROTOCOL_SPEED, speed);
            jsonObject.put(PROTOCOL_VOLUME, volume);
            jsonObject.put(PROTOCOL_PITCH, pitch);
            jsonObject.put(PROTOCOL_LANGTYPE, langType);
            // The body carries the exact Base64 string that was signed, not the raw text.
            jsonObject.put(PROTOCOL_TEXT, base64Text);
            jsonObject.put(PROTOCOL_ENCODING, "utf-8");
            jsonObject.put(PROTOCOL_SIGN, sign);
            jsonObject.put(PROTOCOL_SYS_VER, sxtemVer);
            jsonObject.put(PROTOCOL_PRODUCT, product);
            jsonObject.put(PROTOCOL_MODEL, model);
            jsonObject.put(PROTOCOL_APP_VER, sdkVer);
            jsonObject.put(PROTOCOL_PACKAGE, paramPackage);
            return jsonObject.toString();
        } catch (Exception e) {
            LogUtil.d(TAG, e.getMessage());
            return null;
        }
    }

    /**
     * Returns an empty map when the app id or app key is empty, so callers then attach no gateway
     * headers at all. The string to sign is six parts joined by newlines, for example GET,
     * /vcns_config, the query, appId, timestamp, and then the three x-ai-gateway-* name:value
     * lines, with the nonce placed last.
     */
    public static LinkedHashMap<String, String> generateAuthHeaders(
            Bundle bundle, String path, String queryString, String timeStamp) {
        LinkedHashMap<String, String> signatureHeader = new LinkedHashMap<>();
        String appId = bundle.getString("key_appid");
        String appKey = bundle.getString("key_appkey");
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            return signatureHeader;
        }
        String httpMethod = "GET";
        String followedHeader =
                "x-ai-gateway-app-id" + ":" + appId + "\n" + "x-ai-gateway-timestamp" + ":" + timeStamp + "\n"
                        + "x-ai-gateway-nonce" + ":";
        ISignTool signTool =
                (ISignTool) ModuleManager.getInstance().getService("Security", bundle);
        // The same nonce appears both in the signed header block and in the X-AI-GATEWAY-NONCE
        // header, so the server can rebuild the string.
        String nonce = signTool.nonce(8);
        followedHeader = followedHeader + nonce;
        Object[] strToSignParts = new Object[]{httpMethod, path, queryString, appId, timeStamp, followedHeader};
        StringBuilder buf = new StringBuilder(96);
        // A null part such as a missing query adds nothing, but the newline separator is still
        // written, so the string keeps exactly six parts in fixed order.
        for (int i = 0; i < strToSignParts.length; i++) {
            if (i > 0) {
                buf.append("\n");
            }
            Object part = strToSignParts[i];
            if (part != null) {
                buf.append(part);
            }
        }
        signatureHeader.put("X-AI-GATEWAY-APP-ID", appId);
        signatureHeader.put("X-AI-GATEWAY-TIMESTAMP", timeStamp);
        signatureHeader.put("X-AI-GATEWAY-NONCE", nonce);
        // This list names the signed headers in the same order as they appear in followedHeader;
        // changing either one alone would make the signatures disagree.
        signatureHeader.put("X-AI-GATEWAY-SIGNED-HEADERS", "x-ai-gateway-app-id;x-ai-gateway-timestamp;x-ai-gateway-nonce");
        // The raw signature bytes are Base64-encoded with NO_WRAP so that the header value
        // contains no line break.
        byte[] result = signTool.generateSignature(appKey, buf.toString());
        signatureHeader.put("X-AI-GATEWAY-SIGNATURE", Base64.encodeToString(result, Base64.NO_WRAP));
        SpeechContext context = ModuleManager.getInstance().getSpeechContext();
        // The headers and the signed string are logged only when the speech context has debug
        // enabled.
        if (context != null && context.isDebugEnabled()) {
            LogUtil.i(TAG, "generateAuthHeaders = " + signatureHeader + "\nbuf = " + buf.toString());
        }
        return signatureHeader;
    }

    /**
     * 获取新协议需要传入的请求参数
     *
     * @param bundle param
     * @return 参数
     */
    public static String getStartTtsParams(Bundle bundle, String textStr) {
        // On any exception, such as a null textStr, the error is logged and an empty string is
        // returned rather than null, unlike getHttpParams.
        String json = "";
        try {
            JSONObject data = new JSONObject();
            //发音人编码，engineid=9000，单人为vcn，多人为ent
            int rdn = bundle.getInt("key_rdn", 0);
            data.put("rdn", rdn);
            String engine_type = bundle.getString("key_engine_type");
            if (!TextUtils.isEmpty(engine_type)) {
                data.put("ent", engine_type);
            }
            //合成文本，Base64编码
            data.put("text", Base64.encodeToString(textStr.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
            //文本编码
            String speaker = bundle.getString("key_speaker", VCN_VIVOHELPER);
            String textEncode = bundle.getString("key_text_encoding", "utf8");
            data.put("encoding", textEncode);
            data.put("vcn", speaker);
            //多音字类型，默认为 2
            data.put("reg", bundle.getInt("key_reg", 2));
            //人声合成速度
            data.put("speed", bundle.getInt("key_speed", DEF_SPEED));
            //音频格式，本地默认为 1
            data.put("aue", bundle.getInt("key_audio_encode", AUE_OPUS));
            //音量
            data.put("volume", bundle.getInt("key_volume", DEF_VOLUME));
            //合成音频采样率
            data.put("auf", getAuf(bundle.getInt("key_sample_rate")));
            //发音人音调
            data.put("pitch", bundle.getInt("key_pitch", DEF_PITCH));
            // These keys are checked with containsKey, so sfl and business_info are sent only when
            // the caller put them explicitly; otherwise getInt would have sent 0.
            if (bundle.containsKey("key_sfl")) {
                data.put("sfl", bundle.getInt("key_sfl"));
            }
            if (bundle.containsKey("key_business_info")) {
                data.put("business_info", bundle.getString("key_business_info"));
            }
            //情绪
            String emotion = bundle.getString("key_emotion");
            if (!TextUtils.isEmpty(emotion)) {
                data.put("emotion", emotion);
            }
            // reqId is always present, as an empty string when the bundle has no request id.
            data.put("reqId", bundle.getString("key_request_id", ""));
            json = data.toString();
            LogUtil.d(TAG, "getStartTtsParams = " + json);
        } catch (Exception e) {
            LogUtil.e(TAG, "getStartTtsParams error e =" + e.toString());
        }
        return json;
    }

    /**
     * Encodes the text's UTF-8 bytes with NO_WRAP, so long text produces a single line; a null
     * textStr throws.
     */
    public static String getBase64Text(String textStr) {
        return Base64.encodeToString(textStr.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * The argument is compared against sample rates, not encoding codes. For example, 24000 gives
     * audio/L16;rate=24000, while 8000, 0 or 22050 all fall to the 16 kHz string, so RATE_8K is
     * never returned.
     */
    public static String getAuf(int aue) {
        switch (aue) {
            case SAMPLE_RATE_16K:
                return RATE_16K;
            case SAMPLE_RATE_24K:
                return RATE_24K;
            case SAMPLE_RATE_32K:
                return RATE_32K;
            case SAMPLE_RATE_48K:
                return RATE_48K;
            default:
                return RATE_16K;
        }
    }

    /**
     * Strips the dashes from a random UUID, leaving 32 hex characters.
     */
    private static String getTaskId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 获取请求url
     *
     * @return url
     */
    public static String url(Bundle bundle, String wsHostUrl, String timeStamp, boolean isWs) {
        // The signature is added only for non-WebSocket requests that have both app id and app
        // key; WebSocket requests authenticate through headers instead. The nonce is URL-encoded,
        // but the sign value is appended as returned. If queryString failed and returned null, the
        // URL is just the host URL.
        String userId = getUserId();
        StringBuilder builder = queryString(bundle, userId, timeStamp, isWs);
        String appId = bundle.getString("key_appid");
        String appKey = bundle.getString("key_appkey");
        if (builder != null && !isWs
                && !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey)) {
            ISignTool signTool =
                    (ISignTool) ModuleManager.getInstance().getService("Security",
                            bundle);
            String packages = bundle.getString("key_package");
            String nonce = signTool.nonce(16);
            // These five pairs must use the same userId and timeStamp values that queryString
            // wrote into user_id and system_time; otherwise the query and the signature disagree.
            String sign = signTool.sign(new String[]{
                    "appid=" + appId,
                    PROTOCOL_NONCE_STR + "=" + nonce,
                    "package=" + packages,
                    "system_time=" + timeStamp,
                    "user_id=" + userId
            }, appKey);
            builder.append("&" + PROTOCOL_NONCE_STR + "=").append(URLEncode(nonce));
            builder.append("&" + PROTOCOL_SIGN + "=").append(sign);
        }

        String url = wsHostUrl + (builder != null ? builder.toString() : "");
        // The whole URL is passed through StringUtils.asciiSort and then filterSpecialCharacters,
        // so the order of appending here does not fix the order of the parameters that are sent.
        url = StringUtils.asciiSort(url);
        LogUtil.v(TAG, "url= " + url);
        String encodeUrl = StringUtils.filterSpecialCharacters(url);
        return encodeUrl;
    }

    /**
     * 获取请求url，ws地址取自参数，新鉴权默认使用新协议地址
     */
    public static String url(Bundle bundle, String timeStamp, boolean isWs) {
        // The host comes from key_ws_host when present; only the fallback differs: the
        // new-authentication address for WebSocket, the older one otherwise.
        return url(bundle,
                isWs ? bundle.getString("key_ws_host", NEW_AUTH_WS_URL)
                        : bundle.getString("key_ws_host", WS_URL), timeStamp, isWs);
    }


    /**
     * 获取完整请求url
     *
     * @param timeStamp 系统实时时间
     * @param bundle    参数
     * @return builder
     */
    public static StringBuilder queryString(Bundle bundle, String imei, String timeStamp, boolean isWs) {
        // Parameters are appended in alphabetical order and every value goes through URLEncode, so
        // null or blank values become empty. For WebSocket requests appid and imei are left out,
        // and imei is also left out unless key_url_did_remove is set to false. The imei argument
        // also fills user_id.
        String appId = bundle.getString("key_appid");
        String model = bundle.getString("key_model");
        String rom = bundle.getString("key_rom");
        String system_version = bundle.getString("key_system_version");
        String product = bundle.getString("key_product");
        String client_version = bundle.getString("key_client_version");
        String user_package = bundle.getString("key_package");
        String sdk_version = bundle.getString("key_sdk_version");
        String android_version = bundle.getString("key_android_version");
        // The manufacturer defaults to "v" when the bundle has none.
        String mfr = bundle.getString("key_mfr", "v");
        String engineid = bundle.getString("key_engine_type");
        INetFactory factory = ModuleManager.getInstance().getFactory("Net");
        // Without a Net factory the request reports Wi-Fi: net_type is 1 for Wi-Fi and 0
        // otherwise.
        boolean isWifi = true;
        if (factory != null) {
            isWifi = factory.createNetworkState().isWifiConnected();
        }
        String netType = isWifi ? "1" : "0";
        StringBuilder builder = new StringBuilder("?");
        try {
            builder.append("android_version=");
            builder.append(URLEncode(android_version));
            if (!isWs) {
                builder.append("&appid=");
                builder.append(URLEncode(appId));
            }
            builder.append("&client_version=");
            builder.append(URLEncode(client_version));
            builder.append("&engineid=");
            builder.append(URLEncode(engineid));
            boolean urlDidRemoveImei = bundle.getBoolean("key_url_did_remove", true);
            if (!isWs && !urlDidRemoveImei) {
                builder.append("&imei=");
                builder.append(URLEncode(imei));
            }
            builder.append("&mfr=");
            builder.append(URLEncode(mfr));
            builder.append("&model=");
            builder.append(URLEncode(model));
            builder.append("&net_type=");
            builder.append(URLEncode(netType));
            builder.append("&package=");
            builder.append(URLEncode(user_package));
            builder.append("&product=");
            builder.append(URLEncode(product));
            builder.append("&rom=");
            builder.append(URLEncode(rom));
            builder.append("&sdk_version=");
            builder.append(URLEncode(sdk_version));
            builder.append("&system_time=");
            builder.append(URLEncode(timeStamp));
            builder.append("&system_version=");
            builder.append(URLEncode(system_version));
            builder.append("&user_id=");
            builder.append(URLEncode(imei));
        } catch (Exception e) {
            LogUtil.e(TAG, "encode url error", e);
            // Returns null on failure, and url then sends the bare host URL with no query.
            return null;
        }
        return builder;
    }

    /**
     * 转码防止乱码
     *
     * @param value 字符
     * @return 字符
     */
    private static String URLEncode(String value) {
        // Null, or a value made only of spaces, yields an empty string. Every space is removed
        // before encoding, so "Model X 1" becomes "ModelX1". If encoding throws, the original
        // value with its spaces is returned unencoded.
        if (value == null)
            return "";
        String trimmed = value.replaceAll(REGEX, "");
        if (TextUtils.isEmpty(trimmed)) {
            return "";
        }

        try {
            return URLEncoder.encode(trimmed, "UTF-8");
        } catch (Exception e) {
            LogUtil.e(TAG, "UnsupportedEncoding  | " + value);
            return value;
        }
    }

    /**
     * With no speech context, each call creates a new random id and logs it, so two URLs built
     * that way carry different user ids.
     */
    private static String getUserId() {
        SpeechContext context = ModuleManager.getInstance().getSpeechContext();
        if (context != null) {
            return context.getString("key_user_id", "");
        }
        String userId = UUID.randomUUID().toString().replace("-", "");
        LogUtil.e(TAG, "userId is ramdom !!!! " + userId);
        return userId;
    }
}
