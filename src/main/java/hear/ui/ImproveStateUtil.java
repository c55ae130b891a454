/*
 * Sends the user's choice on sharing data for voice service improvement to the speech SDK. Nothing
 * is sent when permission is missing or when the stored choice already equals the request.
 * Otherwise it builds a Bundle holding app credentials, the device VAID and a host, then calls
 * SpeechSdk.allowUseUserData with a listener wrapping an ImproveUploadTask.
 */
package hear.ui;

import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.speechsdk.api.SpeechSdk;

import vivo.util.VLog;

import app.util.DeviceIdentifier;
import app.util.LogUtil2;
import app.util.SharedPrefsHelper;
import app.util.SystemPropertiesUtil2;
import asr.HearImproveState;
import asr.ImproveUploadListener;
import sysinfo.DeviceUtils;

/**
 * 智能语音服务改进状态更新工具类
 */
public final class ImproveStateUtil {

    private static final String APPID = "YOUR_APP_ID";
    private static final String APPKEY = "YOUR_APP_KEY";

    /**
     * 更新改善状态
     *
     * @param state 改善状态
     */
    public static void updateImproveState(boolean state) {
        if (!DeviceUtils.isPermissionGranted()) {
            LogUtil2.logError("HearImproveStateUtil", "not grant permission");
            return;
        }
        // With nothing stored the value reads as false, so a first request for false stops at the
        // check below and never reaches the SDK.
        final boolean previousState = (Boolean) SharedPrefsHelper.getPreference(
                Boolean.FALSE, "com.vivo.accessibility_preferences", "sp_server_improve_state");
        if (previousState == state) {
            LogUtil2.logDebug("HearImproveStateUtil", "same state,no need to update");
            return;
        }
        // The task carries the requested state; ImproveUploadListener saves it on success.
        ImproveUploadTask improveCallback = new ImproveUploadTask(state);
        String vaid = DeviceIdentifier.getVaid();
        try {
            Bundle bundleVaid = new Bundle();
            bundleVaid.putString("key_appid", APPID);
            bundleVaid.putString("key_appkey", APPKEY);
            bundleVaid.putBoolean("key_new_authentication_enable", false);
            bundleVaid.putBoolean("key_url_did_remove", false);
            bundleVaid.putString("key_vaid", vaid);
            // The host is read from a system property only while the static copy is empty and is
            // then kept for later calls; if the property is missing it stays empty and is read
            // again next time.
            if (TextUtils.isEmpty(HearImproveState.wsHost)) {
                HearImproveState.wsHost = SystemPropertiesUtil2.getSystemProperty(
                        "persist.vivo.accessibility.userdata", null);
            }
            bundleVaid.putString("key_ws_host", HearImproveState.wsHost);
            SpeechSdk.allowUseUserData(state, bundleVaid, new ImproveUploadListener(improveCallback));
        } catch (Exception e) {
            VLog.e("ASR-" + "SpeechNetWorkUtil", "error is ", e);
            LogUtil2.logError("HearImproveStateUtil", "upload fail -1,reason is null");
        }
    }
}
