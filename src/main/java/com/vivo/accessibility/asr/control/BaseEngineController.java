/*
 * Builds the speech SDK parameters once per controller and then starts the SDK with them. On the
 * first run, device and product identity come from the system and are stored as JSON in shared
 * preferences. Later runs read that JSON back instead. initEngine registers the caller's listener
 * before starting the SDK. The network flag and connection timings are refreshed on every call,
 * while the identity fields are fixed after the first call.
 */
package com.vivo.accessibility.asr.control;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.asr.ISpeechSdkInitListener;
import com.vivo.accessibility.asr.VoiceSpeechSdk;
import com.vivo.accessibility.asr.utils.SpeechSdkParams;
import com.vivo.accessibility.lib.speech.ProductInfoBean;
import com.vivo.accessibility.lib.util.AppUtils;
import com.vivo.accessibility.lib.util.IdentifierUtil;
import com.vivo.accessibility.lib.util.Logit;
import com.vivo.accessibility.lib.util.ReflectionUtils;
import com.vivo.accessibility.lib.util.SPUtils;
import com.vivo.accessibility.lib.vcode.VCodeReportUtil;

import java.util.HashMap;

/**
 *@desc base engine controller, initializes the speech sdk.
 */

public abstract class BaseEngineController {
    private final static String TAG = "BaseEngineController";
    /**
     * Created lazily by the first initEngine call and reused afterwards, so identity fields are
     * fixed from then on.
     */
    public SpeechSdkParams sdkParams;
    /**
     * 初始化SPEECH引擎
     */
    public void initEngine(Context context, boolean isNetEnable, ISpeechSdkInitListener listener) {
        VCodeReportUtil.getInstance();
        VoiceSpeechSdk voiceSpeechSdk = VoiceSpeechSdk.getInstance();
        // Registered before initSpeechSdk so that the listener is already in place when
        // initialization reports back.
        voiceSpeechSdk.registListener(listener);
        // Assembly runs only while sdkParams is null. Repeat calls skip straight to the per-call
        // fields below.
        if (sdkParams == null) {
            sdkParams = new SpeechSdkParams();
            sdkParams.businessName = "normal";
            // An empty default selects the first-run branch, which reads identity from the system
            // and persists it.
            String productJson = (String) SPUtils.get("product_info_file", "product_info_detail", "");
            Gson gson = new Gson();
            sdkParams.versionCode = "" + AppUtils.getVersionCode(context);
            sdkParams.productVersion = ReflectionUtils.getProductVersion();
            if (TextUtils.isEmpty(productJson)) {
                String imei = "";
                if (TextUtils.isEmpty(imei)) {
                    imei = "012345678987654";
                }
                String vaid = "";
                // The VAID is only queried on Android Q or later. Below Q, or when the query
                // returns empty, a UUID from AppUtils is used instead.
                if (AppUtils.isAndroidQ()) { // Android Q 以上机器获取VAID
                    vaid = IdentifierUtil.getVaid();
                }
                if (TextUtils.isEmpty(vaid)) {
                    vaid = AppUtils.getUUID();
                }
                sdkParams.newAppId = "";
                sdkParams.vaid = vaid;
                sdkParams.identity = imei;
                sdkParams.property = ReflectionUtils.getProperty();
                sdkParams.productName = ReflectionUtils.getProductName();
                sdkParams.pkgName = context.getPackageName();

                // The else branch deserializes this JSON into ProductInfoBean, so renaming a key
                // here changes what later runs read back.
                HashMap<String, String> productInfoMap = new HashMap<>();
                productInfoMap.put("vaid", vaid);
                productInfoMap.put("imei", imei);
                productInfoMap.put("property", sdkParams.property);
                productInfoMap.put("product_name", sdkParams.productName);
                productInfoMap.put("pkg", sdkParams.pkgName);
                SPUtils.putApply("product_info_file", "product_info_detail", gson.toJson(productInfoMap));
                Logit.i(TAG, "get info from sys");
            } else {
                // Restores the persisted identity. newAppId is assigned only in the first-run
                // branch, not here, while versionCode and productVersion are always taken fresh
                // above.
                ProductInfoBean productInfoBean = gson.fromJson(productJson, ProductInfoBean.class);
                sdkParams.vaid = productInfoBean.getVaid();
                sdkParams.identity = productInfoBean.getIdentity();
                sdkParams.property = productInfoBean.getProperty();
                sdkParams.productName = productInfoBean.getProductName();
                sdkParams.pkgName = productInfoBean.getPkg();
                Logit.i(TAG, "get info from json");
            }
        }
        // Set on every call, even when sdkParams is reused, so a changed network flag takes effect
        // on the next initEngine.
        sdkParams.isNetEnable = isNetEnable;
        sdkParams.connPoolKeepTime = 30000L;
        sdkParams.intervalTime = 70000L;
        voiceSpeechSdk.initSpeechSdk(BaseApplication.getApplication(), sdkParams);
    }

    /**
     * Consecutive states built by +1: IDLE 1, READY 2, STARTED 3, STOPING 4.
     */
    public interface RecognizeStatus {
        int RECOGNIZE_IDLE = 1;
        int RECOGNIZE_READY = 2;
        int RECOGNIZE_STARTED = RECOGNIZE_READY + 1;
        int RECOGNIZE_STOPING = RECOGNIZE_STARTED + 1;
    }
}
