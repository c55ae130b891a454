/*
 * Performs two authenticated side requests for online synthesis: a blocking GET that fetches the
 * speaker configuration and a non-blocking POST that uploads the full text under a request id.
 * Both build their URL from the key_ws_host host or a fixed default, attach the gateway headers
 * from Protocol.generateAuthHeaders and then any available device and app id headers. The speaker
 * response is cached in mSpeakers after the first success, and later calls return it without any
 * network access. The constructor reads the wait time from the speech context, which must
 * therefore already exist.
 */
package com.vivo.speechsdk.module.ttsonline.net;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.speechsdk.core.SpeechContext;
import com.vivo.speechsdk.core.debug.DebugConfig;
import com.vivo.speechsdk.common.module.ModuleManager;
import com.vivo.speechsdk.common.utils.LogUtil;
import com.vivo.speechsdk.common.utils.StringUtils;
import com.vivo.speechsdk.module.api.net.Callback;
import com.vivo.speechsdk.module.api.net.IHttp;
import com.vivo.speechsdk.module.api.net.INetFactory;
import com.vivo.speechsdk.module.api.net.Req;
import com.vivo.speechsdk.module.api.net.ReqBody;
import com.vivo.speechsdk.module.api.net.Resp;

import java.util.LinkedHashMap;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class TtsExtraServer {

    private static final String TAG = "TtsExtraServer";
    private static final int DEF_CONNECT_TIME = 5000;
    /**
     * The Base64 alphabet contains no quote or backslash, so formatting the encoded text into this
     * template stays valid JSON.
     */
    private static final String UPLOAD_TEMPLATE = "{\"text\":\"%s\"}";

    private static final String HEAD_IMEI = "imei";
    private static final String HEAD_VAID = "vaid";
    private static final String HEAD_APPID = "appid";

    private static final String SUCCESS_MESSAGE = "OK";

    private INetFactory mFactory;
    /**
     * Holds the complete JSON response string; it is set only by a response with HTTP message OK
     * and a code of 0, and it is never cleared.
     */
    private String mSpeakers;
    /**
     * The speaker request waits at most this many milliseconds; the default is 5000.
     */
    private int mWaitTimeOut;

    public TtsExtraServer() {
        mFactory = ModuleManager.getInstance().getFactory("Net");
        SpeechContext context = ModuleManager.getInstance().getSpeechContext();
        mWaitTimeOut = context.getInt("key_connect_time_out", DEF_CONNECT_TIME);
    }

    /**
     * Returns the cached configuration when present. Otherwise it blocks for up to mWaitTimeOut ms
     * and returns null when the request fails, the code is non-zero, or the wait times out. A
     * response that arrives after a timeout can still fill the cache for the next call.
     */
    public String getSupportSpeakers(Bundle bundle) {
        if (!TextUtils.isEmpty(mSpeakers)) {
            return mSpeakers;
        }
        CountDownLatch waitRequest = new CountDownLatch(1);
        IHttp http = mFactory.createHttpClient();
        String imei = bundle.getString("key_did");
        String vaid = bundle.getString("key_vaid");
        String appid = bundle.getString("key_appid");
        String timestamp;
        // With new authentication, which is on by default, the timestamp is in seconds; otherwise
        // it is in milliseconds. For example, 1700000000123 ms becomes 1700000000.
        boolean newAuthEnable = bundle.getBoolean("key_new_authentication_enable", true);
        if (newAuthEnable) {
            timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        } else {
            timestamp = String.valueOf(System.currentTimeMillis());
        }
        String url;
        if (bundle.containsKey("key_ws_host")) {
            String wsHost = bundle.getString("key_ws_host");
            String remoteHost = Uri.parse(wsHost).getHost();
            url = Protocol.SPEAKER_URL_TEMPLATE;
            url = String.format(url, remoteHost);
        } else {
            url = Protocol.SPEAKER_URL;
        }
        // With isWs set to true, the query carries no appid, imei, nonce or sign; authentication
        // relies on the gateway headers added below.
        url = Protocol.url(bundle, url, timestamp, true);
        Req.Builder buildSpeaker = new Req.Builder()
                .addHeader("Connection", "close")
                .url(url)
                .get();

        // The query is taken from the final URL, after sorting and filtering, so the signature
        // covers exactly what is sent; the path literal must match the URL path.
        String query = StringUtils.getUrlQuery(url);
        LinkedHashMap<String, String> headers =
                Protocol.generateAuthHeaders(bundle, "/vcns_config", query, timestamp);
        Set<String> keySet = headers.keySet();
        for (String key : keySet) {
            buildSpeaker.header(key, headers.get(key));
        }
        if (!TextUtils.isEmpty(imei)) {
            buildSpeaker.header(HEAD_IMEI, imei);
        }
        if (!TextUtils.isEmpty(vaid)) {
            buildSpeaker.header(HEAD_VAID, vaid);
        }
        if (!TextUtils.isEmpty(appid)) {
            buildSpeaker.header(HEAD_APPID, appid);
        }
        Req speaker = buildSpeaker.build();
        DebugConfig.startTiming("request cost");
        http.request(speaker, new Callback() {

            @Override
            public void onFailure(Req req, int errorType, String message) {
                LogUtil.e(TAG, "request failed !!! code:" + errorType + " msg:" + message);
                // Both callbacks count down the latch, so the waiting caller wakes on failure as
                // well as on success.
                waitRequest.countDown();
                DebugConfig.stopTiming("request cost");
            }

            @Override
            public void onResponse(Req req, Resp response) {
                String message = response.message();
                // Success needs both the HTTP status message OK and a JSON code of 0; a body that
                // is not JSON is logged, and the cache stays empty.
                if (SUCCESS_MESSAGE.equals(message)) { // 请求成功
                    String result = response.body().string();
                    try {
                        JSONObject object = new JSONObject(result);
                        int code = object.getInt("code");
                        if (code != 0) { // 获取失败
                            LogUtil.e(TAG, "get speaker failed !!! "
                                    + object.getString("msg"));
                        } else { // 获取成功
                            mSpeakers = result;
                        }
                    } catch (JSONException e) {
                        LogUtil.e(TAG, "" + result, e);
                    }
                } else { // 请求失败
                    LogUtil.w(TAG, "message:" + message + " body:" + response.body().string());
                }
                waitRequest.countDown();
                LogUtil.d(TAG, "speaker " + mSpeakers);
                DebugConfig.stopTiming("request cost");
            }
        });
        try {
            // The result of await is ignored, so a timeout simply falls through to return the
            // current mSpeakers value.
            waitRequest.await(mWaitTimeOut, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // An interrupt while waiting surfaces as an unchecked RuntimeException that wraps the
            // InterruptedException.
            throw new RuntimeException(e);
        }
        return mSpeakers;
    }

    /**
     * Returns without waiting; the outcome is only logged, and the timestamp is always in seconds.
     */
    public void uploadText(Bundle bundle, String text, long requestId) {
        IHttp http = mFactory.createHttpClient();
        String imei = bundle.getString("key_did");
        String vaid = bundle.getString("key_vaid");
        String appid = bundle.getString("key_appid");
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String url;
        if (bundle.containsKey("key_ws_host")) {
            String wsHost = bundle.getString("key_ws_host");
            String remoteHost = Uri.parse(wsHost).getHost();
            url = Protocol.UPLOAD_TEXT_URL_TEMPLATE;
            url = String.format(url, remoteHost);
        } else {
            url = Protocol.UPLOAD_TEXT_URL;
        }
        // The id is appended after request_id=, so requestId 42 produces a URL ending in
        // request_id=42.
        url = url + requestId;
        ReqBody reqBody = new ReqBody("application/json");
        String base64Text = Protocol.getBase64Text(text);
        String content = String.format(UPLOAD_TEMPLATE, base64Text);
        reqBody.mContent = content;
        Req.Builder buildFullText = new Req.Builder()
                .addHeader("Connection", "close")
                .url(url)
                .post(reqBody);
        String query = StringUtils.getUrlQuery(url);
        LinkedHashMap<String, String> headers =
                Protocol.generateAuthHeaders(bundle, "/upload_full_text", query, timestamp);
        Set<String> keySet = headers.keySet();
        for (String key : keySet) {
            buildFullText.header(key, headers.get(key));
        }
        if (!TextUtils.isEmpty(imei)) {
            buildFullText.header(HEAD_IMEI, imei);
        }
        if (!TextUtils.isEmpty(vaid)) {
            buildFullText.header(HEAD_VAID, vaid);
        }
        if (!TextUtils.isEmpty(appid)) {
            buildFullText.header(HEAD_APPID, appid);
        }
        Req fullText = buildFullText.build();
        DebugConfig.startTiming("upload cost");
        http.request(fullText, new Callback() {

            @Override
            public void onFailure(Req req, int errorType, String message) {
                LogUtil.e(TAG, "request failed !!! code:" + errorType + " msg:" + message);
                DebugConfig.stopTiming("upload cost");
            }

            @Override
            public void onResponse(Req req, Resp response) {
                LogUtil.i(TAG, "upload text response message:" + response.message());
                DebugConfig.stopTiming("upload cost");
            }
        });
    }
}
