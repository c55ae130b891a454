/*
 * Builds signed HTTP POST requests for a speech service and sends a user-info collection request
 * with them. req builds a JSON body with makeRequestJson and a request with creatReq. creatReq
 * takes a timestamp, builds the URL through url(), which calls getUserId and queryString, then
 * adds auth and device headers. The Bundle flag "key_new_authentication_enable" (default true)
 * chooses between two schemes: a seconds timestamp signed into gateway headers by
 * generateAuthHeaders, or a milliseconds timestamp signed into the query string by url(). Signing
 * tools, the speech context and the network factory all come from the ModuleManager singleton.
 */
package com.vivo.speechsdk.api;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.vivo.speechsdk.core.SpeechContext;
import com.vivo.speechsdk.common.module.ModuleManager;
import com.vivo.speechsdk.common.utils.LogUtil;
import com.vivo.speechsdk.common.utils.StringUtils;
import com.vivo.speechsdk.module.api.lasr.bean.LasrSqlEntity;
import com.vivo.speechsdk.module.api.net.Callback;
import com.vivo.speechsdk.module.api.net.IHttp;
import com.vivo.speechsdk.module.api.net.INetFactory;
import com.vivo.speechsdk.module.api.net.Req;
import com.vivo.speechsdk.module.api.net.ReqBody;
import com.vivo.speechsdk.module.api.net.Resp;
import com.vivo.speechsdk.module.api.net.RespBody;
import com.vivo.speechsdk.module.api.security.ISignTool;

