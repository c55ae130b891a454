/*
 * Uploads a caller's hot word list to a remote service. updateHotWord checks the bundle on the
 * caller's thread, then moves to the shared thread pool. There it cleans the list, builds JSON and
 * checks the network. It compares the JSON with the copy stored in shared preferences so that an
 * unchanged list that already succeeded is not sent again. Otherwise it encrypts the JSON with a
 * random AES key wrapped by an RSA public key and posts it as a form. Each result reaches the
 * listener on the engine's UI handler, and every failure goes through notifyUpdateFailed, which
 * also sends a tracking event.
 */
package com.vivo.speechsdk.core.vivospeech.asr.impl;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.vivo.speechsdk.base.utils.LogUtil;
import com.vivo.speechsdk.base.utils.NetworkUtil;
import com.vivo.speechsdk.base.utils.SharedPrefsUtil;
import com.vivo.speechsdk.base.utils.security.RandomAesKeyCryptoResult;
import com.vivo.speechsdk.base.utils.security.RandomAesKeyCryptoUtil;
import com.vivo.speechsdk.base.utils.security.RsaUtils;
import com.vivo.speechsdk.core.internal.datatrack.DataTracker;
import com.vivo.speechsdk.core.portinglayer.service.IUpdateHotWordListener;
import com.vivo.speechsdk.core.vivospeech.asr.VivoAsrSpeechCore;
import com.vivo.speechsdk.core.vivospeech.asr.VivoRecognizeEngine;
import com.vivo.speechsdk.core.vivospeech.net.OkHttpWsUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VivoAsrAssistClient {
    /**
     * Supplies the UI handler used for every listener callback, including those from
     * notifyUpdateFailed, so it must be set before any update finishes.
     */
    public VivoRecognizeEngine recognizeEngine;

    public VivoAsrAssistClient(VivoRecognizeEngine engine) {
        this.recognizeEngine = engine;
    }

    /**
     * The lock covers only the bundle checks and the task hand-off, so the background work of two
     * calls can still overlap. A null bundle or a missing "key_hotword_content" array returns
     * without any listener callback.
     */
    public synchronized void updateHotWord(Bundle bundle, final IUpdateHotWordListener listener) {
        LogUtil.i("VivoAsrAssistClient", "updateHotWord bundle " + bundle + " updateHotWordListener: " + listener);
        if (bundle == null) {
            return;
        }
        final String[] stringArray = bundle.getStringArray("key_hotword_content");
        if(stringArray == null){
            return;
        }
        VivoAsrSpeechCore.getThreadPoolExecutor().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("engineType", "1");
                DataTracker.getInstance().upload("S33|10026",params);
                //转成set去重，再新建ArrayList使其具有add等功能
                List<String> listWordlist = new ArrayList<String>(Arrays.asList(stringArray));
                // Removing duplicates through a HashSet loses the input order, for example
                // ["b","a","b"] becomes the two entries a and b in hash order; the sort below puts
                // them in a fixed order.
                Set<String> set = new HashSet<>(listWordlist);
                listWordlist = new ArrayList<>(set);
                for(Iterator<String> iterator = listWordlist.iterator();iterator.hasNext();){
                    String string = iterator.next();
                    // Drops null or empty entries and any word longer than 15 UTF-16 chars.
                    if(TextUtils.isEmpty(string) || string.length() > 15){
                        iterator.remove();
                    }
                }
                // The extra entries are cut before the sort, so which 2000 words remain depends on
                // the HashSet's iteration order.
                if (listWordlist.size() > 2000) {
                    listWordlist.subList(2000, listWordlist.size()).clear();
                    //更新热词个数限制为2000
                }

                String[] array = listWordlist.toArray(new String[0]);
                // Sorting makes equal word sets give the same JSON string, which the comparison
                // with the stored value further down relies on.
                Arrays.sort(array);
                String hotWordJson = "";
                try {
                    JSONArray jsonArray = new JSONArray(array);
                    hotWordJson = jsonArray.toString();
                }catch (JSONException e){
                    LogUtil.e("VivoAsrAssistClient","JSONException");
                }
                // The string stays empty only if building the JSON array threw. An empty word list
                // still gives "[]" and goes on to upload.
                if (TextUtils.isEmpty(hotWordJson)) {
                    notifyUpdateFailed(VivoAsrAssistClient.this, 30301, "参数不正确,json解析错误" , listener);
                    return;
                }
                // 网络检查
                if (!NetworkUtil.getInstance().isNetWorkAvailable()) {
                    notifyUpdateFailed(VivoAsrAssistClient.this, 15001, "网络不可用" , listener);
                    return;
                }
                // 传入传出数据一致，判断上次是否成功，若成功直接返回
                String hotWordPre = SharedPrefsUtil.getInstance().getHotWord();
                // The same JSON with a stored success flag reports success with no network call.
                // The same JSON after a failure falls through and retries. New JSON is stored
                // before the upload.
                if (hotWordJson.equals(hotWordPre)) {
                    if (SharedPrefsUtil.getInstance().getHotWordResult()) {
                        recognizeEngine.getUIHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null){
                                    listener.onUpdateSuccess();
                                }
                            }
                        });
                        return;
                    }
                } else {
                    SharedPrefsUtil.getInstance().setHotWord(hotWordJson);
                }
                // The flag is cleared before sending, so a failed or unfinished upload leaves
                // false and the same list is sent again next time.
                SharedPrefsUtil.getInstance().setHotWordResult(false);

                //加密
                PublicKey rsaPublicKey = RsaUtils.readRSAPublicKey(Base64.decode("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDczHSImsT7UywQemtIMOxX56Cq1gL3ubM43xDywXt0/DCPXbh8hVEA47fKNQDQpfgBw+wMq/SJFgy6vGcDZPW3bR7TW1qg8rwVAEn1YMY5U63tS/5ObOfQ68L7kpRTAOL+ooFtM6835r90uEPFkXPxbYpTprWjz35GxrHRf48x4wIDAQAB", Base64.NO_WRAP));
                // getBytes() uses the platform default charset to turn the JSON into bytes.
                RandomAesKeyCryptoResult encrypt = RandomAesKeyCryptoUtil.encrypt(hotWordJson.getBytes(), rsaPublicKey);
                // Base64.DEFAULT adds line breaks, which the URL encoding below escapes so that
                // they fit in a form field.
                String dataInfo = Base64.encodeToString(encrypt.getEncryptedData(), Base64.DEFAULT);
                String encAesKey = Base64.encodeToString(encrypt.getEncryptedKey(), Base64.DEFAULT);

                String params1 = null;
                try {
                    // UTF-8 is a charset every Java platform must support, so the catch below is
                    // not expected to run.
                    params1 = "imei=" + URLEncoder.encode(VivoAsrSpeechCore.getVaid(), "utf-8")
                            + "&sysVer=" + URLEncoder.encode(VivoAsrSpeechCore.getSysVer(), "utf-8")
                            + "&model="+ URLEncoder.encode(VivoAsrSpeechCore.getModel(), "utf-8")
                            + "&product=" + URLEncoder.encode(VivoAsrSpeechCore.getProduct(), "utf-8")
                            + "&appVer="  + URLEncoder.encode(VivoAsrSpeechCore.getAppVer(), "utf-8")
                            + "&type=1&dataInfo="  + URLEncoder.encode(dataInfo, "utf-8")
                            + "&encAesKey=" + URLEncoder.encode(encAesKey , "utf-8")
                            +"&userId=" + URLEncoder.encode(VivoAsrSpeechCore.getUserId(),"utf-8");


                } catch (UnsupportedEncodingException e) {
                    LogUtil.w("VivoAsrAssistClient", "encode url", e);
                }

                RequestBody formBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded; charset=utf-8"), params1);
                Request request = new Request.Builder().url("https://hotword.example/datacollect/upload").post(formBody).build();
                // enqueue runs these callbacks on OkHttp's own threads, which is why each listener
                // call is posted to the UI handler.
                OkHttpWsUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.e("VivoAsrAssistClient", "onFailure call: " + call + " e = " + (e == null ? "Null" : e.toString()), e);
                        notifyUpdateFailed(VivoAsrAssistClient.this, 30300, "Acme更新热词失败" , listener);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Any non-2xx status counts as a failed upload with code 30300.
                        if(response.isSuccessful()){
                            if(LogUtil.isPrivateLog()){
                                LogUtil.d("VivoAsrAssistClient", "success call: " + call + " response: " + response.toString());
                            }
                        }else{
                            LogUtil.e("VivoAsrAssistClient", "failed call: " + call + " response: " + response.toString());
                            notifyUpdateFailed(VivoAsrAssistClient.this, 30300, "Acme更新热词失败" , listener);
                            return;
                        }

                        try{
                            ResponseBody body = response.body();
                            if(body != null){
                                // string() reads and consumes the whole body; it can be read only
                                // once.
                                String string1 = body.string();
                                if (LogUtil.isPrivateLog()) {
                                    LogUtil.d("VivoAsrAssistClient", "body: " + string1);
                                }
                                //{"code":0}
                                JSONObject jsonObject = new JSONObject(string1);
                                // optInt returns 0 when "code" is missing or not numeric, and 0 is
                                // the value taken as success.
                                final int code = jsonObject.optInt("code");
                                LogUtil.d("VivoAsrAssistClient", "code: " + code);
                                if (code == 0) {
                                    //更新成功
                                    SharedPrefsUtil.getInstance().setHotWordResult(true);
                                    recognizeEngine.getUIHandler().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (listener != null){
                                                listener.onUpdateSuccess();
                                            }
                                        }
                                    });
                                    Map<String, String> params = new HashMap<>();
                                    params.put("engineType", "1");
                                    DataTracker.getInstance().upload("S33|10027",params);
                                }else{
                                    notifyUpdateFailed(VivoAsrAssistClient.this, 30300, "Acme更新热词失败" , listener);
                                }
                            }else{
                                notifyUpdateFailed(VivoAsrAssistClient.this, 30300, "Acme更新热词失败" , listener);
                            }
                        } catch (Exception e) {
                            LogUtil.e("VivoAsrAssistClient", "onResponse exception", e);
                            notifyUpdateFailed(VivoAsrAssistClient.this, 30300, "Acme更新热词失败" , listener);
                        }
            }
        });
    }
        });
    }

    /**
     * Shared failure path. It posts onUpdateFailed with the given code (30301 bad JSON, 15001 no
     * network, 30300 upload failed) to the client's UI handler. It then uploads the failure
     * tracking event on the calling thread, even when the listener is null.
     */
    public static void notifyUpdateFailed(final VivoAsrAssistClient client, final int code, final String msg, final IUpdateHotWordListener listener) {
        client.recognizeEngine.getUIHandler().post(new Runnable() {
            @Override
            public void run() {
                if (listener != null){
                    listener.onUpdateFailed(code, msg);
                }
            }
        });
        Map<String, String> params = new HashMap<>();
        params.put("engineType", "1");
        DataTracker.getInstance().upload("S33|10028",params);
    }
}