import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class CommMethod {

  private static final String TAG = "CommMethod";


  /**
   * 对url进行URLEncode编码
   */
  public static String URLEncode(String value) {
    if (TextUtils.isEmpty(value)) {
      return "";
    }
    try {
      // Spaces are stripped before encoding, so "Android 12" is sent as "Android12", and an
      // all-space value becomes "". If encoding throws, the raw value is returned unencoded.
      String str = value.replaceAll(" ", "");
      if (TextUtils.isEmpty(str)) {
        return "";
      }
      return URLEncoder.encode(str, "UTF-8");
    } catch (Exception e) {
      LogUtil.e(TAG, "UnsupportedEncoding  | " + (value == null ? "null" : value));
    }
    return value;
  }


  /**
   * The same ts value feeds both the URL's system_time parameter and the auth headers, so the
   * signed timestamp always matches the one in the query.
   */
  public static Req creatReq(Bundle params, String api, ReqBody reqBody,
      LasrSqlEntity entity) {
    boolean isNewAuthentication = params.getBoolean("key_new_authentication_enable", true);
    String ts;
    if (isNewAuthentication) {
      ts = String.valueOf(System.currentTimeMillis() / 1000);
    } else {
      ts = String.valueOf(System.currentTimeMillis());
    }
    String url = url(params, api, ts, entity);
    Req.Builder builder = new Req.Builder()
        .url(url)
        .post(reqBody);
    if (isNewAuthentication) {
      // The query is cut from the final processed URL, so the header signature covers exactly the
      // query string that is sent.
      String queryString = StringUtils.getUrlQuery(url);
      LinkedHashMap<String, String> authHeaders = CommMethod.generateAuthHeaders(api, params, queryString, ts);
      for (String key : authHeaders.keySet()) {
        builder.header(key, authHeaders.get(key));
      }
    }
    String did = params.getString("key_did");
    String vaid = params.getString("key_vaid");
    final String appId = params.getString("key_appid");
    // Each device header is added only when its value is non-empty; appid is sent as a header in
    // both authentication modes.
    if (!TextUtils.isEmpty(did)) {
      builder.header("imei", did);
    }

    if (!TextUtils.isEmpty(vaid)) {
      builder.header("vaid", vaid);
    }
    if (!TextUtils.isEmpty(appId)) {
      builder.header("appid", appId);
    }
    return builder.build();
  }

  /**
   * Returns an empty map when appId, appKey or query is empty, and creatReq then sends no gateway
   * headers. The string to sign has six newline-separated parts: method, path, query, appId, ts,
   * and three lowercase "name:value" header lines.
   */
  public static LinkedHashMap<String, String> generateAuthHeaders(String path, Bundle params, String query, String ts) {
    LinkedHashMap<String, String> headers = new LinkedHashMap<>();
    String appId = params.getString("key_appid");
    String appKey = params.getString("key_appkey");
    if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey) || TextUtils.isEmpty(query)) {
      return headers;
    }
    String method = "POST";
    // The signing tool is looked up as the "Security" service; its nonce is both signed and sent,
    // so the server can rebuild the same string.
    ISignTool signTool = (ISignTool) ModuleManager.getInstance().getService("Security",params);
    String nonceStr = signTool.nonce(8);
    String valueTmp = "x-ai-gateway-app-id:" + appId + "\n" +
        "x-ai-gateway-timestamp:" + ts + "\n" +
        "x-ai-gateway-nonce:" + nonceStr;
    String[] values = new String[]{
        method, path, query, appId, ts, valueTmp
    };
    StringBuilder buf = new StringBuilder(96);
    // A newline goes before every part but the first, so a null part still keeps its own empty
    // line in the signed text.
    for (int i = 0; i < values.length; i++) {
      if (i > 0) {
        buf.append("\n");
      }

      String value = values[i];
      if (value != null) {
        buf.append(value);
      }
    }

    headers.put("X-AI-GATEWAY-APP-ID", appId);
    headers.put("X-AI-GATEWAY-TIMESTAMP", ts);
    headers.put("X-AI-GATEWAY-NONCE", nonceStr);
    headers.put("X-AI-GATEWAY-SIGNED-HEADERS", "x-ai-gateway-app-id;x-ai-gateway-timestamp;x-ai-gateway-nonce");
    byte[] signature = signTool.generateSignature(appKey, buf.toString());
    // The raw signature bytes are Base64-encoded with NO_WRAP so that no line break ends up inside
    // the header value.
    headers.put("X-AI-GATEWAY-SIGNATURE", Base64.encodeToString(signature, Base64.NO_WRAP));
    // The headers and the signing string are only logged when the speech context reports debug
    // mode.
    if (ModuleManager.getInstance().getSpeechContext() != null
        && ModuleManager.getInstance().getSpeechContext().isDebugMode()) {
      LogUtil.i(TAG, "generateAuthHeaders = " + headers + "\nbuf = " + buf.toString());
    }
    return headers;
  }

  /**
   * Without a SpeechContext, each call returns a fresh random 32-character UUID with its dashes
   * removed. url() calls this once so that its query and its legacy signature use the same id.
   */
  public static String getUserId() {
    String userId = "";
    SpeechContext speechContext = ModuleManager.getInstance().getSpeechContext();
    if (speechContext != null) {
      userId = speechContext.getString("key_user_id", "");
    } else {
      userId = UUID.randomUUID().toString().replace("-", "");
      LogUtil.e(TAG, "userId is ramdom !!!! " + userId);
    }
    return userId;
  }

  /**
   * Produces {"flag":1} or {"flag":0}; returns null if JSON building throws.
   */
  public static String makeRequestJson(boolean isOpen) {
    String json = null;
    try {
      JSONObject jsonObject = new JSONObject();
      jsonObject.put("flag", isOpen ? 1 : 0);
      json = jsonObject.toString();
    } catch (JSONException e) {
      LogUtil.d(TAG, e.getMessage());
    }
    return json;
  }

  /**
   * Starts the string with "?" and appends URL-encoded parameters with names in alphabetical
   * order. audio_id, slice_index and x-sessionId are added only when entity is non-null. Any
   * exception makes this return null, and url() then adds no query at all.
   */
  public static StringBuilder queryString(Bundle params, String userId,
      String ts, boolean isNewAuthentication, LasrSqlEntity entity) {
    String model = params.getString("key_model");
    String rom = params.getString("key_rom");
    String systemVersion = params
        .getString("key_system_version");
    String version = params.getString("key_client_version");
    String product = params.getString("key_product");
    String packageName = params.getString("key_package");
    String sdkVersion = params.getString("key_sdk_version");
    String androidVersion = params
        .getString("key_android_version");
    String appId = params.getString("key_appid");
    String engineId = params.getString("key_engine_type");

    StringBuilder sb = new StringBuilder();
    String networkType;
    try {
      INetFactory factory = (INetFactory) ModuleManager.getInstance()
          .getFactory("Net");
      // net_type is "1" when there is no net factory or Wi-Fi is connected. It is "0" only when a
      // factory exists and reports Wi-Fi as not connected.
      networkType = "1";
      if (factory != null && !factory.createNetworkState().isWifiConnected()) {
        networkType = "0";
      }
      sb.append("?android_version=").append(CommMethod.URLEncode(androidVersion));
      if (entity != null) {
        sb.append("&audio_id=").append(CommMethod.URLEncode(entity.getAudioId()));
      }
      sb.append("&client_version=").append(CommMethod.URLEncode(version))
          .append("&engineid=").append(CommMethod.URLEncode(engineId));
      // The imei parameter is sent only when "key_url_did_remove" is explicitly false, since it
      // defaults to true.
      if (!params.getBoolean("key_url_did_remove", true)) {
        sb.append("&imei=").append(CommMethod.URLEncode(userId));
      }
      sb.append("&model=").append(CommMethod.URLEncode(model))
          .append("&net_type=").append(CommMethod.URLEncode(networkType))
          .append("&package=").append(CommMethod.URLEncode(packageName))
          .append("&product=").append(CommMethod.URLEncode(product))
          .append("&rom=").append(CommMethod.URLEncode(rom))
          .append("&sdk_version=").append(CommMethod.URLEncode(sdkVersion));
      if (entity != null) {
        // slice_index is one-based in the URL: a slice index of 0 is sent as 1.
        sb.append("&slice_index=").append(entity.getSliceIndex() + 1);
      }
      sb.append("&system_time=").append(CommMethod.URLEncode(ts))
          .append("&system_version=").append(CommMethod.URLEncode(systemVersion))
          .append("&user_id=").append(CommMethod.URLEncode(userId));
      if (entity != null) {
        sb.append("&x-sessionId=").append(CommMethod.URLEncode(entity.getUuid()));
      }
      // Legacy mode puts the identity in the query: appid if set, otherwise business_name, which
      // is appended unencoded and may be null. It then adds fixed service flags.
      if (!isNewAuthentication) {
        if (TextUtils.isEmpty(appId)) {
          String businessName = params.getString("key_business_name");
          sb.append("&business_name=").append(businessName);
        } else {
          sb.append("&appid=").append(CommMethod.URLEncode(appId));
        }
        sb.append("&asr=1&tts=0&nlu=0");
      }
    } catch (Exception e) {
      LogUtil.e(TAG, "encode url error", e);
      sb = null;
    }
    return sb;
  }

  /**
   * Posts the flag JSON to /lasr/collect_userinfo. The listener gets onSuccess only for an HTTP
   * success whose JSON "code" is 0. Otherwise onFailed gets one of these: ERR_LASR_NETWORK for a
   * transport failure, the server's code and desc, ERR_LASR_JSON_ERR when parsing fails, or the
   * HTTP status with the body text.
   */
  public static void req(Bundle params, final ResultListener mResultListener,
      IHttp http, boolean isOpen) {
    final String api = "/lasr/collect_userinfo";
    String json = CommMethod.makeRequestJson(isOpen);
    ReqBody reqBody = new ReqBody(
        "application/json; charset=utf-8",
        json);
    Req request = CommMethod.creatReq(params, api, reqBody, null);
    http.request(request, new Callback() {
      @Override
      public void onFailure(Req req, int errCode, String errMsg) {
        LogUtil.d(TAG,
            "UserDataListener onFailure errorCode=" + errCode + " message=" + errMsg);
        mResultListener.onFailed(new SpeechError(SpeechError.ERR_LASR_NETWORK, errMsg));
      }

      @Override
      public void onResponse(Req req, Resp resp) {
        LogUtil.d(TAG, "onResponse code " + resp.code());
        RespBody respBody = resp.body();
        if (resp.isSuccessful() && respBody != null) {
          String string = respBody.string();
          try {
            JSONObject jsonObject = new JSONObject(string);
            // A response without a "code" field reads as -1 and is reported as a failure.
            int code = jsonObject.optInt("code", -1);
            String desc = jsonObject.optString("desc");
            if (code == 0) {
              mResultListener.onSuccess();
            } else {
              mResultListener.onFailed(new SpeechError(code, desc));
            }
          } catch (Exception e) {
            LogUtil.e(TAG, "UserDataListener onResponse", e);
            mResultListener.onFailed(new SpeechError(SpeechError.ERR_LASR_JSON_ERR));
          }
        } else {
          String body = respBody != null ? respBody.string() : null;
          mResultListener.onFailed(new SpeechError(resp.code(), body));
        }
      }
    });
  }

  /**
   * The default server depends on the authentication mode. In legacy mode, when both appId and
   * appKey are set, a nonce and a sign over five "key=value" pairs are appended to the query. The
   * assembled URL then goes through StringUtils.asciiSort and filterSpecialCharacters, and
   * creatReq both sends the result and signs the query taken from it.
   */
  public static String url(Bundle params, String api, String ts, LasrSqlEntity entity) {
    String domain;
    String userId = getUserId();
    String appId = params.getString("key_appid");
    String appKey = params.getString("key_appkey");
    boolean isNewAuthentication = params.getBoolean("key_new_authentication_enable", true);
    String serverUrl = params.getString("key_server_url");
    if (TextUtils.isEmpty(serverUrl)) {
      if (isNewAuthentication) {
        serverUrl = "https://asr-v2.speech.example";
      } else {
        serverUrl = "https://aispeech.speech.example";
      }
    }
    domain = serverUrl;
    StringBuilder urlTmp = new StringBuilder();
    StringBuilder qs = queryString(params, userId, ts, isNewAuthentication, entity);
    // With a null query the URL is only domain plus api, and no legacy signature is added.
    if (qs != null && !isNewAuthentication) {
      if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey)) {
        ISignTool signTool = (ISignTool) ModuleManager.getInstance().getService("Security", params);
        String packageName = params.getString("key_package");
        String nonceStr = signTool.nonce(16);
        String sign = signTool
            .sign(new String[]{"appid=" + appId, "nonce_str=" + nonceStr,
                "package=" + packageName,
                "system_time=" + ts, "user_id=" + userId}, appKey);
        String nonceStrTmp = "&nonce_str=" + CommMethod.URLEncode(nonceStr) + "&sign="
            + sign;
        qs.append(nonceStrTmp);
      }
    }
    urlTmp.append(domain).append(api)
        .append(qs != null ? qs.toString() : "");
    urlTmp = new StringBuilder(StringUtils.filterSpecialCharacters(StringUtils.asciiSort(urlTmp.toString())));
    return urlTmp.toString();
  }

}
